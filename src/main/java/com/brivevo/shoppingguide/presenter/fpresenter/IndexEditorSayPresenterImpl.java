package com.brivevo.shoppingguide.presenter.fpresenter;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivevo.shoppingguide.api.ApiClient;
import com.brivevo.shoppingguide.presenter.fpresenter.contract.IndexEditorSayPresenter;
import com.brivevo.shoppingguide.ui.fragment.view.IndexEditorSayView;

/**
 * Drives the web page of the editor tab. init installs the page and progress callbacks and the
 * reload button, loadPage opens the editor page under the API base address, refresh reloads the
 * current page, and onKeyDown lets back walk the web history first. init must come before loadPage
 * so that the first load already reports progress and errors.
 */
public class IndexEditorSayPresenterImpl implements IndexEditorSayPresenter {
    private final IndexEditorSayView view;

    public IndexEditorSayPresenterImpl(IndexEditorSayView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                // Finishing a page ends both the progress bar and any pull-to-refresh started
                // through refresh.
                view.getProgressBar().setVisibility(View.GONE);
                view.getSwipeLayout().setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // This only shows the error view; the reload button hides it before loading again.
                view.getErrorReloadView().setVisibility(View.VISIBLE);
            }
        });
        view.getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                view.getProgressBar().setProgress(newProgress);
                // The bar shows below 100 and hides at 100: progress 40 shows it at 40, and 100
                // hides it.
                view.getProgressBar().setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getErrorReloadView().setVisibility(View.GONE);
                loadPage();
            }
        });
    }

    @Override
    public void loadPage() {
        // Going through ApiClient.baseUrl lets the shoppingguide.api.base property redirect this
        // page too. The base must end with a slash for the appended path to join correctly.
        view.getWebView().loadUrl(ApiClient.baseUrl("http://mapi.shop.example/") + "page/editor");
    }

    @Override
    public void refresh() {
        view.getWebView().reload();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the web view has history; returning false lets the host
        // handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && view.getWebView().canGoBack()) {
            view.getWebView().goBack();
            return true;
        }
        return false;
    }
}
