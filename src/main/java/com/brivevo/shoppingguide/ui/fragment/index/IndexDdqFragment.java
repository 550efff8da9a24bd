/*
 * Hosts the hourly rush tab: a tab strip over a HackyViewPager whose pages come from
 * DdqFragmentAdapter. initView sets the title, installs an adapter with no rounds and asks the
 * presenter to load data. The static updateRushRounds then replaces the adapter data and binds the
 * tab strip to the pager. Selecting a page reports its index and tab title to the presenter. The
 * pager, adapter, tab container and tab items are static so that these static calls reach the
 * current view, and onDestroyView clears them.
 */
package com.brivevo.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app795555.R;
import com.brivevo.shoppingguide.adapter.DdqFragmentAdapter;
import com.brivevo.shoppingguide.model.RushBuyRoundBean;
import com.brivevo.shoppingguide.presenter.fpresenter.IndexDdqPresenterImpl;
import com.brivevo.shoppingguide.presenter.fpresenter.contract.IndexDdqPresenter;
import com.brivevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.brivevo.shoppingguide.ui.fragment.view.IndexDdqView;
import com.brivevo.shoppingguide.ui.widget.HackyViewPager;
import com.brivevo.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.brivevo.shoppingguide.ui.widget.tablayout.TabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:首页 tab-整点抢
 */

public class IndexDdqFragment extends BaseFragment implements IndexDdqView {
    /**
     * ButterKnife fields; onDestroyView unbinds them, and the getters below pass them to the
     * presenter through IndexDdqView.
     */
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.tv_title_rush_buy)
    TextView tvTitleRushBuy;
    /* 加载动画 */
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    /* 加载失败 */
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    /**
     * 自定义textTabLayout
     */
    static CustomTabLayout tabLayout;
    /**
     * viewPager
     */
    static HackyViewPager viewPager;
    /* 半价好货viewPager适配器 */
    static DdqFragmentAdapter pagerAdapter;
    /**
     * title
     */
    private String title = "Title";
    /* viewPager的tab头部容器 */
    static FrameLayout tabContainer;
    /**
     * 整点抢Presenter接口
     */
    private IndexDdqPresenter presenter;

    /**
     * tab
     */
    public static List<TabItem> tabItems = new ArrayList<>();

    @Override
    protected void lazyLoad() {

    }

    /**
     * Returns the static pager, which is null before createView and after onDestroyView.
     */
    public static HackyViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Stores the items and looks up the tab strip inside tabContainer on every call, so it
     * requires tabContainer, which createView sets and onDestroyView clears.
     */
    public static void setTabItems(List<TabItem> tabItems) {
        IndexDdqFragment.tabItems = tabItems;
        tabLayout = (CustomTabLayout) tabContainer.findViewById(R.id.custom_smart_text_tab_rush_hour);

        tabLayout.setViewPager(viewPager, tabItems);
    }

    @Override
    protected void initView() {
        title = "整点限时抢-咚咚抢";
        tvTitleRushBuy.setText(title);
        //设置viewpager的数据
        List<RushBuyRoundBean> tempList = new ArrayList<>();
        // The pager gets an adapter with an empty round list, so it has one before any rounds
        // arrive.
        pagerAdapter = new DdqFragmentAdapter(getChildFragmentManager(), tempList);
        viewPager.setAdapter(pagerAdapter);
        // presenter must already exist here, so initPresenter has to run before initView.
        presenter.loadData();//数据加载

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int offsetPx) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // tabItems needs an entry for every page index, because the selected position
                // indexes it directly.
                presenter.onRoundSelected(position, tabItems.get(position).getTabTitle());


            }
        });
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqPresenterImpl(this);
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq, container, false);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        tabContainer = (FrameLayout) rootView.findViewById(R.id.tab);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 处理物理返回键的问题
     */

    public static boolean isBackKey(int keyCode, KeyEvent event) {
        // Returns false for the back key and true for every other key: KEYCODE_BACK gives false
        // and KEYCODE_MENU gives true. The event argument is not read.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    public static void updateRushRounds(List<RushBuyRoundBean> rushBuyRoundBeanList, List<TabItem> tabItems) {
        // Nothing happens until initView has created pagerAdapter, nor once the view is gone. Tab
        // items are attached after the adapter data is replaced.
        if (pagerAdapter != null) {
            pagerAdapter.setData(rushBuyRoundBeanList);
            setTabItems(tabItems);
        }

    }

    public static IndexDdqFragment newInstance(final String ddqRushBuy) {
        IndexDdqFragment homePageTabFragment = new IndexDdqFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", ddqRushBuy);
        homePageTabFragment.setArguments(bundle);
        return homePageTabFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Clearing the statics releases the destroyed layout; pagerAdapter being null is what
        // updateRushRounds checks for.
        tabLayout = null;
        viewPager = null;
        pagerAdapter = null;
        tabContainer = null;
    }

    /**
     * These getters let the presenter control the loading, error, reload and tab views through
     * IndexDdqView.
     */
    @Override
    public LinearLayout getLoadingView() {
        return linearLoading;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getErrorReloadView() {
        return linearErrorReload;
    }

    @Override
    public FrameLayout getTabContainer() {
        return tabContainer;
    }

    @Override
    public RelativeLayout getTabBackground() {
        return relativeTabBac;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }
}
