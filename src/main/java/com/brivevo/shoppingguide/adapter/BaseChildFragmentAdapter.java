/*
 * Backs a view pager with a list of child fragments and a parallel list of tab titles. setData
 * swaps both lists and asks the pager to refresh, and getItem, getCount and getPageTitle then read
 * them by the same position.
 */
package com.brivevo.shoppingguide.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivevo.shoppingguide.ui.fragment.base.BaseChildFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of named child pages.
 */
public class BaseChildFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Must be at least as long as fragments, since getCount follows fragments while getPageTitle
     * indexes this list with the same positions.
     */
    private List<String> names = new ArrayList<>();
    private List<BaseChildFragment> fragments = new ArrayList<>();

    public BaseChildFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    public void setData(List<String> names, List<BaseChildFragment> fragments) {
        this.names = names;
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return names.get(position);
    }
}
