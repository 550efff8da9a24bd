/*
 * Shows the goods that are about to go on sale in the daily half-price rush as a RecyclerView
 * list, each with a running countdown. initView builds the list and adapter over the static
 * readyList and calls loadRushList. loadRushList fetches the goods on an IO thread and, on the
 * main thread, passes status-0 data to bindRushList, which works out each item's count time and
 * starts one RushCountDown per row. The views, adapter, lists, timers and scroll offset are
 * static, so every instance and the static refresh entry point share them. Scrolling also turns
 * pull-to-refresh on or off on the parent EveryRushFragment's refreshLayout.
 */
package com.brivevo.shoppingguide.ui.fragment.every;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app795555.R;
import com.brivevo.shoppingguide.adapter.RecEveryRushReadyListAdapterTest;
import com.brivevo.shoppingguide.api.ApiClient;
import com.brivevo.shoppingguide.api.ParamSigner;
import com.brivevo.shoppingguide.model.EveryRushGoodsBean;
import com.brivevo.shoppingguide.model.response.ResponseHalfFare;
import com.brivevo.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.brivevo.shoppingguide.ui.widget.BetterRecyclerView;
import com.brivevo.shoppingguide.util.RushCountDown;
import com.brivevo.shoppingguide.util.SpaceItemDecoration;
import com.brivevo.shoppingguide.util.time.TimeUtils;
import com.brivevo.shoppingguide.util.tools.DensityUtils;
import com.brivevo.shoppingguide.util.tools.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能:每日半价抢 抢购列表-即将开抢列表
 */
public class EveryRushListReadyFragment1120 extends BaseChildFragment
        implements com.bigkoo.convenientbanner.listener.OnItemClickListener {

    /**
     * Static, so the most recently created view is the one that every instance and the static
     * methods see; createView assigns both fields.
     */
    static BetterRecyclerView recyclerView;
    static LinearLayout floatToTopView;
    /* 半价好货-抢购半价好货-即将开抢适配器  */
    private static RecEveryRushReadyListAdapterTest adapter;
    /* 半价好货实体类集合 */
    private static List<EveryRushGoodsBean> fareData = new ArrayList<>();
    /**
     * These are the rows the adapter shows. bindRushList replaces this list with a new one on each
     * successful load rather than changing it in place, and passes the new list to
     * adapter.setData.
     */
    private static List<EveryRushGoodsBean> readyList = new ArrayList<>();
    /* 倒计时数据集合 */
    static List<RushCountDown> countDownTimers = new ArrayList<>();
    /**
     * 布局管理器
     */
    private LinearLayoutManager layoutManager;
    //滚动
    private static long scrollOffset = 0;//总位移

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isFirst) {
        }
    }

    /**
     * 布局
     */
    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the list and the float-to-top view in the static fields that initView, the scroll
        // listener and hideFloatToTop read.
        rootView = inflater.inflate(R.layout.fragment_every_rush_ready_goods_list, container, false);
        recyclerView = (BetterRecyclerView) rootView.findViewById(R.id.recycler_every_rush_ready);
        floatToTopView = (LinearLayout) rootView.findViewById(R.id.linear_float_rush_to_top);
    }

    /**
     * 初始化view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the returned view; onDestroyView undoes this with
        // ButterKnife.unbind.
        ButterKnife.bind(this, v);
        fragmentView = getView();
        return v;
    }

    //绑定视图
    public static View fragmentView;

    public static EveryRushListReadyFragment1120 newInstance(final String typeString) {
        EveryRushListReadyFragment1120 homePageTabFragment = new EveryRushListReadyFragment1120();
        Bundle bundle = new Bundle();
        bundle.putString("typeString", typeString);
        homePageTabFragment.setArguments(bundle);
        return homePageTabFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onItemClick(int position) {
    }

    /**
     * The countdowns end with the view, and a list that comes later is not shown; initView loads the
     * list and starts them again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        for (RushCountDown countDown : countDownTimers) {
            countDown.cancel();
        }
        adapter = null;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initView() {
        //初始化RecyclerView

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10010, 8));

        // The adapter starts on the current static readyList, which may still hold rows from an
        // earlier load until loadRushList replaces it.
        adapter = new RecEveryRushReadyListAdapterTest(getActivity(), readyList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecEveryRushReadyListAdapterTest.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes readyList, which is the same list that was last passed to
                // adapter.setData.
                Logger.debug("every_rush-click-->" + readyList.get(position).getName());
            }
        });

        recyclerView.addOnScrollListener(new ScrollListener());
        isPrepared = true;
        lazyLoad();
        // This uses the parent's static refreshLayout, so EveryRushFragment must have created it
        // before this view initializes.
        EveryRushFragment.refreshLayout.setDebug(true);
        // Data loads whenever initView runs, whatever the visibility state. loadRushList cancels any
        // running countdowns first, so calling it again does not stack timers.
        loadRushList();
    }

    /**
     * Turns the parent's pull-to-refresh on or off from scroll-state changes and adds up the total
     * vertical scroll.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);


            relayoutContent();//布局改变，刷新
            View cutLineView = EveryRushFragment.cutLineView;
            // With no cut-line view the value stays -100, which is below both thresholds further
            // down, so refresh ends up disabled.
            int vwCutLine = -100;
            if (cutLineView != null) {
                int[] vwPosition = new int[2];//获取起始位置
                cutLineView.getLocationOnScreen(vwPosition);

                // Converts the cut line's on-screen y from pixels to dp, so the 200 and 210
                // thresholds below are in dp.
                vwCutLine = DensityUtils.px2dp(context.getApplicationContext(), vwPosition[1]);

            }
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            Logger.debug("every_rush-vwCutLine-top->" + vwCutLine);
            Logger.debug("every_rush-vwCutLine-top-first->" + firstVisibleItemPosition);

            // Refresh turns off unless the cut line is below 200 dp and row 0 is the first visible
            // row; the next check turns it back on only from 210 dp. Example: at 205 dp with row 0
            // first, neither branch runs and the previous state stays; at 150 dp refresh is
            // disabled; at 220 dp it is enabled.
            if (vwCutLine > 200 && firstVisibleItemPosition == 0) {
            } else {
                EveryRushFragment.refreshLayout.setRefreshEnabled(false);
                EveryRushFragment.refreshLayout.setRefreshing(false);
            }
            if (vwCutLine >= 210 && firstVisibleItemPosition == 0) {
                EveryRushFragment.refreshLayout.setRefreshEnabled(true);
                EveryRushFragment.refreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The total offset is static and builds up from each dy. loadRushList resets it to 0.
            scrollOffset += dy;

            hideFloatToTop(scrollOffset);

        }
    }

    /**
     * Sets the float-to-top view to GONE whenever that view exists.
     */
    private void hideFloatToTop(long scrollOffset) {
        if (floatToTopView != null) {
            floatToTopView.setVisibility(View.GONE);
        }
    }

    /**
     * 全局布局-重设高度
     */
    private void relayoutContent() {
        // getView is null before the view exists and after it is destroyed, so the layout request
        // is skipped in those cases.
        if (getView() != null) {
            getView().requestLayout();
        }
    }

    /**
     * Static version for callers that have no instance; it re-lays out the shared fragmentView and
     * does nothing when that is null.
     */
    public static void relayoutFragmentView() {
        if (fragmentView != null) {
            fragmentView.requestLayout();
        }
    }

    /**
     * Same load as the static refresh, but without the relayout.
     */
    @Override
    public void refreshData() {
        //加载数据
        loadRushList();
    }

    /**
     * Static, so refresh and refreshData share one path. It zeroes the scroll offset and cancels
     * every running countdown, then replaces the timer list so bindRushList starts from an empty
     * one.
     */
    private static void loadRushList() {
        scrollOffset = 0;
        if (countDownTimers.size() > 0) {
            for (RushCountDown countDown : countDownTimers) {
                countDown.cancel();
            }
            countDownTimers = new ArrayList<>();
        }

        // Each value goes through ParamSigner.encode, and the whole map is then passed with the
        // context to ParamSigner.sign before the call.
        Map<String, Object> everyMap = new HashMap<>();
        everyMap.put("r",
                ParamSigner.encode("ddq/every"));
        everyMap.put("rob",
                ParamSigner.encode("2"));
        everyMap.put("type",
                ParamSigner.encode("1"));

        // The request runs on an IO thread, and both callbacks run on the main thread, where the
        // refresh layout and the adapter are touched.
        ApiClient.getService("http://mapi.shop.example/")
                .getEveryRushList(ParamSigner.sign(everyMap, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseHalfFare>() {
                    @Override
                    public void call(ResponseHalfFare fare) {
                        // A null response, or one that comes after the view is gone, leaves the
                        // refreshing state untouched. A non-zero status stops refreshing but keeps
                        // the old list on screen.
                        if (fare != null && adapter != null) {
                            //加载更多停止
                            EveryRushFragment.refreshLayout.setRefreshing(false);

                            if (fare.getStatus() == 0) {
                                fareData = fare.getData();
                                bindRushList(fareData);

                            }

                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error the parent's refresh indicator stops whether or not this view
                        // still exists, and the list keeps its old rows.
                        EveryRushFragment.refreshLayout.setRefreshing(false);
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 绑定即将开始的半价好货数据
     *
     * @param tempList 半价好货数据
     */
    private static void bindRushList(List<EveryRushGoodsBean> tempList) {
        List<EveryRushGoodsBean> tempReadyList = new ArrayList<>();

        for (EveryRushGoodsBean bean : tempList) {

            // Count time is the start timestamp minus the bean's server time. startCountDown
            // scales it by 1000 before starting the timer, and onTick divides the remaining value
            // by 1000 again. Example: a difference of 90 gives a timer of 90000, and a tick at
            // 45500 stores 45.
            long countTime = TimeUtils.toTimestamp(bean.getStart_time()) - bean.getServer_time();
            Logger.debug("every_rush-test-Start_time-->" + bean.getStart_time());
            Logger.debug("every_rush-test-countTime-->" + countTime);
            bean.setCountTime(countTime);
            tempReadyList.add(bean);

        }
        // readyList is swapped for the new list before setData; the click listener and the timers
        // read the new one.
        readyList = tempReadyList;
        adapter.setData(readyList);
        // One timer per row, keyed by the row's index. countDownTimers was emptied in
        // loadRushList, so it holds only this load's timers.
        for (int c = 0; c < readyList.size(); c++) {
            countDownTimers.add(startCountDown(readyList.get(c), c));
        }
    }

    /**
     * 开始倒计时
     */
    private static RushCountDown startCountDown(EveryRushGoodsBean bean, final int position) {
        long countTime = bean.getCountTime() * 1000;

        RushCountDown countDown = new RushCountDown(countTime, 10) {
            @Override
            public void onTick(long millis) {
                // bindRushList is called with fareData itself, so fareData.get(position) is the
                // same bean object as readyList.get(position) and the change shows in the adapter.
                // Every tick redraws the whole list.
                fareData.get(position).setCountTime(millis / 1000);

                adapter.notifyDataSetChanged();


            }

            @Override
            public void onFinish() {

                adapter.notifyItemChanged(position);
                adapter.notifyDataSetChanged();

            }
        };

        // The timer starts at once and is returned so loadRushList can cancel it on the next load.
        countDown.start();

        return countDown;
    }

    @Override
    protected void lazyLoad() {
        if (isUserVisible && !isPrepared) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests a new layout each time the fragment starts, so the view is measured again.
        relayoutContent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentView = getView();
    }

    /**
     * Static entry point: it re-lays out the shared view and reloads. It needs no instance but
     * relies on the static state that the last initView set up.
     */
    public static void refresh() {
        //全局布局-重设高度
        relayoutFragmentView();
        loadRushList();
    }
}
