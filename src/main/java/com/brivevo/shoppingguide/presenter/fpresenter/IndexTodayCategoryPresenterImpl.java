package com.brivevo.shoppingguide.presenter.fpresenter;

import com.brivevo.shoppingguide.presenter.fpresenter.contract.IndexTodayCategoryPresenter;
import com.brivevo.shoppingguide.ui.fragment.iview.IndexTodayCategoryView;

public class IndexTodayCategoryPresenterImpl implements IndexTodayCategoryPresenter {
    private final IndexTodayCategoryView view;

    public IndexTodayCategoryPresenterImpl(IndexTodayCategoryView view) {
        this.view = view;
    }

    @Override
    public void initList() {
    }

    @Override
    public void initOrderView() {
    }

    @Override
    public void loadData(int type) {
    }

    @Override
    public void updateCurrentPosition(int position) {
    }
}
