/*
 * Drives the news tab of the index screen: a view pager of classifications under a custom tab
 * strip, a pop-up grid for picking a classification, floating page-count buttons, an error/reload
 * area, a floating ad and a transparent web effects view. Layout views are split between static
 * fields filled in findViews and @Bind fields filled in onCreateView. initView then wires
 * listeners and asks TodayNewsPresenter to load data, and the presenter reaches the views through
 * the IndexTodayView getters. The pop-up's open or closed state lives in static popState, changed
 * through toggleDeployPop and reset in initView. Static reload, jump and back-key methods let
 * other classes act on the latest instance without holding a reference to it.
 */
package com.brivevo.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app795555.R;
import com.brivevo.shoppingguide.store.pref.TodayCidStore;
import com.brivevo.shoppingguide.model.db.Today_Classify;
import com.brivevo.shoppingguide.presenter.fpresenter.TodayNewsPresenter;
import com.brivevo.shoppingguide.ui.activity.IndexActivity;
import com.brivevo.shoppingguide.ui.fragment.view.IndexTodayView;
import com.brivevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.brivevo.shoppingguide.ui.widget.DragFloatView;
import com.brivevo.shoppingguide.ui.widget.HackyViewPager;
import com.brivevo.shoppingguide.ui.widget.XWebView;
import com.brivevo.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.brivevo.shoppingguide.util.log.Logger;

import java.util.List;

/**
 * Holds most views in static fields so the static methods below can reach them without an
 * instance. Each instance's findViews overwrites them, so the static methods always act on the
 * most recently inflated layout; onDestroyView clears them with the presenter.
 */
public class IndexTodayNewsFragment extends BaseFragment implements View.OnClickListener,
        IndexTodayView {
    /**
     * Set in findViews. It is null until the first instance has inflated its layout, and once
     * that layout is gone.
     */
    public static HackyViewPager viewPager;

    /**
     * Looked up inside the tab layout that initView inflates into tab, so it is null until
     * initView has run.
     */
    private CustomTabLayout tabLayout;

    @Bind(R.id.image_title_today_logo)
    ImageView imageTitleTodayLogo;
    @Bind(R.id.linear_title_search_rec)
    LinearLayout linearTitleTodayRec;
    @Bind(R.id.linear_index_title_logo)
    LinearLayout linearIndexTitleLogo;// title logo图标
    @Bind(R.id.tv_title_today_hot_search_desc)
    TextView tvTitleTodayHotSearchDesc;// title 热门搜索描述文本
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;// 展开按钮布局
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.tab)
    FrameLayout tab;

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;// 错误重新加载布局
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatIndexAd;// 首页浮窗广告
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewIndexAd;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;// 顶部切割线

    /**
     * Each call of jumpToPushedClassify sets it to whether that call carries out a jump;
     * onDestroyView resets it to false.
     */
    public static boolean pendingJump = false;

    private static LinearLayout todayPopLayout;// 快报弹出框架布局 layout_today_pop
    private static ImageView deployImage;// 展开图标img_today_deploy
    private static GridView deployGrid;// 网格布局 grid_today_deploy_pop
    private static Animation deployRotateAnim;// 展开按钮旋转动画
    private static Animation popAnim;
    private static Animation popDismissAnim;
    private static TextView chosenTypeText;// 已选分类的文本 tv_today_chose_type
    /**
     * Overlay behind the pop-up: a click on it closes the pop-up, and the end of the dismiss
     * animation makes it clickable again.
     */
    private static View popCloseView;


    // 1 弹出 ； 0 隐藏
    private static int popState;

    @Bind(R.id.web_wg_index_effects)
    XWebView web_wg_index_effects;//网页加载特效界面
    @Bind(R.id.relative_web_effects_bac)
    RelativeLayout relative_web_effects_bac;//网页加载特效 背景

    /**
     * These static getters return views from the latest findViews, or null before it has run and
     * after onDestroyView.
     */
    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static View getCutLine() {
        return cutLine;
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static TextView getCurrentNumText() {
        return currentNumText;
    }

    public static TextView getTotalNumText() {
        return totalNumText;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    private static TextView currentNumText;// 当前页数
    private static TextView totalNumText;// 总页数
    private static LinearLayout floatBtnNumLayout;// 悬浮按钮数量显示布局
    private static LinearLayout floatToTopLayout;// 悬浮按钮回到顶部布局
    private static RelativeLayout relativeFloatBtn;
    private static View cutLine;

    /**
     * Created in initPresenter. The static reload methods throw if it has not been created yet,
     * or once the view is gone.
     */
    private static TodayNewsPresenter presenter;

    private static LinearLayout titleTodayNewLayout;

    public interface TodayVisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }

    private TodayVisibilityListener visibilityListener;

    /**
     * Reloads only the classification list; refreshAll runs this same call between prepareData and
     * refreshContent.
     */
    public static void reloadNews() {
        presenter.loadClassify();
    }

    public static void refreshAll() {
        presenter.prepareData();
        presenter.loadClassify();
        presenter.refreshContent();
    }

    /**
     * 推送跳转到对应的快报分类页
     */
    public static void jumpToPushedClassify() {
        // A jump happens only when a push requested it and the layout has been inflated; otherwise
        // only pendingJump changes.
        boolean isTidValid = IndexActivity.isPushJump
                && todayPopLayout != null;
        // Since isTidValid already includes isPushJump, pendingJump ends up equal to isTidValid.
        pendingJump = isTidValid && IndexActivity.isPushJump;

        if (isTidValid) {
            // Closes the category pop-up first; toggleDeployPop does nothing when the pop-up is
            // hidden.
            toggleDeployPop(false);
            List<Today_Classify> todayClassifyList = TodayNewsPresenter.todayClassifyList;
            Logger.log("push-todayClassifyList-->" + todayClassifyList.size());
            // Pager item 0 is used when the list is empty or no classification matches the stored
            // cid.
            int currentPage = 0;

            if (todayClassifyList != null && todayClassifyList.size() > 0) {
                String currentCid = TodayCidStore.getCid(activity.getApplicationContext());
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    if (todayClassifyList.get(i).getCid().equals(currentCid)) {
                        // Pager items sit one ahead of list indexes, so a match at index 1 of
                        // three classifications selects item 2; with duplicate cids the last match
                        // wins.
                        currentPage = i + 1;
                    }
                }
            }
            Logger.log("push-currentPage-->" + currentPage);
            // Clearing the flag makes later calls skip the jump until a new push sets it again.
            IndexActivity.isPushJump = false;
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * 展开图标的网格分类的点击事件
     *
     * @param pos 第几个位置
     */
    private void selectCategory(int pos) {
        toggleDeployPop(false);
        // The grid position is passed to the pager unchanged, with no offset.
        viewPager.setCurrentItem(pos, true);
    }

    /**
     * 按键处理
     *
     * @return 返回键且弹出框未显示时为 false，其余为 true
     */
    public static boolean onKeyBack(int keyCode, KeyEvent event) {
        // Starts as handled, so keys other than back are also reported as consumed.
        boolean isHandled = true;
        // android本地返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // todayPopLayout must already be inflated. A back press before findViews, or after
            // onDestroyView, would throw here.
            if (todayPopLayout.isShown()) {
                toggleDeployPop(false);
            } else {
                isHandled = false;
            }
        }
        return isHandled;
    }

    /**
     * 点击展开按钮将快报的新闻分类以GridView的形式呈现
     */
    private void setupDeployGrid() {
        // Called on every opening of the pop-up, so loadDeployGrid runs each time and the item
        // listener is replaced each time.
        presenter.loadDeployGrid();
        deployGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                selectCategory(position);
                // 隐藏悬浮按钮
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * title标题搜索点击事件
     */
    private void onSearchClick() {
        com.xckj.stat.sdk.b.g.a(activity, "linear_click_index_to_search",
                "index_to_search");
        // Closes the pop-up before the presenter starts the search.
        toggleDeployPop(false);
        presenter.toSearch();
    }

    public static IndexTodayNewsFragment newInstance(String text) {
        Bundle bundle = new Bundle();
        // The text is stored under the "tag" argument key.
        bundle.putString("tag", text);
        IndexTodayNewsFragment fragment = new IndexTodayNewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 设置 展开或者关闭 弹出框
     *
     * @param show true：要显示 展开弹出框
     *             false：要关闭
     */
    private static void toggleDeployPop(boolean show) {
        if (show) {
            // 更新界面
            deployRotateAnim.reset();
            // A fresh animation is loaded each time so the rotation starts again from 0 rather
            // than reusing a finished one.
            deployRotateAnim = AnimationUtils.loadAnimation(activity,
                    R.anim.anim_rorate_deploy_0_180);// deploy_image OnClick 旋转显示
            deployImage.startAnimation(deployRotateAnim);
            todayPopLayout.setVisibility(View.VISIBLE);
            popAnim = AnimationUtils.loadAnimation(activity,
                    R.anim.anim_pop_rdgp_show);// 显示
            deployGrid.startAnimation(popAnim);
            chosenTypeText.setVisibility(View.VISIBLE);
            // 已经显示
            popState = 1;
        } else {
            // Hiding runs only while the layout is shown, so a call while hidden leaves popState
            // and every view as they are.
            if (todayPopLayout.isShown()) {
                // 更新界面
                deployRotateAnim.reset();
                deployRotateAnim = AnimationUtils.loadAnimation(activity,
                        R.anim.anim_rorate_deploy_180_360);// deploy_image OnClick
                // 旋转隐藏
                deployImage.startAnimation(deployRotateAnim);
                popAnim = AnimationUtils.loadAnimation(activity,
                        R.anim.anim_pop_rdgp_dismiss);// 隐藏
                deployGrid.startAnimation(popAnim);
                popDismissAnim = AnimationUtils.loadAnimation(activity,
                        R.anim.anim_pop_layout_dismiss);// 隐藏
                // The layout stays visible until the grid's dismiss animation ends. Only then is
                // it set GONE and the overlay made clickable again.
                popAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // 隐藏已选择文本
                        chosenTypeText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // 整个布局消失
                        popCloseView.setClickable(true);
                        todayPopLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // 未显示
                popState = 0;
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // 表示此处fragment已不可见
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        // The end log is written only when hasStarted is set, while onVisible logs the start on
        // every call.
        if(hasStarted) {
            Logger.log("STAT_LOG_TAG-END->tab_today");
        }
    }

    @Override
    protected void onLoadData() {
    }

    @Override
    protected void initView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The tab layout is inflated without attaching and then added to the bound tab frame, so
        // tabLayout can only be looked up after this.
        tab.addView(inflater.inflate(R.layout.layout_indicator_custom_tab_new,
                tab, false));
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);

        // presenter must already exist from initPresenter, and the static views from findViews
        // must be set. Otherwise these calls and the listeners below throw NullPointerException.
        presenter.prepareData();
        presenter.loadClassify();
        presenter.loadHeader();
        presenter.loadExtras();

        linearTitleTodayRec.setOnClickListener(this);

        // Each new layout starts with the pop-up treated as hidden, matching the fresh views.
        popState = 0;// 初始状态为隐藏
        // 遮罩关闭
        popCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭弹出框
                toggleDeployPop(false);
            }
        });

        // 展开按钮点击事件
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading the animation here ensures toggleDeployPop(true) finds deployRotateAnim
                // non-null when it resets it.
                deployRotateAnim = AnimationUtils.loadAnimation(activity,
                        R.anim.anim_rorate_deploy_0_180);
                deployImage.setAnimation(deployRotateAnim);

                // popState picks the action: 0 builds the grid and opens it, 1 closes it, and any
                // other value does nothing.
                if (popState == 0) {
                    setupDeployGrid();
                    toggleDeployPop(true);
                } else if (popState == 1) {// 若弹出框是显示的
                    toggleDeployPop(false);
                    viewPager.setFocusable(false);
                }
            }
        });

        // A transparent background lets the background behind the web effects view show
        // through.
        web_wg_index_effects.setBackgroundColor(Color.TRANSPARENT);
        // The client keeps a reference to this fragment; its progress callback does nothing.
        web_wg_index_effects.setWebChromeClient(new IndexTodayWebChromeClient(this));
    }

    @Override
    public void initPresenter() {
        // Replaces the static presenter, so the static methods use whichever instance ran this
        // most recently.
        presenter = new TodayNewsPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding runs on the view returned by super; a missing id makes the generated binder
        // throw here.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);// 注意fragment绑定的是当前fragment
        Logger.logWithTag("Frag_status------->", "onCreateView");
        return view;
    }


    @Override
    public LinearLayout getTitleLogoLayout() {
        return linearIndexTitleLogo;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public TextView getHotSearchDescText() {
        return tvTitleTodayHotSearchDesc;
    }

    @Override
    protected void findViews(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater
                .inflate(R.layout.fragment_index_today, container, false);

        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);

        todayPopLayout = (LinearLayout) rootView
                .findViewById(R.id.layout_today_pop);
        deployImage = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        deployGrid = (GridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        chosenTypeText = (TextView) rootView
                .findViewById(R.id.tv_today_chose_type);
        popCloseView = rootView.findViewById(R.id.view_pop_close);
        // --悬浮按钮模块
        currentNumText = (TextView) rootView
                .findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) rootView
                .findViewById(R.id.tv_float_btn_num_total);
        floatBtnNumLayout = (LinearLayout) rootView
                .findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView
                .findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView
                .findViewById(R.id.relative_float_btn);
        titleTodayNewLayout = (LinearLayout) rootView
                .findViewById(R.id.linear_title_today_new);
        // --切割线
        cutLine = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    public ImageView getTitleLogoImage() {
        return imageTitleTodayLogo;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Logger.log("STAT_LOG_TAG-START->tab_today");
        // 表示此处fragment已显示
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the @Bind fields; the static views from findViews and the presenter go below.
        ButterKnife.unbind(this);
        Logger.logWithTag("Frag_status------->", "onDestroyView");
        // Stores "-1" as the cid, so a later jumpToPushedClassify compares classifications against
        // "-1".
        TodayCidStore.setCid(activity.getApplicationContext(), "-1");
        // The static references are dropped with the layout. Static methods that use them throw
        // until findViews runs again for a new instance.
        pendingJump = false;
        viewPager = null;
        todayPopLayout = null;
        deployImage = null;
        deployGrid = null;
        chosenTypeText = null;
        popCloseView = null;
        currentNumText = null;
        totalNumText = null;
        floatBtnNumLayout = null;
        floatToTopLayout = null;
        relativeFloatBtn = null;
        titleTodayNewLayout = null;
        cutLine = null;
        presenter = null;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public GridView getDeployGrid() {
        return deployGrid;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewIndexAd;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public View getCutLineIndicator() {
        return viewCutLineIndicator;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public ImageView getFloatIndexAdImage() {
        return imageFloatIndexAd;
    }

    @Override
    public void onClick(View v) {
        // In initView only the search container registers this listener, so only its id is
        // handled.
        switch (v.getId()) {
            case R.id.linear_title_search_rec:
                onSearchClick();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logWithTag("Frag_status------->", "onResume");
    }
}
