/*
 * Lists what a presenter needs from a goods list page for one rush-buy round. That covers the host
 * activity, the round, the recycler with its layout manager and swipe layout, the loading, empty
 * and error views, the reload button and the error title and subtitle.
 */
package com.brivevo.shoppingguide.ui.fragment.iview;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.brivevo.shoppingguide.model.RushBuyRoundBean;
import com.brivevo.shoppingguide.ui.widget.BetterRecyclerView;

/**
 * What the presenter needs of its screen.
 */
public interface IndexDdqListView {
    Activity getHostActivity();

    RushBuyRoundBean getRushBuyRound();

    BetterRecyclerView getRecyclerGoodsList();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyBaseLayout();

    LinearLayout getEmptyLinearLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    Button getErrorReloadButton();

    RelativeLayout getErrorRelativeLayout();

    LinearLayout getErrorLinearLayout();

    TextView getErrorTitleView();

    TextView getErrorSubtitleView();
}
