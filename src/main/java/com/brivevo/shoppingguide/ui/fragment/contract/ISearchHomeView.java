/*
 * Gives a presenter the search home screen's launch intent and edit box. It also exposes three tag
 * flow layouts for hot words, categories and history, each with its list layout, plus a
 * clear-history control, a related-word panel with its list, and the back and keyword views.
 */
package com.brivevo.shoppingguide.ui.fragment.contract;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.brivevo.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * What the presenter needs of its screen.
 */
public interface ISearchHomeView {
    Intent getIntent();

    CleanableEditText getEditText();

    LinearLayout getRightIconLayout();

    LinearLayout getHistoryListLayout();

    TagFlowLayout getHotFlowLayout();

    TagFlowLayout getCategoryFlowLayout();

    TagFlowLayout getHistoryFlowLayout();

    LinearLayout getClearHistoryLayout();

    RelativeLayout getRelativeWordLayout();

    ListView getRelativeWordList();

    LinearLayout getSearchTvBack();

    TextView getKeywordTextView();

    LinearLayout getHotListLayout();

    LinearLayout getCategoryListLayout();
}
