package com.brivevo.shoppingguide.presenter.fpresenter;

import com.brivevo.shoppingguide.presenter.fpresenter.contract.IndexDdqPresenter;
import com.brivevo.shoppingguide.ui.fragment.view.IndexDdqView;

public class IndexDdqPresenterImpl implements IndexDdqPresenter {
    private final IndexDdqView view;

    public IndexDdqPresenterImpl(IndexDdqView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onRoundSelected(int position, String roundShow) {
    }
}
