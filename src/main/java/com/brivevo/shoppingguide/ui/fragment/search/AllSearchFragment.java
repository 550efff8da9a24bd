/*
 * Runs a search screen fragment that shows a keyword in its edit and text views, passes searches
 * to an AllSearchPresenter, and offers a one-tap search for new clipboard text. ButterKnife binds
 * the views in onCreateView and clears them in onDestroyView. initViews wires the back button,
 * marks the view as created and tries loadData, which reaches the presenter only when the
 * inherited visibility and view flags are both true. On each resume, and on becoming visible while
 * resumed, the clipboard is compared with the keyword last stored in KeywordStore. New non-empty
 * text brings up a dialog whose positive button searches directly.
 */
package com.brivevo.shoppingguide.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app795555.R;
import com.brivevo.shoppingguide.model.db.Goods_Search_Hot_New;
import com.brivevo.shoppingguide.presenter.fpresenter.contract.IAllSearchPresenter;
import com.brivevo.shoppingguide.ui.fragment.contract.IAllSearchView;
import com.brivevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.brivevo.shoppingguide.ui.widget.CleanableEditText;
import com.brivevo.shoppingguide.ui.widget.dialog.CustomDialog;
import com.brivevo.shoppingguide.util.helper.ClipboardUtil;
import com.brivevo.shoppingguide.util.helper.KeyboardUtil;
import com.xckj.stat.sdk.b.g;

public class AllSearchFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, IAllSearchView {

    /**
     * Simple class name, passed to g.b on every resume.
     */
    private static String TAG = AllSearchFragment.class.getSimpleName();

    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;
    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_right_icon_search_all)
    LinearLayout linearRightIconSearchAll;
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;

    /**
     * Set in createPresenter. loadData, searchKeyword and the clipboard dialog all call through
     * it.
     */
    private IAllSearchPresenter presenter;
    /**
     * True from onResume until onPause. onVisible reads it so that clipboard checks happen only
     * while the fragment is resumed.
     */
    private boolean hasResumed = false;

    /**
     * Stores tag under "category_tag" in the arguments bundle. Nothing in this class reads that
     * key back.
     */
    public static AllSearchFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("category_tag", tag);
        AllSearchFragment fragment = new AllSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        // g.d() runs only when the inherited statsTracked flag is set, but onResume calls g.b(TAG)
        // every time.
        if (statsTracked) {
            g.d();
        }
        // Cleared here so that an onVisible call arriving while paused does not bring up the
        // clipboard dialog.
        hasResumed = false;
    }

    @Override
    protected void loadData() {
        // Both inherited flags must be true. Nothing limits this to one run, so every call that
        // passes the check reloads through presenter.loadData.
        if (visibleToUser && viewCreated) {
            presenter.loadData();
        }
    }

    @Override
    protected void initViews() {
        // A back tap hides the soft keyboard while the edit field is still bound, then finishes
        // the host activity.
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtSearchKeyword != null) {
                    KeyboardUtil.hideSoftInput(edtSearchKeyword, 0);
                }
                activity.finish();
            }
        });
        // Set before calling loadData, so an already visible fragment loads at once. Otherwise
        // loading waits for a later loadData call made with visibleToUser set.
        viewCreated = true;
        loadData();
    }

    @Override
    public void createPresenter() {
        presenter = new com.brivevo.shoppingguide.presenter.fpresenter.AllSearchPresenter(this);
    }

    public String getKeyword() {
        if (edtSearchKeyword != null) {
            // Returns the trimmed edit text, so "  red shoes " gives "red shoes". Once
            // onDestroyView has unbound the field, it returns "".
            return ("" + edtSearchKeyword.getText().toString()).trim();
        } else {
            return "";
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds into the view built by the base class. The back-button listener and every getter
        // read the fields set here.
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
        // The base class keeps rootView; this override chooses fragment_search_all as the layout.
        rootView = inflater.inflate(R.layout.fragment_search_all, container, false);
    }

    public void searchKeyword(String keyword) {
        // Null or "" does nothing, but a keyword made only of spaces passes and is searched as it
        // is. The views must be bound, because both are used without a null check.
        if (keyword != null && !keyword.equals("") && keyword.length() > 0) {
            Goods_Search_Hot_New gshn = new Goods_Search_Hot_New();
            // Builds a search item with act 1 and the keyword as both name and describe, the same
            // shape the clipboard dialog builds.
            gshn.setAct(1);
            gshn.setName(keyword);
            gshn.setDescribe(keyword);
            edtSearchKeyword.setText(keyword);
            tvSearchKeyword.setText(keyword);
            // Puts the caret after the text, so "tea" gives selection 3.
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
        // Runs the clipboard check on every resume. Setting hasResumed afterwards lets later
        // onVisible calls repeat the check.
        checkClipboardKeyword();
        hasResumed = true;
        g.b(TAG);
    }

    @Override
    public CleanableEditText getEditText() {
        return edtSearchKeyword;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the generated unbind, which nulls every bound field. getKeyword's null check covers
        // that state.
        ButterKnife.unbind(this);
    }

    @Override
    public LinearLayout getSearchTvBack() {
        return linearSearchTvBac;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Skipped before the first onResume and after onPause.
        if (hasResumed) {
            checkClipboardKeyword();
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    // Offers a search only when the current keyword differs from the stored one
    private void checkClipboardKeyword() {
        String lastClipboardKeyword = com.brivevo.shoppingguide.data.local.KeywordStore.getLastKeyword(activity.getApplicationContext());
        final String currentClipboardKeyword = ClipboardUtil.getClipboardText(activity);
        // For example, with "bag" stored and "bag" on the clipboard, nothing happens. With "hat"
        // on the clipboard, the dialog shows and "hat" is stored, so the same text prompts only
        // once. A null clipboard differs from the stored value but is then skipped.
        if (!lastClipboardKeyword.equals(currentClipboardKeyword)) {
            if (currentClipboardKeyword != null && !currentClipboardKeyword.equals("")) {
                showClipboardDialog(currentClipboardKeyword);
                // Saved as soon as the dialog is shown, before the user answers, so cancelling
                // still stops the same text from prompting again.
                com.brivevo.shoppingguide.data.local.KeywordStore.saveLastKeyword(
                        activity.getApplicationContext(),
                        currentClipboardKeyword);
            }
        }
    }

    private void showClipboardDialog(String keyword) {
        // With no activity attached, no dialog is built.
        if (activity != null) {
            String dialogTitle = "" + keyword + "";
            SpannableString ss = new SpannableString(dialogTitle);
            // Colours the text with color_rush_hour_price, starting at the first occurrence of
            // keyword and running for keyword.length() characters. For example, "hat" found at
            // index 4 is coloured from 4 to 7.
            ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_rush_hour_price)),
                    dialogTitle.indexOf(keyword), dialogTitle.indexOf(keyword) + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setMessage(ss);
            builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Dismisses first, then searches through presenter.searchDirectly rather than
                    // search, using the same act 1 item shape. The search is skipped when
                    // presenter is null.
                    dialog.dismiss();
                    Goods_Search_Hot_New gshn = new Goods_Search_Hot_New();
                    gshn.setAct(1);
                    gshn.setName(keyword);
                    gshn.setDescribe(keyword);
                    if (presenter != null) {
                        presenter.searchDirectly(gshn);
                    }
                }
            });
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only dismisses. The keyword is already stored, so it is not offered again.
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    @Override
    public TextView getKeywordTextView() {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getRightIconLayout() {
        return linearRightIconSearchAll;
    }
}
