/*
 * Carries the options of one update run, built through a single constructor whose defaultsMask
 * picks which arguments give way to defaults. The defaults differ by field: most switches fall
 * back to false, numbers to 0 and strings to empty, but checkWifi, isShowNotification and
 * showDownloadingToast fall back to true.
 */
package app.update;

/**
 * Switches of the update flow.
 */
public final class UpdateConfig {
    public boolean isDebug;
    public boolean alwaysShow;
    public boolean thisTimeShow;
    public boolean alwaysShowDownLoadDialog;
    public boolean force;
    public String apkSavePath;
    public String apkSaveName;
    public int downloadBy;
    public boolean needCheckMd5;
    public boolean checkWifi;
    public int notifyImgRes;
    public boolean isShowNotification;
    public boolean showDownloadingToast;
    public String serverVersionName;
    public int serverVersionCode;

    // Each set bit of defaultsMask, from bit 0 for isDebug to bit 14 for serverVersionCode, replaces
    // the matching argument with its default. An empty apkSavePath means the app's files folder, an
    // empty apkSaveName the last part of the download address.
    public UpdateConfig(boolean isDebug, boolean alwaysShow, boolean thisTimeShow, boolean alwaysShowDownLoadDialog,
                        boolean force, String apkSavePath, String apkSaveName, int downloadBy, boolean needCheckMd5,
                        boolean checkWifi, int notifyImgRes, boolean isShowNotification, boolean showDownloadingToast,
                        String serverVersionName, int serverVersionCode, int defaultsMask) {
        // For a false default the argument survives only when its bit is clear, so a set bit
        // forces false whatever was passed.
        this.isDebug = (defaultsMask & 1) == 0 && isDebug;
        this.alwaysShow = (defaultsMask & 2) == 0 && alwaysShow;
        this.thisTimeShow = (defaultsMask & 4) == 0 && thisTimeShow;
        this.alwaysShowDownLoadDialog = (defaultsMask & 8) == 0 && alwaysShowDownLoadDialog;
        this.force = (defaultsMask & 16) == 0 && force;
        this.apkSavePath = (defaultsMask & 32) != 0 ? "" : apkSavePath;
        this.apkSaveName = (defaultsMask & 64) != 0 ? "" : apkSaveName;
        // downloadBy and notifyImgRes fall back to 0, and serverVersionCode does too at bit 14
        // (16384).
        this.downloadBy = (defaultsMask & 128) != 0 ? 0 : downloadBy;
        this.needCheckMd5 = (defaultsMask & 256) == 0 && needCheckMd5;
        // For a true default the logic flips to an OR, so a set bit forces true. Example:
        // defaultsMask 2560 is 512 | 2048, so checkWifi and isShowNotification become true and
        // every other argument is kept.
        this.checkWifi = (defaultsMask & 512) != 0 || checkWifi;
        this.notifyImgRes = (defaultsMask & 1024) != 0 ? 0 : notifyImgRes;
        this.isShowNotification = (defaultsMask & 2048) != 0 || isShowNotification;
        this.showDownloadingToast = (defaultsMask & 4096) != 0 || showDownloadingToast;
        this.serverVersionName = (defaultsMask & 8192) != 0 ? "" : serverVersionName;
        this.serverVersionCode = (defaultsMask & 16384) != 0 ? 0 : serverVersionCode;
    }
}
