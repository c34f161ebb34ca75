/*
 * Backs a ListView of plain strings shown as single-choice rows, using the platform's
 * simple_list_item_single_choice layout; item ids are simply positions.
 */
package app.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * A list of texts in which the row at selectedPosition carries the check mark.
 */
public class SingleChoiceAdapter extends BaseAdapter {
    public final List<String> items;
    public final Context context;
    /**
     * -1 matches no position, so no row is checked at first; changing the field redraws nothing
     * until the list calls getView again.
     */
    public int selectedPosition = -1;

    public SingleChoiceAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row may still carry an earlier text and check state, so both are set on every
        // call; the cast holds because that layout's root is a CheckedTextView.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        row.setText(items.get(position));
        row.setChecked(position == selectedPosition);
        return row;
    }
}
