/*
 * Function object that keeps a character sequence and, for each integer range passed to invoke,
 * returns the slice of that sequence the range covers.
 */
package app.text.search;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class SearchFilterCopy extends Lambda implements Function1 {
    public final CharSequence input;

    public SearchFilterCopy(CharSequence input) {
        super(1);
        this.input = input;
    }

    @Override
    public final
    Object invoke(Object obj) {
        IntRange range = (IntRange) obj;
        Intrinsics.checkNotNullParameter(range, "it");
        // The range includes both ends, so 2..4 yields three characters.
        return StringsKt.substring(input, range);
    }
}
