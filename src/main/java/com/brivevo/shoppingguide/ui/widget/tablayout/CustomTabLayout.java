/*
 * Keeps a horizontal row of text tabs in step with a ViewPager. setViewPager rebuilds one tab per
 * TabItem inside the single inner LinearLayout, in page order. Clicking a tab moves the pager to
 * its page without animation, and the pager's page-selected callback recolours the tabs through
 * select.
 */
package com.brivevo.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app795555.R;

import java.util.List;

/**
 * A row of text tabs over a ViewPager: tab i shows page i, and the tab of the shown page is
 * selected.
 */
public class CustomTabLayout extends HorizontalScrollView {
    private final LinearLayout tabs;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new LinearLayout(context);
        addView(tabs);
    }

    public void setViewPager(final ViewPager viewPager, List<TabItem> tabItems) {
        tabs.removeAllViews();
        for (int i = 0; i < tabItems.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabItems.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 12, 24, 12);
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page, false);
                }
            });
            tabs.addView(tab);
        }
        // Removing the listener before adding it stops repeated setViewPager calls from
        // registering it twice on the same pager.
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener);
        // Highlights the current page right away, because onPageSelected only fires on later page
        // changes.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setSelected(i == position);
            // The tab of the shown page takes color_rush_hour_price and every other tab is dark
            // grey. A position with no matching tab leaves all tabs grey.
            tab.setTextColor(i == position ? getResources().getColor(R.color.color_rush_hour_price) : Color.DKGRAY);
        }
    }
}
