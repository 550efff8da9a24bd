package com.brivevo.shoppingguide.presenter.fpresenter;

import android.view.KeyEvent;
import com.brivevo.shoppingguide.presenter.fpresenter.contract.IndexEditorSayPresenter;
import com.brivevo.shoppingguide.ui.fragment.view.IndexEditorSayView;

public class IndexEditorSayPresenterImpl implements IndexEditorSayPresenter {
    private final IndexEditorSayView view;

    public IndexEditorSayPresenterImpl(IndexEditorSayView view) {
        this.view = view;
    }

    @Override
    public void init() {
    }

    @Override
    public void loadPage() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
