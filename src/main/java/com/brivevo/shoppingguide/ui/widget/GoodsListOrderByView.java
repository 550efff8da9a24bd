/*
 * Builds one centred, equal-width text item per order name, tags each with its index, and selects
 * index 0 in the constructor. A click reads the tag. Choosing the current order does nothing;
 * otherwise select marks that item, and the listener, if set, gets the new index.
 */
package com.brivevo.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app795555.R;

/**
 * The order choice of a goods list: a row of the order names (R.array.today_order_names); the
 * chosen one's index is the order, and choosing another tells the listener.
 */
public class GoodsListOrderByView extends LinearLayout implements View.OnClickListener {
    public interface OnOrderChangeListener {
        void onOrderChange(int order);
    }

    private OnOrderChangeListener listener;
    private int order;

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] names = getResources().getStringArray(R.array.today_order_names);
        for (int i = 0; i < names.length; i++) {
            TextView item = new TextView(context);
            item.setText(names[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 16, 0, 16);
            // A colour state list, so each item's text colour can follow the selected state that
            // select sets.
            item.setTextColor(getResources().getColorStateList(R.color.color_tab_text));
            item.setTag(i);
            item.setOnClickListener(this);
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Selects the first order without calling the listener, which cannot have been set yet.
        select(0);
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        this.listener = listener;
    }

    public int getOrder() {
        return order;
    }

    @Override
    public void onClick(View v) {
        int chosen = (Integer) v.getTag();
        if (chosen != order) {
            select(chosen);
            if (listener != null) {
                listener.onOrderChange(chosen);
            }
        }
    }

    private void select(int chosen) {
        order = chosen;
        for (int i = 0; i < getChildCount(); i++) {
            // Only the chosen child ends up selected; for example, choosing 2 of three items
            // leaves items 0 and 1 unselected.
            getChildAt(i).setSelected(i == chosen);
        }
    }
}
