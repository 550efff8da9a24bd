/*
 * Wires the search field of the whole-web page. The keyboard's search action and a tap on the
 * right icon both go to the fragment's own keyword search, while a chosen word object opens the
 * result screen with its name. loadData only installs listeners, so it needs the view's field and
 * icon to exist already.
 */
package com.brivevo.shoppingguide.presenter.fpresenter;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.brivevo.shoppingguide.model.db.Goods_Search_Hot_New;
import com.brivevo.shoppingguide.presenter.fpresenter.contract.IAllSearchPresenter;
import com.brivevo.shoppingguide.ui.activity.SearchResultActivity;
import com.brivevo.shoppingguide.ui.fragment.contract.IAllSearchView;
import com.brivevo.shoppingguide.ui.fragment.search.AllSearchFragment;

/**
 * The whole-web search page. There is no web search engine here: it searches the shop's goods, as
 * the other page does.
 */
public class AllSearchPresenter implements IAllSearchPresenter {
    private final IAllSearchView view;

    public AllSearchPresenter(IAllSearchView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        view.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false leaves other actions to the
                // default handling.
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
    }

    private void searchTyped() {
        // The cast requires the view given to the constructor to be an AllSearchFragment; any
        // other IAllSearchView throws ClassCastException here.
        AllSearchFragment fragment = (AllSearchFragment) view;
        fragment.searchKeyword(fragment.getKeyword());
    }

    @Override
    public void search(Goods_Search_Hot_New keyword) {
        SearchResultActivity.start(view.getEditText().getContext(), keyword.getName());
    }

    @Override
    public void searchDirectly(Goods_Search_Hot_New keyword) {
        // Behaves exactly like search, with no extra step between picking a word and opening the
        // results.
        search(keyword);
    }
}
