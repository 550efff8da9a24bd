/*
 * Feeds the rush-round pager: each position builds a new list page from the round at that index,
 * titled by its round_show text. setData replaces the round list, and the pager rebuilds its pages
 * instead of keeping those made from the old rounds.
 */
package com.brivevo.shoppingguide.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.brivevo.shoppingguide.model.RushBuyRoundBean;
import com.brivevo.shoppingguide.ui.fragment.IndexDdqListFragment;

import java.util.List;

/**
 * The 咚咚抢 pager: a page of goods for each rush round.
 */
public class DdqFragmentAdapter extends FragmentStatePagerAdapter {
    private List<RushBuyRoundBean> rounds;

    public DdqFragmentAdapter(FragmentManager fm, List<RushBuyRoundBean> rounds) {
        super(fm);
        this.rounds = rounds;
    }

    public void setData(List<RushBuyRoundBean> rounds) {
        this.rounds = rounds;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return IndexDdqListFragment.newInstance(rounds.get(position));
    }

    @Override
    public int getCount() {
        return rounds.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return rounds.get(position).getRound_show();
    }
}
