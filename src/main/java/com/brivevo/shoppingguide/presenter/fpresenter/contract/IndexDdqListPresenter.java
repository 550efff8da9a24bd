/*
 * Calls of a ddq list: list setup, loading by type, position counter.
 */
package com.brivevo.shoppingguide.presenter.fpresenter.contract;

public interface IndexDdqListPresenter {
    void initList();
    void loadData(int type);
    void updateCurrentPosition(int position);
}
