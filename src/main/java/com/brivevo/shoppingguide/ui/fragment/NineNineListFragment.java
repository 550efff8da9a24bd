package com.brivevo.shoppingguide.ui.fragment;

import android.os.Bundle;

import com.brivevo.shoppingguide.ui.fragment.base.BaseChildFragment;

/**
 * A 9块9 tab: the goods of its price band.
 */
public class NineNineListFragment extends BaseChildFragment {

    public static NineNineListFragment newInstance(String tabName) {
        Bundle args = new Bundle();
        args.putString("tabName", tabName);
        NineNineListFragment fragment = new NineNineListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static void onTabShown() {
    }
}
