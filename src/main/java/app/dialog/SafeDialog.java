/*
 * A Dialog that shows and dismisses only while the Activity behind its context exists and is not
 * finishing. showView sets the content view, centers the window and sizes it before showing.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.pritarix.intelligentcontrollerRHINO.R;

/**
 * 功能：安全弹框封装类
 */

public class SafeDialog extends Dialog {
    public Context context;

    /**
     * SafeDialog 关于样式（style）的设置
     * @param context 上下文
     */
    public SafeDialog(Context context) {
        super(context, R.style.DialogTheme);

        this.context = context;
    }

    public void showView(View view) {
        Window window = getWindow();
        // Without a window there is nothing to lay out, so the dialog is not shown.
        if (window == null) return;

        window.setContentView(view);

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Example: on a screen 1080 px wide, the dialog is 0.9 × 1080 = 972 px wide.
        wl.width = (int) (0.9 * window.getDecorView().getResources().getDisplayMetrics().widthPixels);
        window.setAttributes(wl);
        show();
    }

    @Override
    public void dismiss() {
        final Activity activity = ActivityUtils.getActivityByContext(context);
        // Skips dismissing when the context maps to no Activity or the Activity is finishing;
        // show() applies the same check.
        if (activity == null || activity.isFinishing()) return;

        super.dismiss();
    }

    @Override
    public void show() {
        final Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null || activity.isFinishing()) return;

        super.show();
    }
}
