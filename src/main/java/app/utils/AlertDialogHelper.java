/*
 * Builds and shows a modal alert dialog with a title, a message and sure and cancel buttons, each
 * button running a given callback. The static showDialog first fills in any arguments flagged as
 * defaulted, then checks that every reference argument is non-null, then builds and shows the
 * dialog in the given activity.
 */
package app.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.blankj.utilcode.util.StringUtils;
import com.pritarix.intelligentcontrollerRHINO.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AlertDialogHelper {

    public final static AlertDialogHelper INSTANCE = new AlertDialogHelper();

    // Set bits of defaultsMask mark arguments that take their default values.
    public static void showDialog(AlertDialogHelper helper, Activity activity, String message, Function0 onCancelClick, Function0 onSureClick, boolean isCancelable, String title, String cancelText, String sureText, int defaultsMask) {
        // Bits 1 and 2 are never tested, so activity and message have no defaults. For example, a
        // mask of 96 (32 + 64) replaces only title and cancelText.
        if ((defaultsMask & 4) != 0) {
            onCancelClick = DialogDefaults.defaultOnCancelClick;
        }

        if ((defaultsMask & 8) != 0) {
            onSureClick = DialogDefaults.defaultOnSureClick;
        }

        // When this bit is set, the default makes the dialog impossible to dismiss by back press
        // or an outside touch.
        if ((defaultsMask & 16) != 0) {
            isCancelable = false;
        }

        if ((defaultsMask & 32) != 0) {
            title = StringUtils.getString(R.string.notice);
        }

        if ((defaultsMask & 64) != 0) {
            cancelText = StringUtils.getString(R.string.cancel);
        }

        if ((defaultsMask & 128) != 0) {
            sureText = StringUtils.getString(R.string.sure);
        }

        // The helper is otherwise unused, but a null helper still throws before any dialog is
        // built.
        if (helper == null) {
            throw new NullPointerException();
        }

        // These checks run after the defaults are applied, so an argument whose default bit is set
        // may be passed as null.
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(onCancelClick, "onCancelClick");
        Intrinsics.checkNotNullParameter(onSureClick, "onSureClick");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(cancelText, "cancelText");
        Intrinsics.checkNotNullParameter(sureText, "sureText");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialog);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(sureText, new DialogButtonListener(0, onSureClick));
        builder.setNegativeButton(cancelText, new DialogButtonListener(1, onCancelClick));
        builder.setCancelable(isCancelable);
        builder.create().show();
    }
}
