/*
 * Builds the search screen's two-page pager and its tab strip from one string array, so the
 * array's order sets both the pages and the tab titles. names[0] becomes the first page and
 * names[1] the second. One TabItem per name is then handed, with the pager, to the custom tab
 * layout.
 */
package com.brivevo.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.brivevo.shoppingguide.ui.fragment.search.AllSearchFragment;
import com.brivevo.shoppingguide.ui.fragment.search.DtkSearchFragment;
import com.brivevo.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.brivevo.shoppingguide.ui.widget.tablayout.TabItem;
import com.dataoke.shoppingguide.app795555.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen: the shop's search and the web search as two pages.
 */
public class SearchActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        String[] names = getResources().getStringArray(R.array.search_tab_names);
        // Both pages are built up front and kept in this array, and the adapter returns these same
        // instances. search_tab_names needs at least two entries, or this line throws.
        final Fragment[] pages = {DtkSearchFragment.newInstance(names[0]), AllSearchFragment.newInstance(names[1])};
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_search);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // The titles come from the same array the pages were built from, which keeps tab i and
        // page i in step.
        List<TabItem> tabItems = new ArrayList<>();
        for (String name : names) {
            TabItem tabItem = new TabItem();
            tabItem.setTitle(name);
            tabItems.add(tabItem);
        }
        ((CustomTabLayout) findViewById(R.id.tab_search)).setViewPager(viewPager, tabItems);
    }
}
