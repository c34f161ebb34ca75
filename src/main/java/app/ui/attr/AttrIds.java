/*
 * Holds styleable attribute arrays and each attribute's index within its array.
 */
package app.ui.attr;

public final class AttrIds {
    public static final int AlignTextView_align = 0;
    public static final int CBAlignTextView_punctuationConvert = 0;
    public static final int[] AlignTextView = new int[]{2130968618};
    public static final int[] CBAlignTextView = new int[]{2130969314};
}
