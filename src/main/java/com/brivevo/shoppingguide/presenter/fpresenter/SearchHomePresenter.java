/*
 * Wires the search home page. Taps on the hot, category and history tags, taps on a suggestion,
 * the keyboard search action and the right icon all search through the hosting DtkSearchFragment.
 * Typing asks the server for suggestion words. search records the keyword in SearchHistoryStore,
 * redraws the history tags and opens SearchResultActivity. The field searchedWord is shared by
 * search and the suggestion path, so the word just searched does not bring its suggestions back.
 * The view must be a DtkSearchFragment, since several handlers cast it.
 */
package com.brivevo.shoppingguide.presenter.fpresenter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivevo.shoppingguide.api.ApiClient;
import com.brivevo.shoppingguide.api.ParamSigner;
import com.brivevo.shoppingguide.data.local.SearchHistoryStore;
import com.brivevo.shoppingguide.model.db.Goods_Search_Hot_New;
import com.brivevo.shoppingguide.model.response.ResponseSearchWords;
import com.brivevo.shoppingguide.presenter.fpresenter.contract.ISearchHomePresenter;
import com.brivevo.shoppingguide.ui.activity.SearchResultActivity;
import com.brivevo.shoppingguide.ui.fragment.contract.ISearchHomeView;
import com.brivevo.shoppingguide.ui.fragment.search.DtkSearchFragment;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SearchHomePresenter implements ISearchHomePresenter {
    private final ISearchHomeView view;
    /**
     * Empty until the first search. Typed words and answered requests are compared with it, so
     * suggestions for that word are dropped.
     */
    private String searchedWord = "";

    public SearchHomePresenter(ISearchHomeView view) {
        this.view = view;
    }

    @Override
    public void initSearchViews() {
        // One listener serves all three tag layouts, since every tag is searched by its text.
        TagFlowLayout.OnTagClickListener tagListener = new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                ((DtkSearchFragment) view).searchKeyword(tag);
            }
        };
        view.getHotFlowLayout().setOnTagClickListener(tagListener);
        view.getCategoryFlowLayout().setOnTagClickListener(tagListener);
        view.getHistoryFlowLayout().setOnTagClickListener(tagListener);
        view.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so each keystroke can send a request; trimming makes
                // whitespace-only input count as empty.
                loadRelativeWords(s.toString().trim());
            }
        });
        view.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false and are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchTyped();
                    return true;
                }
                return false;
            }
        });
        view.getRightIconLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTyped();
            }
        });
        view.getRelativeWordList().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ((DtkSearchFragment) view).searchKeyword((String) parent.getItemAtPosition(position));
            }
        });
        view.getClearHistoryLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchHistoryStore.clear(context());
                // Redraws the history tags from the now empty store, which hides the history area.
                refreshOnVisible();
            }
        });
    }

    @Override
    public void loadSearchData() {
        loadWords("search/hot", "", new Action1<List<String>>() {
            @Override
            public void call(List<String> words) {
                showTags(view.getHotListLayout(), view.getHotFlowLayout(), words);
            }
        });
        loadWords("search/classify", "", new Action1<List<String>>() {
            @Override
            public void call(List<String> words) {
                showTags(view.getCategoryListLayout(), view.getCategoryFlowLayout(), words);
            }
        });
        // History is local and shows at once, while the hot and category tags fill in when their
        // answers arrive, in either order.
        refreshOnVisible();
    }

    @Override
    public void search(Goods_Search_Hot_New keyword) {
        // Set first so that a suggestion answer still in flight for this word is discarded by the
        // check in loadRelativeWords.
        searchedWord = keyword.getName();
        view.getRelativeWordLayout().setVisibility(View.GONE);
        SearchHistoryStore.addWord(context(), searchedWord);
        refreshOnVisible();
        SearchResultActivity.start(context(), searchedWord);
    }

    @Override
    public void refreshOnVisible() {
        showTags(view.getHistoryListLayout(), view.getHistoryFlowLayout(), SearchHistoryStore.getWords(context()));
    }

    private Context context() {
        // The context comes from the edit text, so it is only reachable while the view still holds
        // that widget.
        return view.getEditText().getContext();
    }

    private void searchTyped() {
        DtkSearchFragment fragment = (DtkSearchFragment) view;
        fragment.searchKeyword(fragment.getKeyword());
    }

    private void showTags(LinearLayout area, TagFlowLayout flow, List<String> words) {
        flow.setTags(words);
        // An empty word list hides the whole area, not just the tags.
        area.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void loadRelativeWords(final String keyword) {
        // No request is sent for an empty field or for the word just searched; the suggestion list
        // is hidden instead.
        if (keyword.isEmpty() || keyword.equals(searchedWord)) {
            view.getRelativeWordLayout().setVisibility(View.GONE);
            return;
        }
        loadWords("search/suggest", keyword, new Action1<List<String>>() {
            @Override
            public void call(List<String> words) {
                // A later word or a search since the request makes this answer stale.
                if (keyword.equals(((DtkSearchFragment) view).getKeyword()) && !keyword.equals(searchedWord)) {
                    view.getRelativeWordList().setAdapter(
                            new ArrayAdapter<>(context(), android.R.layout.simple_list_item_1, words));
                    view.getRelativeWordLayout().setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    private void loadWords(String route, String keyword, final Action1<List<String>> onWords) {
        Map<String, Object> map = new HashMap<>();
        map.put("r", ParamSigner.encode(route));
        // The hot and category loads pass an empty keyword; only the suggestion route sends typed
        // text.
        map.put("keyword", ParamSigner.encode(keyword));
        ApiClient.getService("http://mapi.shop.example/")
                .getSearchWords(ParamSigner.sign(map, context()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseSearchWords>() {
                    @Override
                    public void call(ResponseSearchWords response) {
                        // The views are gone once the page's view is destroyed.
                        if (response.getStatus() == 0 && view.getEditText() != null) {
                            onWords.call(response.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only printed, leaving the views as they were.
                        throwable.printStackTrace();
                    }
                });
    }
}
