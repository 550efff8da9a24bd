/*
 * Calls of the personal page: loading, cache clearing, sharing, update checks and opening pages by
 * type code.
 */
package com.brivevo.shoppingguide.presenter.fpresenter.contract;

public interface PersonalPresenterContract {
    void loadData();
    void clearCache();
    void share();
    void checkUpdate();
    void openPersonalPage(int type);
    void openTradePage(int type);
}
