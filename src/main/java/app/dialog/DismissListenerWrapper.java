/*
 * Passes onDismiss on to an inner listener, or does nothing when that listener is null.
 */
package app.dialog;

import android.content.DialogInterface;

/**
 * 功能：弹框关闭监听器封装类
 */

public final class DismissListenerWrapper implements DialogInterface.OnDismissListener {

    private final DialogInterface.OnDismissListener listener;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (listener != null){
            listener.onDismiss(dialog);
        }
    }

    public DismissListenerWrapper(DialogInterface.OnDismissListener listener) {
        this.listener = listener;
    }
}
