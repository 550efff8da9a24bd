/*
 * Shows one rush-buy round's goods as a vertical pull-to-refresh list and hands its views to a
 * presenter that loads and renders the data. The round arrives serialized in the arguments from
 * newInstance and is read back when the content view is inflated. ButterKnife binds the views
 * after the base class builds the view. The first load waits until the view is ready and the page
 * is visible, later visibility changes only report the scroll position, and a pull gesture reloads
 * through onRefresh. Page end is reported to StatAgent under a name that includes the round's
 * display label.
 */
package com.brivevo.shoppingguide.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.brivevo.shoppingguide.model.RushBuyRoundBean;
import com.brivevo.shoppingguide.presenter.fpresenter.IndexDdqListPresenterImpl;
import com.brivevo.shoppingguide.presenter.fpresenter.contract.IndexDdqListPresenter;
import com.brivevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.brivevo.shoppingguide.ui.fragment.iview.IndexDdqListView;
import com.brivevo.shoppingguide.ui.widget.BetterRecyclerView;
import com.brivevo.shoppingguide.util.SpaceItemDecoration;
import com.brivevo.shoppingguide.util.log.Logger;
import com.xckj.stat.sdk.agent.StatAgent;

public class IndexDdqListFragment extends BaseFragment
        implements OnRefreshListener,
        OnItemClickListener, IndexDdqListView {

    /**
     * 页面可见状态变量
     */
    public static int visibleState = 0;//0,1;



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

    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;//空数据时layout




    /**
     * Created in initPresenter; it must exist before onVisibleChanged runs with the view ready and
     * visible, or the calls on it throw.
     */
    private IndexDdqListPresenter presenter;
    private LinearLayoutManager layoutManager;
    private RushBuyRoundBean rushBuyRound = new RushBuyRoundBean();
    private int counter = 0;

    /**
     * Use this instead of the constructor, because inflateContentView reads the round back from
     * the arguments under the same key.
     */
    public static IndexDdqListFragment newInstance(RushBuyRoundBean rushBuyRound) {
        Bundle args = new Bundle();
        args.putSerializable("rushBuyRound", rushBuyRound);

        IndexDdqListFragment fragment = new IndexDdqListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void onVisibleChanged() {
        Logger.log("isVisible-->" + isVisibleToUser);
        // Both flags must hold, and initView sets viewReady and then calls this method, so a page
        // that was already visible before its views existed still loads.
        if (isVisibleToUser && viewReady) {
            presenter.updateCurrentPosition(1);
            // A null adapter means nothing has been loaded yet, so the list is set up and the
            // first load starts, but only while a host activity is attached. Once an adapter
            // exists, only the last visible item position is passed on, replacing the 1 set just
            // above.
            if (recyclerGoodsList.getAdapter() == null) {
                if (activity != null) {
                    presenter.initList();
                    presenter.loadData(70004);
                }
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
        // For a round whose display label is 10:00, the page name is IndexDdqListFragment_10:00.
        StatAgent.onPageEnd(getClass().getSimpleName() + "_" + rushBuyRound.getRound_show());
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(10010, 0);
        recyclerGoodsList.addItemDecoration(spaceItemDecoration);
        // This is set before calling onVisibleChanged so its check can pass, and the refresh
        // listener is attached only after the first load may already have started.
        viewReady = true;
        onVisibleChanged();
        mSwipeToLoadLayout.setOnRefreshListener(IndexDdqListFragment.this);


    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with a different request code from the one used for the first
        // load in onVisibleChanged.
        presenter.loadData(70001);
    }


    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_ddq_goods_list, container, false);
        // Relies on the arguments set by newInstance, and the round read here is the one named in
        // page statistics.
        rushBuyRound = (RushBuyRoundBean) getArguments().getSerializable("rushBuyRound");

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
        // After unbinding, the bound view fields are null, so the view getters return null until
        // the view is built again.
        ButterKnife.unbind(this);

    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqListPresenterImpl(IndexDdqListFragment.this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public RushBuyRoundBean getRushBuyRound() {
        return rushBuyRound;
    }

    @Override
    public BetterRecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }
    @Override
    public LinearLayout getEmptyLinearLayout() {
        return null;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }


    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public RelativeLayout getErrorRelativeLayout() {
        return null;
    }

    @Override
    public LinearLayout getErrorLinearLayout() {
        return null;
    }

    @Override
    public TextView getErrorTitleView() {
        return null;
    }


    @Override
    public void onItemClick(int position) {

    }

    @Override
    public TextView getErrorSubtitleView() {
        return null;
    }



    @Override
    public void onPause() {
        super.onPause();
        visibleState = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        visibleState = 1;
    }
}
