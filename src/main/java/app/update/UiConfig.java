/*
 * Holds the look and wording of the update screen as nullable fields filled through one
 * constructor. A defaults bitmask says which arguments to ignore, so a caller passes placeholders
 * for those and sets their bits. The button and status texts fall back to the app's own strings,
 * read when the object is built, while every colour, size and resource falls back to null.
 */
package app.update;

import com.blankj.utilcode.util.StringUtils;
import com.pritarix.intelligentcontrollerRHINO.R;

/**
 * Look and texts of the update screen. A null colour, size or resource keeps the layout's own.
 */
public final class UiConfig {
    /**
     * Only uiType has a non-null non-text default; customLayoutId and the other Integer and Float
     * fields use null to mean not set.
     */
    public String uiType;
    public Integer customLayoutId;
    public Integer updateLogoImgRes;
    public Float titleTextSize;
    public Integer titleTextColor;
    public Float contentTextSize;
    public Integer contentTextColor;
    public Integer updateBtnBgColor;
    public Integer updateBtnBgRes;
    public Integer updateBtnTextColor;
    public Float updateBtnTextSize;
    public CharSequence updateBtnText;
    public Integer cancelBtnBgColor;
    public Integer cancelBtnBgRes;
    public Integer cancelBtnTextColor;
    public Float cancelBtnTextSize;
    public CharSequence cancelBtnText;
    public CharSequence downloadingToastText;
    public CharSequence downloadingBtnText;
    public CharSequence downloadFailText;

    // Each set bit of defaultsMask, from bit 0 for uiType to bit 19 for downloadFailText, replaces
    // the matching argument with its default: "SIMPLE", the app's update texts, or null.
    public UiConfig(String uiType, Integer customLayoutId, Integer updateLogoImgRes, Float titleTextSize,
                    Integer titleTextColor, Float contentTextSize, Integer contentTextColor, Integer updateBtnBgColor,
                    Integer updateBtnBgRes, Integer updateBtnTextColor, Float updateBtnTextSize, CharSequence updateBtnText,
                    Integer cancelBtnBgColor, Integer cancelBtnBgRes, Integer cancelBtnTextColor, Float cancelBtnTextSize,
                    CharSequence cancelBtnText, CharSequence downloadingToastText, CharSequence downloadingBtnText,
                    CharSequence downloadFailText, int defaultsMask) {
        // Example: defaultsMask 2049 is 1 | 2048, so uiType becomes "SIMPLE" and updateBtnText the
        // text_update_now string, while every other argument is kept; a mask of 0 keeps every
        // argument, nulls included.
        this.uiType = (defaultsMask & 1) != 0 ? "SIMPLE" : uiType;
        this.customLayoutId = (defaultsMask & 2) != 0 ? null : customLayoutId;
        this.updateLogoImgRes = (defaultsMask & 4) != 0 ? null : updateLogoImgRes;
        this.titleTextSize = (defaultsMask & 8) != 0 ? null : titleTextSize;
        this.titleTextColor = (defaultsMask & 16) != 0 ? null : titleTextColor;
        this.contentTextSize = (defaultsMask & 32) != 0 ? null : contentTextSize;
        this.contentTextColor = (defaultsMask & 64) != 0 ? null : contentTextColor;
        this.updateBtnBgColor = (defaultsMask & 128) != 0 ? null : updateBtnBgColor;
        this.updateBtnBgRes = (defaultsMask & 256) != 0 ? null : updateBtnBgRes;
        this.updateBtnTextColor = (defaultsMask & 512) != 0 ? null : updateBtnTextColor;
        this.updateBtnTextSize = (defaultsMask & 1024) != 0 ? null : updateBtnTextSize;
        // StringUtils.getString reads the app's resources through utilcode, so a set text bit
        // needs them readable at construction; an unset bit never touches resources.
        this.updateBtnText = (defaultsMask & 2048) != 0 ? StringUtils.getString(R.string.text_update_now) : updateBtnText;
        this.cancelBtnBgColor = (defaultsMask & 4096) != 0 ? null : cancelBtnBgColor;
        this.cancelBtnBgRes = (defaultsMask & 8192) != 0 ? null : cancelBtnBgRes;
        this.cancelBtnTextColor = (defaultsMask & 16384) != 0 ? null : cancelBtnTextColor;
        this.cancelBtnTextSize = (defaultsMask & 32768) != 0 ? null : cancelBtnTextSize;
        // Bit 16 (65536) is the cancel button's text; bits 17 to 19 cover the downloading toast,
        // the downloading button and the failure text, in that order.
        this.cancelBtnText = (defaultsMask & 65536) != 0 ? StringUtils.getString(R.string.text_update_now_not) : cancelBtnText;
        this.downloadingToastText = (defaultsMask & 131072) != 0 ? StringUtils.getString(R.string.text_update_start_download) : downloadingToastText;
        this.downloadingBtnText = (defaultsMask & 262144) != 0 ? StringUtils.getString(R.string.text_update_downloading) : downloadingBtnText;
        this.downloadFailText = (defaultsMask & 524288) != 0 ? StringUtils.getString(R.string.text_update_download_fail) : downloadFailText;
    }
}
