package app.text.search;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

/**
 * Holds the text to search and returns its part within each range passed to invoke.
 */
public final class SearchFilter extends Lambda implements Function1 {
    public final CharSequence input;

    public SearchFilter(CharSequence input) {
        super(1);
        this.input = input;
    }

    @Override
    public final
    Object invoke(Object obj) {
        // A non-range argument throws ClassCastException here.
        IntRange range = (IntRange) obj;
        Intrinsics.checkNotNullParameter(range, "it");
        return StringsKt.substring(input, range);
    }
}
