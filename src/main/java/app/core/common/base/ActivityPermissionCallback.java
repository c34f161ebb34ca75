/*
 * Answers a PermissionHelper request on behalf of an activity: a grant is only logged at verbose
 * level, while a denial shows a toast whose text comes from the activity's resources.
 */
package app.core.common.base;

import com.blankj.utilcode.util.LogUtils;
import com.pritarix.intelligentcontrollerRHINO.R;

import app.core.common.util.PermissionHelper;
import core.ui.common.base.BaseActivity;
import lib.toast.ToastHelper;

/**
 * Outcome of the start-up permission dialog: a denial is told to the user.
 */
public class ActivityPermissionCallback implements PermissionHelper.Callback {
    public final BaseActivity activity;

    public ActivityPermissionCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        LogUtils.v("permissions granted");
    }

    @Override
    public void onDenied() {
        // The text is looked up through the held activity at the moment of denial.
        ToastHelper.show(activity.getString(R.string.toast_permission_denied));
    }
}
