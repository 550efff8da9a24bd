/*
 * Shows the editor-say web page inside a SwipeToLoadLayout, with a title, a progress bar and error
 * and reload views. createView inflates the layout and keeps the web view in a static field.
 * initView sets the title, registers the pull-to-refresh listener and has the presenter init and
 * load the page, and a pull calls presenter.refresh. The web view and presenter are static so that
 * the static handleKeyDown can forward key events, and visibility changes resume or pause the web
 * view.
 */
package com.brivevo.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app795555.R;
import com.brivevo.shoppingguide.presenter.fpresenter.IndexEditorSayPresenterImpl;
import com.brivevo.shoppingguide.presenter.fpresenter.contract.IndexEditorSayPresenter;
import com.brivevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.brivevo.shoppingguide.ui.fragment.view.IndexEditorSayView;

import im.delight.android.webview.AdvancedWebView;

/**
 * 功能:首页 tab-小编说
 */

public class IndexEditorSayFragment extends BaseFragment
        implements View.OnClickListener, com.aspsine.swipetoloadlayout.OnRefreshListener, IndexEditorSayView {
    /**
     * Swipe刷新框架
     */
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    /* 标题 */
    @Bind(R.id.index_editor_tv_title)
    TextView tvWebTitle;

    /**
     * Looked up by hand in createView under the id swipe_target instead of being bound by
     * ButterKnife; onDestroyView destroys it and sets it to null.
     */
    static AdvancedWebView webView;
    @Bind(R.id.progress_webview_editor_say)
    ProgressBar progressBarWeb;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    /**
     * Presenter
     */
    private static IndexEditorSayPresenter presenter;

    @Override
    protected void lazyLoad() {
        if (isUserVisible && !isPrepared) {
        }
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_editor_say, container, false);
        webView = (AdvancedWebView) rootView.findViewById(R.id.swipe_target);
        isPrepared = true;
        lazyLoad();
    }

    /**
     * 初始化view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public static IndexEditorSayFragment newInstance(final String editorSay) {
        IndexEditorSayFragment homePageTabFragment = new IndexEditorSayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", editorSay);
        homePageTabFragment.setArguments(bundle);
        return homePageTabFragment;
    }

    /**
     * The web view and the presenter go with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        webView.destroy();
        webView = null;
        presenter = null;
    }

    @Override
    protected void initView() {
        tvWebTitle.setText("小编说");
        //swipRefreshlayout
        mSwipeToLoadLayout.setOnRefreshListener(this);

        // init runs before loadPage. presenter must already exist, so initPresenter has to run
        // before initView.
        presenter.init();
        presenter.loadPage();
    }

    @Override
    public void onRefresh() {
        // A pull on the swipe layout calls this listener, which was registered in initView.
        presenter.refresh();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The null checks cover visibility changes before createView or after onDestroyView, when
        // webView is null.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (webView != null) {
            webView.onPause();
        }
    }


    @Override
    public void initPresenter() {
        // A new presenter replaces the static one, so handleKeyDown always talks to the presenter
        // of the instance created last.
        presenter = new IndexEditorSayPresenterImpl(this);
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    /**
     * These getters give the presenter the swipe layout, web view, progress bar and reload views
     * through IndexEditorSayView.
     */
    @Override
    public AdvancedWebView getWebView() {
        return webView;
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBarWeb;
    }

    @Override
    public LinearLayout getErrorReloadView() {
        return linearErrorReload;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    /**
     * Static call through the shared presenter. It fails if no instance has run initPresenter yet,
     * or once the view is gone.
     */
    public static boolean handleKeyDown(final int keyCode, final KeyEvent event) {
        return presenter.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
