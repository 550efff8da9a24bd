package com.brivevo.shoppingguide.presenter.fpresenter;

import com.brivevo.shoppingguide.presenter.fpresenter.contract.PersonalPresenterContract;
import com.brivevo.shoppingguide.ui.fragment.view.PersonalView;

public class PersonalPresenter implements PersonalPresenterContract {
    private final PersonalView view;

    public PersonalPresenter(PersonalView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void share() {
    }

    @Override
    public void checkUpdate() {
    }

    @Override
    public void openPersonalPage(int type) {
    }

    @Override
    public void openTradePage(int type) {
    }
}
