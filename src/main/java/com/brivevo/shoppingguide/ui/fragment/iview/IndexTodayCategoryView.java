/*
 * Lists what a presenter needs from a category's goods grid page. That covers the host activity,
 * the category id, the recycler with its grid layout manager and swipe layout, and the float
 * counter with its current and total texts and back-to-top control. It also covers the cut line,
 * the loading and error views, the reload button and the order choice row.
 */
package com.brivevo.shoppingguide.ui.fragment.iview;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.brivevo.shoppingguide.ui.widget.BetterRecyclerView;
import com.brivevo.shoppingguide.ui.widget.GoodsListOrderByView;

/**
 * What the presenter needs of its screen.
 */
public interface IndexTodayCategoryView {
    Activity getHostActivity();

    BetterRecyclerView getRecyclerGoodsList();

    String getCategoryId();

    SwipeToLoadLayout getSwipeLayout();

    GridLayoutManager getLayoutManager();

    RelativeLayout getRelativeFloatBtn();

    LinearLayout getFloatBtnNumLayout();

    TextView getCurrentNumText();

    TextView getTotalNumText();

    LinearLayout getFloatToTopLayout();

    View getCutLine();

    LinearLayout getErrorLinearLayout();

    LinearLayout getLoadingLayout();

    GoodsListOrderByView getOrderView();

    Button getErrorReloadButton();
}
