package com.brivevo.shoppingguide.presenter.fpresenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivevo.shoppingguide.adapter.RecEveryRushReadyListAdapterTest;
import com.brivevo.shoppingguide.api.ApiClient;
import com.brivevo.shoppingguide.api.ParamSigner;
import com.brivevo.shoppingguide.model.EveryRushGoodsBean;
import com.brivevo.shoppingguide.model.response.ResponseHalfFare;
import com.brivevo.shoppingguide.presenter.fpresenter.contract.IndexTodayCategoryPresenter;
import com.brivevo.shoppingguide.ui.fragment.iview.IndexTodayCategoryView;
import com.brivevo.shoppingguide.ui.widget.GoodsListOrderByView;
import com.brivevo.shoppingguide.util.log.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The goods of one category of the today tab (all goods for an empty category id), in the order
 * the order view chooses. The view's float getters are the today tab's float counter: the button,
 * its number box, the current and total numbers and its to-top part.
 */
public class IndexTodayCategoryPresenterImpl implements IndexTodayCategoryPresenter {
    private static final String BASE = "http://mapi.shop.example/";
    private final IndexTodayCategoryView view;
    private List<EveryRushGoodsBean> goods = new ArrayList<>();
    private RecEveryRushReadyListAdapterTest adapter;
    private final View.OnClickListener toTop = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            view.getRecyclerGoodsList().scrollToPosition(0);
            view.getRelativeFloatBtn().setVisibility(View.GONE);
        }
    };

    public IndexTodayCategoryPresenterImpl(IndexTodayCategoryView view) {
        this.view = view;
    }

    @Override
    public void initList() {
        adapter = new RecEveryRushReadyListAdapterTest(view.getHostActivity(), goods);
        adapter.setOnItemClickListener(new RecEveryRushReadyListAdapterTest.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Logger.log("today-goods-click->" + goods.get(position).getName());
            }
        });
        view.getRecyclerGoodsList().setAdapter(adapter);
        view.getRecyclerGoodsList().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                view.getFloatBtnNumLayout().setVisibility(idle ? View.GONE : View.VISIBLE);
                view.getFloatToTopLayout().setVisibility(idle ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateCurrentPosition(view.getLayoutManager().findLastVisibleItemPosition());
            }
        });
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70002);
            }
        });
    }

    @Override
    public void initOrderView() {
        view.getOrderView().setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChange(int order) {
                loadData(70002);
            }
        });
    }

    /**
     * 70002: first load, with the loading view; 70001: pull-to-refresh, ended when the answer comes.
     */
    @Override
    public void loadData(int type) {
        if (type == 70002) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        view.getErrorLinearLayout().setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<>();
        map.put("r", ParamSigner.encode("today/goods"));
        map.put("cid", ParamSigner.encode(view.getCategoryId()));
        map.put("sort", ParamSigner.encode(String.valueOf(view.getOrderView().getOrder())));
        ApiClient.getService(BASE)
                .getTodayGoods(ParamSigner.sign(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseHalfFare>() {
                    @Override
                    public void call(ResponseHalfFare response) {
                        showGoods(response.getStatus() == 0 ? response.getData() : null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showGoods(null);
                    }
                });
    }

    /**
     * Shows the goods, or the error view when there are none to show (null); nothing once the
     * page's view is gone.
     */
    private void showGoods(List<EveryRushGoodsBean> list) {
        if (view.getRecyclerGoodsList() == null) {
            return;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        if (list == null) {
            view.getErrorLinearLayout().setVisibility(View.VISIBLE);
        } else {
            goods = list;
            adapter.setData(goods);
        }
    }

    /**
     * Shows in the float counter how far the list has been seen (position is the last one shown)
     * of how many; the counter shows once the list has left its top.
     */
    @Override
    public void updateCurrentPosition(int position) {
        int total = goods.size();
        view.getCurrentNumText().setText(String.valueOf(Math.min(position + 1, total)));
        view.getTotalNumText().setText(String.valueOf(total));
        view.getRelativeFloatBtn().setVisibility(
                view.getLayoutManager().findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
        view.getFloatToTopLayout().setOnClickListener(toTop);
    }
}
