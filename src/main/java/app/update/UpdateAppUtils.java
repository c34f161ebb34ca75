/*
 * Shares update state through static fields, so every caller sees one UpdateInfo and one set of
 * listeners.
 */
package app.update;

import app.callback.BooleanListener;

/**
 * Entry point of the update flow: the one UpdateInfo that the update screen shows, and the
 * listeners that the download reports to.
 */
public final class UpdateAppUtils {
    /**
     * Public and possibly still null; read it through getUpdateInfo to get the lazily built
     * instance.
     */
    public static UpdateInfo updateInfo;
    public static BooleanListener md5CheckResultListener;
    public static UpdateDownloadListener downloadListener;

    // Built on first use, once the app's strings can be read.
    public static UpdateInfo getUpdateInfo() {
        if (updateInfo == null) {
            updateInfo = new UpdateInfo();
        }
        return updateInfo;
    }
}
