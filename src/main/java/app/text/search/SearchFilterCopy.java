package app.text.search;

import q.r.b.l_2;
import q.r.c.h_2;
import q.r.c.i_2;

/**
 * Same behaviour as SearchFilter; changes to one should be mirrored in the other.
 */
public final class SearchFilterCopy extends i_2 implements l_2 {
    public final CharSequence $input;

    public SearchFilterCopy(CharSequence $input) {
        super(1);
        this.$input = $input;
    }

    @Override
    public final
    Object b(Object obj) {
        q.s.h_2 range = (q.s.h_2) obj;
        h_2.c(range, "it");
        return SearchKt.find($input, range);
    }
}
