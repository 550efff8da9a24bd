/*
 * Calls of the editor-say page: setup, page loads, refresh, and key presses answered with a
 * boolean.
 */
package com.brivevo.shoppingguide.presenter.fpresenter.contract;

import android.view.KeyEvent;

public interface IndexEditorSayPresenter {
    void init();
    void loadPage();
    void refresh();
    boolean onKeyDown(int keyCode, KeyEvent event);
}
