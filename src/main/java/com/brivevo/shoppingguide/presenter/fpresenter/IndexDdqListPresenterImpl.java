/*
 * Shows the goods of one rush round on its page. initList picks one of two adapters once,
 * according to the round's status, and that adapter starts from the goods list. loadData fetches
 * the round's goods with a signed request, fills in each goods' countdown value and hands the list
 * to whichever adapter exists, switching between the loading, empty and error layouts. initList
 * must run before the first answer arrives, because the success path calls setData on one of the
 * adapters.
 */
package com.brivevo.shoppingguide.presenter.fpresenter;

import android.view.View;

import com.brivevo.shoppingguide.adapter.RecEveryRushReadyListAdapterTest;
import com.brivevo.shoppingguide.adapter.RecEveryRushingListAdapterTest;
import com.brivevo.shoppingguide.api.ApiClient;
import com.brivevo.shoppingguide.api.ParamSigner;
import com.brivevo.shoppingguide.model.EveryRushGoodsBean;
import com.brivevo.shoppingguide.model.response.ResponseHalfFare;
import com.brivevo.shoppingguide.presenter.fpresenter.contract.IndexDdqListPresenter;
import com.brivevo.shoppingguide.ui.fragment.iview.IndexDdqListView;
import com.brivevo.shoppingguide.util.log.Logger;
import com.brivevo.shoppingguide.util.time.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The goods of one rush round: a round on now or past in in-progress rows, a round to come
 * (status 2) in rows that count down to its start. 70004 is the first load (loading layout),
 * 70001 a pull-to-refresh.
 */
public class IndexDdqListPresenterImpl implements IndexDdqListPresenter {
    private final IndexDdqListView view;
    /**
     * Starts empty so the adapter built in initList has a list before any load; each successful
     * load replaces it with the response list.
     */
    private List<EveryRushGoodsBean> goods = new ArrayList<>();
    /**
     * initList sets exactly one of readyAdapter and rushingAdapter; the success path checks
     * readyAdapter to choose between them.
     */
    private RecEveryRushReadyListAdapterTest readyAdapter;
    private RecEveryRushingListAdapterTest rushingAdapter;

    public IndexDdqListPresenterImpl(IndexDdqListView view) {
        this.view = view;
    }

    @Override
    public void initList() {
        // Status 2 selects the countdown adapter; 0, 1 and any other value fall through to the
        // in-progress one.
        if (view.getRushBuyRound().getStatus() == 2) {
            readyAdapter = new RecEveryRushReadyListAdapterTest(view.getHostActivity(), goods);
            readyAdapter.setOnItemClickListener(new RecEveryRushReadyListAdapterTest.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    onGoodsClick(position);
                }
            });
            view.getRecyclerGoodsList().setAdapter(readyAdapter);
        } else {
            rushingAdapter = new RecEveryRushingListAdapterTest(view.getHostActivity(), goods);
            rushingAdapter.setOnItemClickListener(new RecEveryRushingListAdapterTest.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    onGoodsClick(position);
                }
            });
            view.getRecyclerGoodsList().setAdapter(rushingAdapter);
        }
    }

    private void onGoodsClick(int position) {
        Logger.log("ddq-goods-click->" + goods.get(position).getName());
    }

    @Override
    public void loadData(final int type) {
        // Only the first load shows the full-page loading layout; a refresh keeps the swipe
        // spinner, which the callbacks stop.
        if (type == 70004) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        // Hides an earlier error before the request, so a retry started from showError does not
        // leave the error view over the list.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<>();
        // Values are URL-encoded before signing, so the signature covers the text exactly as it is
        // sent; a round text such as "10:00" goes out as 10%3A00.
        map.put("r", ParamSigner.encode("ddq/round_goods"));
        map.put("round", ParamSigner.encode(view.getRushBuyRound().getRound_show()));
        ApiClient.getService("http://mapi.shop.example/")
                .getRoundGoods(ParamSigner.sign(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseHalfFare>() {
                    @Override
                    public void call(ResponseHalfFare response) {
                        // A null loading layout means the page's views are gone by the time the
                        // answer arrives, so the answer is dropped.
                        if (view.getLoadingLayout() == null) {
                            return;
                        }
                        // Any status other than 0 shows the same error view as a network failure.
                        if (response.getStatus() != 0) {
                            showError();
                            return;
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        goods = response.getData();
                        for (EveryRushGoodsBean bean : goods) {
                            // The countdown is the start as a timestamp minus the server time: a
                            // start of 1000 with server_time 400 gives 600, and the value is
                            // negative once the round has begun.
                            bean.setCountTime(TimeUtils.toTimestamp(bean.getStart_time()) - bean.getServer_time());
                        }
                        if (readyAdapter != null) {
                            readyAdapter.setData(goods);
                        } else {
                            rushingAdapter.setData(goods);
                        }
                        // An empty round shows the empty layout; any goods hide it again.
                        view.getEmptyBaseLayout().setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showError();
                    }
                });
    }

    /**
     * Shows the error view; nothing once the page's view is gone.
     */
    private void showError() {
        if (view.getLoadingLayout() == null) {
            return;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        // The reload button always retries as a first load, so the full loading layout returns
        // even when a pull-to-refresh failed.
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70004);
            }
        });
    }

    @Override
    public void updateCurrentPosition(int position) {
        // The round's page has no float counter (its view answers null for those views).
        Logger.log("ddq-position->" + position + "/" + goods.size());
    }
}
