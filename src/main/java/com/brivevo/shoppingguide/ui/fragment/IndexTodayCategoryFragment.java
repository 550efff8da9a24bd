/*
 * Shows the goods of one category in a two-column pull-to-refresh grid with a sort bar, and hands
 * its views to a presenter that loads and renders the data. The category id comes from the
 * arguments set by newInstance and is kept as a non-null string for the presenter and for page
 * statistics. Loading waits until the view is ready and the page is visible. The first such time
 * sets up the list and the sort bar and starts a load, and later times only report the scroll
 * position. Pull-to-refresh reloads through onRefresh.
 */
package com.brivevo.shoppingguide.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app795555.R;
import com.brivevo.shoppingguide.presenter.fpresenter.IndexTodayCategoryPresenterImpl;
import com.brivevo.shoppingguide.presenter.fpresenter.contract.IndexTodayCategoryPresenter;
import com.brivevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.brivevo.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.brivevo.shoppingguide.ui.fragment.iview.IndexTodayCategoryView;
import com.brivevo.shoppingguide.ui.widget.BetterRecyclerView;
import com.brivevo.shoppingguide.ui.widget.GoodsListOrderByView;
import com.brivevo.shoppingguide.util.SpaceItemDecoration;
import com.xckj.stat.sdk.agent.StatAgent;

public class IndexTodayCategoryFragment extends BaseFragment
        implements OnRefreshListener,
        OnItemClickListener, IndexTodayCategoryView {


    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;//商品列表
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;//错误提示图片
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;//错误提示信息
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;//错误刷新按钮

    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;//错误重新加载布局

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;//正在加载

    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;//排序方式


    /**
     * Created in initPresenter, and onVisibleChanged calls it without a null check.
     */
    private IndexTodayCategoryPresenter presenter;
    /**
     * A separate instance created here. The float getters below return its views rather than views
     * from this fragment's layout.
     */
    IndexTodayNewsFragment todayNewsFragment = new IndexTodayNewsFragment();
    private GridLayoutManager layoutManager;
    /**
     * Stays empty unless the arguments carry a non-empty cid, so it is never null.
     */
    private String categoryId = "";



    /**
     * Stores the id under the key cid, which inflateContentView reads back.
     */
    public static IndexTodayCategoryFragment newInstance(String categoryTitle, String categoryId) {
        Bundle args = new Bundle();
        args.putString("cid", categoryId);

        IndexTodayCategoryFragment fragment = new IndexTodayCategoryFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void onVisibleChanged() {
        // Both flags must hold, and initView sets viewReady and then calls this method, so a page
        // that was visible before its views existed still loads.
        if (isVisibleToUser && viewReady) {
            presenter.updateCurrentPosition(1);
            // A null adapter marks the first visible time, when the list, the sort bar and the
            // first load are set up once. Afterwards, only the last visible item position is
            // passed on, replacing the 1 set above.
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.initList();
                presenter.initOrderView();
                presenter.loadData(70002);
            } else {
                presenter.updateCurrentPosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void onPageStart() {
        super.onPageStart();
        // Reported only when pageStarted is true after the base call.
        if (pageStarted) {
            StatAgent.onPageStart();
        }
    }

    @Override
    protected void onPageEnd() {
        super.onPageEnd();
        // With categoryId 5 the page name is IndexTodayCategoryFragment_cid=5, and with no cid it
        // ends in cid=.
        StatAgent.onPageEnd(getClass().getSimpleName() + "_cid=" + categoryId);
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(10003, 8);
        recyclerGoodsList.addItemDecoration(spaceItemDecoration);

        // The refresh listener is attached before viewReady is set, so it is in place before the
        // first load can start.
        mSwipeToLoadLayout.setOnRefreshListener(IndexTodayCategoryFragment.this);
        viewReady = true;
        onVisibleChanged();
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with a different request code from the one used for the first
        // load in onVisibleChanged.
        presenter.loadData(70001);
    }


    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_toady_category, container, false);
        String mCid = getArguments().getString("cid");
        // TextUtils.isEmpty treats null and the empty string alike, so a missing or empty cid
        // keeps the empty default.
        if (!TextUtils.isEmpty(mCid)) {
            categoryId = mCid;
        }
        // Logged at error level, for example as cid5 for id 5.
        Log.e("tabName------------>>>", "cid" + categoryId);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super, which produces the view whose children fill the @Bind fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields are null, so getters such as getRecyclerGoodsList
        // return null until the view is rebuilt.
        ButterKnife.unbind(this);

    }

    @Override
    public void initPresenter() {
        presenter = new IndexTodayCategoryPresenterImpl(IndexTodayCategoryFragment.this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getRelativeFloatBtn() {
        return todayNewsFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return todayNewsFragment.getFloatBtnNumLayout();
    }

    @Override
    public TextView getCurrentNumText() {
        return todayNewsFragment.getCurrentNumText();
    }

    @Override
    public TextView getTotalNumText() {
        return todayNewsFragment.getTotalNumText();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return todayNewsFragment.getFloatToTopLayout();
    }

    @Override
    public View getCutLine() {
        return todayNewsFragment.getCutLine();
    }

    @Override
    public LinearLayout getErrorLinearLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
