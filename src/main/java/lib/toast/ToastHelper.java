/*
 * Shows a short toast through utilcode's app context, routed through runOnUiThread so that any
 * thread may call it.
 */
package lib.toast;

import android.widget.Toast;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;

/**
 * Short toasts that may be shown from any thread; off the main thread they are posted to it.
 */
public final class ToastHelper {

    public static void show(CharSequence text) {
        ThreadUtils.runOnUiThread(() -> Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show());
    }
}
