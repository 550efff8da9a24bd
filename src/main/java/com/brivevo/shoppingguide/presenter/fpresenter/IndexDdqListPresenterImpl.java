package com.brivevo.shoppingguide.presenter.fpresenter;

import com.brivevo.shoppingguide.presenter.fpresenter.contract.IndexDdqListPresenter;
import com.brivevo.shoppingguide.ui.fragment.iview.IndexDdqListView;

public class IndexDdqListPresenterImpl implements IndexDdqListPresenter {
    private final IndexDdqListView view;

    public IndexDdqListPresenterImpl(IndexDdqListView view) {
        this.view = view;
    }

    @Override
    public void initList() {
    }

    @Override
    public void loadData(int type) {
    }

    @Override
    public void updateCurrentPosition(int position) {
    }
}
