/*
 * Adapts a Kotlin no-argument function to a platform dialog click listener.
 */
package app.utils;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

/**
 * Runs a dialog button's callback; tag 0 marks the sure button and 1 the cancel button.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int tag;
    public final Function0 callback;

    public DialogButtonListener(int tag, Function0 callback) {
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The same callback runs whichever button index arrives; the which index and the
        // callback's return value are both ignored.
        callback.invoke();
    }
}
