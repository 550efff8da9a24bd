/*
 * WebChromeClient for the fragment's web effects view: it keeps the fragment it was built with,
 * ignores progress updates and leaves received titles to the default handling.
 */
package com.brivevo.shoppingguide.ui.fragment.index;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * @desc 今日 webview
 */

class IndexTodayWebChromeClient extends WebChromeClient {
    final IndexTodayNewsFragment fragment;

    IndexTodayWebChromeClient(IndexTodayNewsFragment fragmentIndexToday) {
        fragment = fragmentIndexToday;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
