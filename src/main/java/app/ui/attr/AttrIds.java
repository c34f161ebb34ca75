package app.ui.attr;

public final class AttrIds {
    public static final int AlignTextView_align;
    public static final int CBAlignTextView_punctuationConvert = 0;
    public static final int[] AlignTextView;
    public static final int[] CBAlignTextView;

    static {
        AlignTextView_align = 0;
        // Each array has one id, so every matching index constant is 0.
        AlignTextView = new int[]{2130968618};
        CBAlignTextView = new int[]{2130969314};
    }
}
