/*
 * Gives a presenter the swipe layout around a web view, the web view and its progress bar, the
 * error view with its reload button, and the host activity.
 */
package com.brivevo.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import im.delight.android.webview.AdvancedWebView;

/**
 * What the presenter needs of its screen.
 */
public interface IndexEditorSayView {
    SwipeToLoadLayout getSwipeLayout();

    AdvancedWebView getWebView();

    ProgressBar getProgressBar();

    LinearLayout getErrorReloadView();

    Button getReloadButton();

    Activity getHostActivity();
}
