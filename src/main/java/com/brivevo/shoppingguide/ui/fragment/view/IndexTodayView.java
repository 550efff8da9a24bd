/*
 * Gives a presenter the today screen's title logo and hot-search text, the host activity and
 * fragment, and a grid. It also exposes the pager with its custom tab layout and cut-line
 * indicator, the drag float view with its ad image, and the error reload layout.
 */
package com.brivevo.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.brivevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.brivevo.shoppingguide.ui.widget.DragFloatView;
import com.brivevo.shoppingguide.ui.widget.HackyViewPager;
import com.brivevo.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * What the presenter needs of its screen.
 */
public interface IndexTodayView {
    LinearLayout getTitleLogoLayout();

    TextView getHotSearchDescText();

    ImageView getTitleLogoImage();

    Activity getHostActivity();

    BaseFragment getFragment();

    GridView getDeployGrid();

    HackyViewPager getViewPager();

    DragFloatView getDragFloatView();

    CustomTabLayout getTabLayout();

    View getCutLineIndicator();

    LinearLayout getErrorReloadLayout();

    ImageView getFloatIndexAdImage();
}
