/*
 * Builds a two-page tab screen. inflateContentView inflates the layout into rootView, and
 * initViews inflates a tab strip into the bound tab container. It then hands two
 * NineNineListFragment pages, titled from a string array resource, to a child-fragment adapter on
 * the ViewPager and links them to a CustomTabLayout. ButterKnife fills the annotated fields in
 * onCreateView after super returns, while the floating-button views are looked up by hand into
 * static fields that other classes read through static getters. The stat hooks log, toggle the
 * static statStarted flag and notify NineNineListFragment when the tab is shown.
 */
package com.brivevo.shoppingguide.ui.fragment.index;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app795555.R;
import com.brivevo.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.brivevo.shoppingguide.ui.fragment.NineNineListFragment;
import com.brivevo.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.brivevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.brivevo.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.brivevo.shoppingguide.ui.widget.tablayout.TabItem;
import com.brivevo.shoppingguide.util.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexNineNineFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.view_cut_line)
    View viewCutLine;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    private List<TabItem> tabItems = new ArrayList<>();
    private String[] tabNames;
    private List<BaseChildFragment> fragments = new ArrayList<>();
    private BaseChildFragmentAdapter adapter;
    private CustomTabLayout tabLayout;
    /**
     * Shared by every instance: set true in onStatStart and reset in onStatEnd only when
     * isStatTracking holds.
     */
    public static boolean statStarted = false;
    /**
     * Static, so each inflateContentView replaces the views of any earlier instance; the getters
     * return null until the first inflate.
     */
    private static RelativeLayout relativeFloatBtn;
    private static TextView tvFloatBtnNumCurrent, tvFloatBtnNumTotal;
    private static LinearLayout linearFloatBtnToTop, linearFloatBtnNum;

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    @Override
    protected void onStatEnd() {
        super.onStatEnd();
        if (isStatTracking) {
            Logger.log("STAT_LOG_TAG-END->tab_nine");
            statStarted = false;
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {
        // Inflated with tab as the parent for layout params but not attached, then added
        // explicitly on the next line.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine, tab, false);
        tab.addView(view);
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        // The array must hold at least two names, or the indexing below throws
        // ArrayIndexOutOfBoundsException.
        tabNames = getResources().getStringArray(R.array.nine_nine_tab_name);
        fragments.add(NineNineListFragment.newInstance(tabNames[0]));
        fragments.add(NineNineListFragment.newInstance(tabNames[1]));
        adapter = new BaseChildFragmentAdapter(getChildFragmentManager(), context);
        List<String> tabNameList = Arrays.asList(tabNames);
        adapter.setData(tabNameList, fragments);
        viewpager.setAdapter(adapter);
        // One TabItem per name, in the same order as the tabNameList given to the adapter.
        for (String tabName : tabNameList) {
            TabItem tabItem = new TabItem();
            tabItem.setTitle(tabName);
            tabItems.add(tabItem);
        }
        // Runs after setAdapter, so the pager already has its adapter when the tab strip receives
        // it.
        tabLayout.setViewPager(viewpager, tabItems);
        // A limit of 2 retains pages on either side of the current one, so with two pages neither
        // is destroyed when swiping.
        viewpager.setOffscreenPageLimit(2);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView, which supplies the view that the annotated
        // fields are looked up in.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_nine_nine, container, false);
        // These lookups fill the static fields directly rather than through ButterKnife, so
        // ButterKnife.unbind leaves them set.
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
    }

    @Override
    protected void onStatStart() {
        super.onStatStart();
        statStarted = true;
        Logger.log("STAT_LOG_TAG-START->tab_nine");
        // Static call made on every stat start, independent of which page is current.
        NineNineListFragment.onTabShown();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log("STAT_LOG_TAG-onStart->tab_nine");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("STAT_LOG_TAG-onResume->tab_nine");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("STAT_LOG_TAG-onPause->tab_nine");
    }
}
