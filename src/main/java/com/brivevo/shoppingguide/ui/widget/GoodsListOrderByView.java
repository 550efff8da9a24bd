package com.brivevo.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The order choice of a goods list.
 */
public class GoodsListOrderByView extends LinearLayout {
    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
