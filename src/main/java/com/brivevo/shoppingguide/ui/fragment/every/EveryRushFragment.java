/*
 * Inflates the tab's layout and publishes its refresh layout and cut line through static fields.
 * It then puts the ready-list fragment into the swipe target. The static fields point at the views
 * of the instance that last created its view. A pull is forwarded to the list fragment's static
 * refresh.
 */
package com.brivevo.shoppingguide.ui.fragment.every;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.brivevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.dataoke.shoppingguide.app795555.R;

/**
 * 每日半价 tab: the refresh layout and cut line that the ready list reads, around the ready list as
 * a child fragment. A pull refreshes the ready list.
 */
public class EveryRushFragment extends BaseFragment implements OnRefreshListener {
    public static SwipeToLoadLayout refreshLayout;
    public static View cutLineView;

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_every_rush, container, false);
        refreshLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        cutLineView = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshListener(this);
        // The child manager keeps its fragments across view rebuilds, so this check stops a
        // restored child from being added a second time.
        if (getChildFragmentManager().findFragmentById(R.id.swipe_target) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.swipe_target, EveryRushListReadyFragment1120.newInstance("ready"))
                    .commit();
        }
    }

    @Override
    public void onRefresh() {
        EveryRushListReadyFragment1120.refresh();
    }
}
