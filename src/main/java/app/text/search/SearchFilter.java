package app.text.search;

import q.r.b.l_2;
import q.r.c.h_2;
import q.r.c.i_2;

/**
 * Holds the text to search and finds it within each range passed to b.
 */
public final class SearchFilter extends i_2 implements l_2 {
    public final CharSequence $input;

    public SearchFilter(CharSequence $input) {
        super(1);
        this.$input = $input;
    }

    @Override
    public final
    Object b(Object obj) {
        // A non-range argument throws ClassCastException here.
        q.s.h_2 range = (q.s.h_2) obj;
        h_2.c(range, "it");
        return SearchKt.find($input, range);
    }
}
