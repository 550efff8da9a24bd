/*
 * Gives subclasses a set of empty hooks that the lifecycle calls in a fixed order. Both pager
 * visibility and show/hide go through one dispatchVisible call. A visibility change that comes
 * before the view exists only records the flags. Once the view is created, onViewCreated
 * dispatches a show if the fragment is already user-visible and not hidden.
 */
package com.brivevo.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments. onCreateView runs the presenter hooks, then the layout hooks (one of
 * them sets rootView or contentView), binds the view and returns it; the view hooks run once it is
 * created. The visibility hooks run when the fragment is shown or hidden, as a pager page (user
 * visible hint) or as a tab, with the flags set first.
 */
public class BaseFragment extends Fragment {
    /** The host of the latest attached fragment; static methods of the fragments read them. */
    protected static Activity activity;
    /**
     * Both fields are static, so each attach overwrites them for every fragment of the app.
     */
    protected static Context context;

    protected View rootView;
    protected View contentView;

    /**
     * Only setVisibleFlags writes these three, and it writes them together, so they always hold
     * the same value.
     */
    protected boolean isVisibleToUser;
    protected boolean visibleToUser;
    protected boolean isUserVisible;
    protected boolean isPrepared;
    protected boolean viewReady;
    protected boolean viewCreated;
    /**
     * onVisible sets hasStarted, onPageStart sets pageStarted and onStatStart sets isStatTracking.
     * All three are cleared at the end of each hide. statsTracked is only ever set, in onResume.
     */
    protected boolean pageStarted;
    protected boolean hasStarted;
    protected boolean statsTracked;
    protected boolean isStatTracking;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        BaseFragment.context = context;
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initPresenter();
        createPresenter();
        findViews(inflater, container, savedInstanceState);
        createView(inflater, container, savedInstanceState);
        inflateContentView(inflater, container, savedInstanceState);
        inflateLayout(inflater, container, savedInstanceState);
        // rootView wins when both are set. A subclass must set one of them in one of the four
        // layout hooks above.
        View view = rootView != null ? rootView : contentView;
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initViews();
        onViewCreated();
        // Covers a page that was marked visible before its view existed, when setUserVisibleHint
        // could only record the flags.
        if (getUserVisibleHint() && !isHidden()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        statsTracked = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists, only the flags are stored; onViewCreated makes the dispatch once
        // the view is built.
        if (getView() != null) {
            dispatchVisible(isVisibleToUser);
        } else {
            setVisibleFlags(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hide that comes before the view exists is dropped, not recorded, unlike in
        // setUserVisibleHint.
        if (getView() != null) {
            dispatchVisible(!hidden);
        }
    }

    private void setVisibleFlags(boolean visible) {
        isVisibleToUser = visible;
        visibleToUser = visible;
        isUserVisible = visible;
    }

    /**
     * A show runs onVisible first, so loading done in a subclass's onVisible comes before the load
     * and stats hooks. A hide runs onInvisible first and clears the started flags last.
     */
    private void dispatchVisible(boolean visible) {
        setVisibleFlags(visible);
        if (visible) {
            onVisible();
            lazyLoad();
            loadData();
            onLoadData();
            onVisibleChanged();
            onPageStart();
            onStatStart();
        } else {
            onInvisible();
            onVisibleChanged();
            onPageEnd();
            onStatEnd();
            hasStarted = false;
            pageStarted = false;
            isStatTracking = false;
        }
    }

    public void initPresenter() {
    }

    public void createPresenter() {
    }

    protected void findViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    public void onViewCreated() {
    }

    protected void onVisible() {
        hasStarted = true;
    }

    protected void onInvisible() {
    }

    protected void lazyLoad() {
    }

    protected void loadData() {
    }

    protected void onLoadData() {
    }

    protected void onVisibleChanged() {
    }

    protected void onPageStart() {
        pageStarted = true;
    }

    protected void onPageEnd() {
    }

    protected void onStatStart() {
        isStatTracking = true;
    }

    protected void onStatEnd() {
    }
}
