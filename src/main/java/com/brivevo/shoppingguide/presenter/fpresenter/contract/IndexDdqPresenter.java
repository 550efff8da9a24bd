/*
 * Calls of a ddq page: loading data and handling a selected round.
 */
package com.brivevo.shoppingguide.presenter.fpresenter.contract;

public interface IndexDdqPresenter {
    void loadData();
    void onRoundSelected(int position, String roundShow);
}
