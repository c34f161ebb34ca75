/*
 * Checks and requests Android runtime permissions through utilcode's PermissionUtils. isGranted
 * expands each argument with getPermissionsOfGroup before asking PermissionUtils, so group names
 * and single names can be mixed. The click handlers are shaped as dialog button callbacks:
 * refusing reports onDenied at once, while allowing starts the system request and forwards its
 * result to the same Callback.
 */
package app.core.common.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission checks and requests. Besides single permissions it takes Android's group
 * names, GROUP_PREFIX followed by a group of PermissionConstants such as STORAGE or LOCATION.
 */
public final class PermissionHelper {
    public static final String GROUP_PREFIX = "android.permission-group.";

    public interface Callback {
        void onGranted();

        void onDenied();
    }

    /**
     * True when every permission, and every permission of each named group, is granted.
     */
    public static boolean isGranted(String... permissions) {
        // Stops at the first name that is not fully granted; with no arguments the loop never runs
        // and the result is true.
        for (String permission : permissions) {
            if (!PermissionUtils.isGranted(getPermissionsOfGroup(permission))) return false;
        }
        return true;
    }

    /**
     * The permissions of a group name that the manifest declares; any other name stands for
     * itself.
     */
    public static String[] getPermissionsOfGroup(String permission) {
        if (permission.startsWith(GROUP_PREFIX)) {
            // The copy into an ArrayList is needed because the fixed-size list from Arrays.asList
            // cannot drop elements in retainAll. Example: "android.permission-group.LOCATION"
            // loses its prefix, leaving "LOCATION", whose members are then narrowed to those the
            // manifest lists.
            List<String> declared = new ArrayList<>(Arrays.asList(
                    PermissionConstants.getPermissions(permission.substring(GROUP_PREFIX.length()))));
            declared.retainAll(PermissionUtils.getPermissions());
            return declared.toArray(new String[0]);
        }
        return new String[]{permission};
    }

    public static void onRefuseClick(Callback callback, DialogInterface dialog, int which) {
        callback.onDenied();
    }

    /**
     * Asks the system for the permissions and reports to the callback once the user has answered.
     */
    public static void onAllowClick(String[] permissions, Callback callback, Activity activity,
                                    String[] groups, DialogInterface dialog, int which) {
        // The request covers the permissions array; the answer comes back later and is forwarded
        // unchanged to callback.
        PermissionUtils.permission(permissions).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                callback.onGranted();
            }

            @Override
            public void onDenied() {
                callback.onDenied();
            }
        }).request();
    }
}
