/*
 * Calls of a today category page: list and order setup, typed loads, float counter.
 */
package com.brivevo.shoppingguide.presenter.fpresenter.contract;

public interface IndexTodayCategoryPresenter {
    void initList();
    void initOrderView();
    void loadData(int type);
    void updateCurrentPosition(int position);
}
