/*
 * Calls of the search home page, which SearchHomePresenter implements: view wiring, word loads,
 * searching and history refresh.
 */
package com.brivevo.shoppingguide.presenter.fpresenter.contract;

import com.brivevo.shoppingguide.model.db.Goods_Search_Hot_New;

public interface ISearchHomePresenter {
    void initSearchViews();
    void loadSearchData();
    void search(Goods_Search_Hot_New keyword);
    void refreshOnVisible();
}
