/*
 * Gives a presenter the loading view, the error view with its reload button, the tab container
 * with its background, and the host activity.
 */
package com.brivevo.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * What the presenter needs of its screen.
 */
public interface IndexDdqView {
    LinearLayout getLoadingView();

    Button getReloadButton();

    LinearLayout getErrorReloadView();

    FrameLayout getTabContainer();

    RelativeLayout getTabBackground();

    Activity getHostActivity();
}
