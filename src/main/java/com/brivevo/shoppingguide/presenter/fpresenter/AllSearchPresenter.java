package com.brivevo.shoppingguide.presenter.fpresenter;

import com.brivevo.shoppingguide.model.db.Goods_Search_Hot_New;
import com.brivevo.shoppingguide.presenter.fpresenter.contract.IAllSearchPresenter;
import com.brivevo.shoppingguide.ui.fragment.contract.IAllSearchView;

public class AllSearchPresenter implements IAllSearchPresenter {
    private final IAllSearchView view;

    public AllSearchPresenter(IAllSearchView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void search(Goods_Search_Hot_New keyword) {
    }

    @Override
    public void searchDirectly(Goods_Search_Hot_New keyword) {
    }
}
