package com.brivevo.shoppingguide.presenter.fpresenter;

import com.brivevo.shoppingguide.model.db.Goods_Search_Hot_New;
import com.brivevo.shoppingguide.presenter.fpresenter.contract.ISearchHomePresenter;
import com.brivevo.shoppingguide.ui.fragment.contract.ISearchHomeView;

public class SearchHomePresenter implements ISearchHomePresenter {
    private final ISearchHomeView view;

    public SearchHomePresenter(ISearchHomeView view) {
        this.view = view;
    }

    @Override
    public void initSearchViews() {
    }

    @Override
    public void loadSearchData() {
    }

    @Override
    public void search(Goods_Search_Hot_New keyword) {
    }

    @Override
    public void refreshOnVisible() {
    }
}
