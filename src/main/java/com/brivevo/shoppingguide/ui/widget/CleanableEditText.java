/*
 * Has no behaviour beyond EditText, and keeps only the constructor that layout inflation uses.
 */
package com.brivevo.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The search box.
 */
public class CleanableEditText extends EditText {
    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
