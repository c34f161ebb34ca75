/*
 * Value holder for update details: a title, body text, an apkUrl string and two config objects.
 * The masked constructor swaps in defaults for flagged arguments and then rejects any remaining
 * null, and the no-argument constructor flags all five. equals, hashCode and toString each cover
 * the same five fields.
 */
package app.update;

import com.blankj.utilcode.util.StringUtils;
import com.pritarix.intelligentcontrollerRHINO.R;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateInfo {
    public CharSequence updateTitle;
    public CharSequence updateContent;
    public String apkUrl;
    public UpdateConfig config;
    public UiConfig uiConfig;

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public UpdateInfo(CharSequence updateTitle, CharSequence updateContent, String apkUrl, UpdateConfig config, UiConfig uiConfig, int defaultsMask) {
        // Bit 1 selects the title string resource, and bits 2, 4, 8 and 16 govern the next four
        // arguments in order, so a mask of 5 defaults only the title and apkUrl.
        updateTitle = (defaultsMask & 1) != 0 ? StringUtils.getString(R.string.update_title) : updateTitle;
        updateContent = (defaultsMask & 2) != 0 ? StringUtils.getString(R.string.update_content) : updateContent;
        apkUrl = (defaultsMask & 4) != 0 ? "" : apkUrl;
        config = (defaultsMask & 8) != 0 ? new UpdateConfig(false, false, false, false, false, null, null, 0, false, false, 0, false, false, null, 0, 32767) : config;
        uiConfig = (defaultsMask & 16) != 0 ? new UiConfig(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 1048575) : uiConfig;
        // Null checks run only after defaults are applied, so a null argument passes when its mask
        // bit is set but fails here otherwise.
        Intrinsics.checkNotNullParameter(updateTitle, "updateTitle");
        Intrinsics.checkNotNullParameter(updateContent, "updateContent");
        Intrinsics.checkNotNullParameter(apkUrl, "apkUrl");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(uiConfig, "uiConfig");
        this.updateTitle = updateTitle;
        this.updateContent = updateContent;
        this.apkUrl = apkUrl;
        this.config = config;
        this.uiConfig = uiConfig;
    }

    public UpdateInfo() {
        // 31 is 1+2+4+8+16, so every field takes its default.
        this(null, null, null, null, null, 31);
    }

    public boolean equals(Object other) {
        // The same instance is equal at once; otherwise fields are compared with areEqual, which
        // treats two nulls as equal.
        if (this != other) {
            if (other instanceof UpdateInfo) {
                UpdateInfo updateInfo = (UpdateInfo) other;
                if (!Intrinsics.areEqual(updateTitle, updateInfo.updateTitle) || !Intrinsics.areEqual(updateContent, updateInfo.updateContent) || !Intrinsics.areEqual(apkUrl, updateInfo.apkUrl) || !Intrinsics.areEqual(config, updateInfo.config) || !Intrinsics.areEqual(uiConfig, updateInfo.uiConfig)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the five field hashes with multiplier 31, using 0 for a null field, so objects
        // that are equal under equals hash alike.
        int titleHash = (updateTitle != null ? updateTitle.hashCode() : 0) * 31;
        int contentHash = (titleHash + (updateContent != null ? updateContent.hashCode() : 0)) * 31;
        int urlHash = (contentHash + (apkUrl != null ? apkUrl.hashCode() : 0)) * 31;
        int configHash = (urlHash + (config != null ? config.hashCode() : 0)) * 31;
        return configHash + (uiConfig != null ? uiConfig.hashCode() : 0);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("UpdateInfo(updateTitle=");
        builder.append(updateTitle);
        builder.append(", updateContent=");
        builder.append(updateContent);
        builder.append(", apkUrl=");
        builder.append(apkUrl);
        builder.append(", config=");
        builder.append(config);
        builder.append(", uiConfig=");
        builder.append(uiConfig);
        builder.append(")");
        return builder.toString();
    }

}
