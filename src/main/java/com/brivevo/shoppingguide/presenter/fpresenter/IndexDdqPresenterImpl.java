/*
 * Fetches today's rush rounds with one signed request and turns them into the tab row and pages of
 * the rush tab. On success it builds one tab title per round, hands rounds and tabs together to
 * IndexDdqFragment's static updater, then moves the fragment's pager to the chosen round. On a bad
 * status or a network error it replaces the loading view with a reload button that repeats the
 * whole load.
 */
package com.brivevo.shoppingguide.presenter.fpresenter;

import android.view.View;

import com.brivevo.shoppingguide.api.ApiClient;
import com.brivevo.shoppingguide.api.ParamSigner;
import com.brivevo.shoppingguide.model.RushBuyRoundBean;
import com.brivevo.shoppingguide.model.response.ResponseRushRounds;
import com.brivevo.shoppingguide.presenter.fpresenter.contract.IndexDdqPresenter;
import com.brivevo.shoppingguide.ui.fragment.index.IndexDdqFragment;
import com.brivevo.shoppingguide.ui.fragment.view.IndexDdqView;
import com.brivevo.shoppingguide.ui.widget.tablayout.TabItem;
import com.brivevo.shoppingguide.util.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads today's rush rounds into the 咚咚抢 tab: a tab and a page per round, the round on now
 * (status 1) selected.
 */
public class IndexDdqPresenterImpl implements IndexDdqPresenter {
    private final IndexDdqView view;

    public IndexDdqPresenterImpl(IndexDdqView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        // Every load, including a retry, starts by hiding the error view and showing the loading
        // view.
        view.getErrorReloadView().setVisibility(View.GONE);
        view.getLoadingView().setVisibility(View.VISIBLE);
        Map<String, Object> map = new HashMap<>();
        // Only the route goes in the query; ParamSigner.sign adds the time and the signature to
        // this same map.
        map.put("r", ParamSigner.encode("ddq/rounds"));
        ApiClient.getService("http://mapi.shop.example/")
                .getRushRounds(ParamSigner.sign(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseRushRounds>() {
                    @Override
                    public void call(ResponseRushRounds response) {
                        // A null loading view means the tab's views are gone, so the late answer
                        // is ignored.
                        if (view.getLoadingView() == null) {
                            return;
                        }
                        if (response.getStatus() != 0) {
                            showError();
                            return;
                        }
                        view.getLoadingView().setVisibility(View.GONE);
                        List<RushBuyRoundBean> rounds = response.getData();
                        List<TabItem> tabItems = new ArrayList<>();
                        // Starting at 0 selects the first tab when no round has status 1. If
                        // several rounds have status 1, the last one wins: statuses [0, 1, 1, 2]
                        // select index 2.
                        int current = 0;
                        for (int i = 0; i < rounds.size(); i++) {
                            TabItem tabItem = new TabItem();
                            tabItem.setTitle(rounds.get(i).getRound_show());
                            tabItems.add(tabItem);
                            if (rounds.get(i).getStatus() == 1) {
                                current = i;
                            }
                        }
                        // Rounds and tab items are passed together with matching indexes, so tab i
                        // shows round i's page.
                        IndexDdqFragment.updateRushRounds(rounds, tabItems);
                        // false moves to the page without the scroll animation.
                        IndexDdqFragment.getViewPager().setCurrentItem(current, false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showError();
                    }
                });
    }

    /**
     * Shows the error view; nothing once the tab's view is gone.
     */
    private void showError() {
        if (view.getLoadingView() == null) {
            return;
        }
        view.getLoadingView().setVisibility(View.GONE);
        view.getErrorReloadView().setVisibility(View.VISIBLE);
        // Reruns loadData, which hides this error view again before the request.
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    public void onRoundSelected(int position, String roundShow) {
        Logger.log("ddq-round-selected->" + position + " " + roundShow);
    }
}
