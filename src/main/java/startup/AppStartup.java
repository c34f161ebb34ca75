/*
 * Hands the Application to AppContextHolder and to utilcode's Utils. Call it once at start, before
 * UpdateAppActivity.launch or ToastHelper reads either context.
 */
package startup;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import app.utils.AppContextHolder;

/**
 * Start-up work that library manifests would otherwise do: the app context for the app's helpers
 * and utilcode.
 */
public final class AppStartup {

    public static void init(Application application) {
        AppContextHolder.appContext = application;
        Utils.init(application);
    }
}
