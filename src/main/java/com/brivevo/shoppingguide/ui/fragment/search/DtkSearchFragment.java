/*
 * Hosts a search home screen. It binds a search bar, hot, category and history tag sections and a
 * related-word list, and exposes them to a SearchHomePresenter through ISearchHomeView getters.
 * Views are bound in onCreateView and unbound in onDestroyView. initViews wires the back button,
 * sets viewCreated and calls loadData. loadData sets up the presenter's views and loads data once
 * per view, when the inherited visibility and view flags are both true; presenterInitialized
 * guards it, and onDestroyView resets that flag. Each onVisible asks the presenter to refresh, and
 * searchKeyword fills the bar and starts a search.
 */
package com.brivevo.shoppingguide.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app795555.R;
import com.brivevo.shoppingguide.model.db.Goods_Search_Hot_New;
import com.brivevo.shoppingguide.presenter.fpresenter.contract.ISearchHomePresenter;
import com.brivevo.shoppingguide.ui.fragment.contract.ISearchHomeView;
import com.brivevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.brivevo.shoppingguide.ui.widget.CleanableEditText;
import com.brivevo.shoppingguide.util.helper.KeyboardUtil;
import com.xckj.stat.sdk.b.g;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DtkSearchFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, ISearchHomeView {

    private static String TAG = DtkSearchFragment.class.getSimpleName();

    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;
    @Bind({R.id.linear_left_back})
    LinearLayout linear_left_back;
    @Bind({R.id.linear_right_icon_search})
    LinearLayout linearRightIconSearch;
    @Bind({R.id.layout_search_word_relative})
    RelativeLayout layout_search_word_relative;
    @Bind({R.id.list_relative_search_word})
    ListView list_relative_search_word;
    @Bind({R.id.flowlayout_search_hot})
    TagFlowLayout flowlayoutSearchHot;
    @Bind({R.id.linear_hot_list})
    LinearLayout linearHotList;
    @Bind({R.id.flowlayout_search_history})
    TagFlowLayout flowlayoutSearchHistory;
    @Bind({R.id.linear_history_list})
    LinearLayout linearHistoryList;
    @Bind({R.id.search_history_scrollview})
    ScrollView searchHistoryScrollview;
    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot;
    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;
    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory;
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;
    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList;
    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;
    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory;

    private ISearchHomePresenter presenter;
    /**
     * True once initSearchViews and loadSearchData have run for the current view.
     */
    private boolean presenterInitialized = false;

    /**
     * Stores tag under "category_tag". Nothing in this class reads it back.
     */
    public static DtkSearchFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("category_tag", tag);
        DtkSearchFragment fragment = new DtkSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Whether g.d() runs depends on the inherited statsTracked flag. No resume state is kept
        // here, so nothing else needs clearing.
        if (statsTracked) {
            g.d();
        }
    }

    @Override
    protected void loadData() {
        // For example, the first call with the fragment visible and its view created runs both
        // presenter calls. Later calls on the same view skip them and leave updates to
        // refreshOnVisible.
        if (visibleToUser && viewCreated && !presenterInitialized) {
            // Views are set up before data is loaded into them. The flag is set only after both
            // calls return, so if either throws, it stays false and a later call tries again.
            presenter.initSearchViews();
            presenter.loadSearchData();
            presenterInitialized = true;
        }
    }

    @Override
    protected void initViews() {
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtSearchKeyword != null) {
                    KeyboardUtil.hideSoftInput(edtSearchKeyword, 0);
                }
                activity.finish();
            }
        });
        // Set before loadData so that an already visible fragment sets up at once.
        viewCreated = true;
        loadData();
    }

    @Override
    public void createPresenter() {
        presenter = new com.brivevo.shoppingguide.presenter.fpresenter.SearchHomePresenter(this);
    }

    public String getKeyword() {
        if (edtSearchKeyword != null) {
            // Returns the trimmed edit text, or "" once the field is unbound.
            return ("" + edtSearchKeyword.getText().toString()).trim();
        } else {
            return "";
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Every getter below returns a field set by this bind.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int index) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binder requires each of its nineteen ids to exist in fragment_search_dtk.
        rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }

    public void searchKeyword(String keyword) {
        // Null and "" are ignored. Any other keyword, including one made only of spaces, fills
        // both views and moves the caret to the end ("tea" gives 3). It then calls
        // presenter.search with an act 1 item whose name and describe are the keyword.
        if (keyword != null && !keyword.equals("") && keyword.length() > 0) {
            Goods_Search_Hot_New gshn = new Goods_Search_Hot_New();
            gshn.setAct(1);
            gshn.setName(keyword);
            gshn.setDescribe(keyword);
            edtSearchKeyword.setText(keyword);
            tvSearchKeyword.setText(keyword);
            edtSearchKeyword.setSelection(keyword.length());
            presenter.search(gshn);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike AllSearchFragment, this resume does no clipboard check and only calls g.b(TAG).
        g.b(TAG);
    }

    @Override
    public Intent getIntent() {
        // Hands the presenter the host activity's intent. The fragment must be attached, because
        // activity is used without a null check.
        return activity.getIntent();
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Reset after unbinding so that the next view's initViews and loadData run initSearchViews
        // again on newly bound widgets.
        presenterInitialized = false;
    }

    @Override
    public CleanableEditText getEditText() {
        // Like the other getters, this returns null after onDestroyView.
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getRightIconLayout() {
        return linearRightIconSearch;
    }

    ///** 历史记录列表区域 */
    @Override
    public LinearLayout getHistoryListLayout() {
        return linearHistoryList;
    }
    ///** 热搜列表 */
    @Override
    public TagFlowLayout getHotFlowLayout() {
        return flowlayoutSearchHot;
    }

    ///** 分类列表 */
    @Override
    public TagFlowLayout getCategoryFlowLayout() {
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getHistoryFlowLayout() {
        return flowlayoutSearchHistory;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Unlike loadData, this call has no flag guard and runs on every call.
        presenter.refreshOnVisible();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    @Override
    public LinearLayout getClearHistoryLayout() {
        return linearClearHistory;
    }

    @Override
    public RelativeLayout getRelativeWordLayout() {
        return layout_search_word_relative;
    }

    @Override
    public ListView getRelativeWordList() {
        return list_relative_search_word;
    }

    @Override
    public LinearLayout getSearchTvBack() {
        return linearSearchTvBac;
    }

    @Override
    public TextView getKeywordTextView() {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getHotListLayout() {
        return linearHotList;
    }

    @Override
    public LinearLayout getCategoryListLayout() {
        return linearCategoryList;
    }
}
