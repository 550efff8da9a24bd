/*
 * Loads and shows one price tab's goods list. initView finds the tab name's index in
 * nine_nine_tab_name and takes the entry at that index in nine_nine_tab_max as the maximum price,
 * so the two arrays must line up. loadGoods sends the signed request with that price and swaps the
 * reply into the adapter. The first showing loads through BaseChildFragment's initData, a pull
 * runs onRefresh, and onTabShown reloads whichever page last became visible. Scrolling writes the
 * list position and size into counter views reached through IndexNineNineFragment's static
 * getters.
 */
package com.brivevo.shoppingguide.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.brivevo.shoppingguide.adapter.RecEveryRushReadyListAdapterTest;
import com.brivevo.shoppingguide.api.ApiClient;
import com.brivevo.shoppingguide.api.ParamSigner;
import com.brivevo.shoppingguide.model.EveryRushGoodsBean;
import com.brivevo.shoppingguide.model.response.ResponseHalfFare;
import com.brivevo.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.brivevo.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.brivevo.shoppingguide.ui.widget.BetterRecyclerView;
import com.brivevo.shoppingguide.util.SpaceItemDecoration;
import com.brivevo.shoppingguide.util.log.Logger;
import com.dataoke.shoppingguide.app795555.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A 9块9 tab: the goods of its price band (up to the price R.array.nine_nine_tab_max gives for its
 * name), cheapest first, with pull-to-refresh; while it scrolls, the tab's float counter shows the
 * position and the total.
 */
public class NineNineListFragment extends BaseChildFragment implements OnRefreshListener {
    /* The page last shown; onTabShown reloads it when the 9块9 tab is shown again. */
    private static NineNineListFragment shownPage;
    private SwipeToLoadLayout refreshLayout;
    private BetterRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RecEveryRushReadyListAdapterTest adapter;
    private List<EveryRushGoodsBean> goods = new ArrayList<>();
    /**
     * The price string looked up in initView, sent encoded as the max parameter on every load.
     */
    private String maxPrice;

    /**
     * The tab name is the only argument. It must appear in nine_nine_tab_name, because indexOf
     * gives -1 otherwise and the array read in initView throws.
     */
    public static NineNineListFragment newInstance(String tabName) {
        Bundle args = new Bundle();
        args.putString("tabName", tabName);
        NineNineListFragment fragment = new NineNineListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static void onTabShown() {
        // Skips the reload when no page has been shown yet or the last one has no view. loadGoods
        // ends that page's refresh spinner in its callbacks.
        if (shownPage != null && shownPage.getView() != null) {
            shownPage.refreshData();
        }
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nine_nine_list, container, false);
        refreshLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        recyclerView = (BetterRecyclerView) rootView.findViewById(R.id.swipe_target);
    }

    @Override
    protected void initView() {
        List<String> names = Arrays.asList(getResources().getStringArray(R.array.nine_nine_tab_name));
        // Example: if the tab name is the second entry of nine_nine_tab_name, indexOf gives 1, and
        // the second entry of nine_nine_tab_max becomes the price.
        maxPrice = getResources().getStringArray(R.array.nine_nine_tab_max)[names.indexOf(getArguments().getString("tabName"))];
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10010, 0));
        adapter = new RecEveryRushReadyListAdapterTest(getActivity(), goods);
        adapter.setOnItemClickListener(new RecEveryRushReadyListAdapterTest.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Logger.log("nine-goods-click->" + goods.get(position).getName());
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Shows the last visible row as a 1-based number, capped at the list size. With 20
                // goods and row 7 last visible, it reads 8 of 20. On an empty list the position is
                // -1, so it reads 0.
                int position = Math.min(layoutManager.findLastVisibleItemPosition() + 1, goods.size());
                // The counter views belong to IndexNineNineFragment and are reached through its
                // static getters, not through this fragment's layout.
                IndexNineNineFragment.getRelativeFloatBtn().setVisibility(View.VISIBLE);
                IndexNineNineFragment.getTvFloatBtnNumCurrent().setText(String.valueOf(position));
                IndexNineNineFragment.getTvFloatBtnNumTotal().setText(String.valueOf(goods.size()));
            }
        });
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // By this point the base class has already done the first-show load; this page is then
        // marked as the one onTabShown reloads.
        shownPage = this;
    }

    @Override
    public void initData() {
        // Runs on the first showing only. Later loads come from refreshData or a pull.
        loadGoods();
    }

    @Override
    public void refreshData() {
        loadGoods();
    }

    @Override
    public void onRefresh() {
        loadGoods();
    }

    private void loadGoods() {
        Map<String, Object> map = new HashMap<>();
        map.put("r", ParamSigner.encode("goods/nine"));
        map.put("max", ParamSigner.encode(maxPrice));
        ApiClient.getService("http://mapi.shop.example/")
                .getNineNineList(ParamSigner.sign(map, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseHalfFare>() {
                    @Override
                    public void call(ResponseHalfFare response) {
                        // The spinner stops before the status check, so a non-zero status still
                        // ends the pull.
                        refreshLayout.setRefreshing(false);
                        if (response.getStatus() == 0) {
                            // Replacing the field keeps the click and scroll handlers reading the
                            // list that is now in the adapter.
                            goods = response.getData();
                            adapter.setData(goods);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error also ends the spinner and keeps the old list.
                        refreshLayout.setRefreshing(false);
                        Logger.log("nine-load-error->" + throwable);
                    }
                });
    }
}
