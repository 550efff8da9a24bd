package com.brivevo.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The today tab's web view for page effects.
 */
public class XWebView extends WebView {
    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
