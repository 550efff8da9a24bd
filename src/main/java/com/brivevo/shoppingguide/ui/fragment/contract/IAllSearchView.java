/*
 * Lists the four widgets a presenter reaches on this search screen: the edit box, the back
 * control, the keyword text and the right icon row.
 */
package com.brivevo.shoppingguide.ui.fragment.contract;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.brivevo.shoppingguide.ui.widget.CleanableEditText;

/**
 * What the presenter needs of its screen.
 */
public interface IAllSearchView {
    CleanableEditText getEditText();

    LinearLayout getSearchTvBack();

    TextView getKeywordTextView();

    LinearLayout getRightIconLayout();
}
