/*
 * Calls of an all-search page: loading data and two ways to search a keyword.
 */
package com.brivevo.shoppingguide.presenter.fpresenter.contract;

import com.brivevo.shoppingguide.model.db.Goods_Search_Hot_New;

public interface IAllSearchPresenter {
    void loadData();
    void search(Goods_Search_Hot_New keyword);
    void searchDirectly(Goods_Search_Hot_New keyword);
}
