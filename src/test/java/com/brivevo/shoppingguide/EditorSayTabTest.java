/*
 * Drives the editor tab of IndexActivity under Robolectric. It reaches the tab's WebView by the
 * swipe_target id and uses its ShadowWebView to fire client callbacks and to count reloads, back
 * steps and destroy calls. The tests cover the page URL and progress bar, pull-to-refresh, the
 * back key, the error view with its reload button, and destroying the WebView along with the
 * activity.
 */
package com.brivevo.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.brivevo.shoppingguide.ui.activity.IndexActivity;
import com.brivevo.shoppingguide.ui.fragment.index.IndexEditorSayFragment;
import com.dataoke.shoppingguide.app795555.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class EditorSayTabTest extends ServerTestBase {
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;
    private View root;
    private WebView webView;
    private ShadowWebView shadow;

    @Before
    public void openTab() {
        // setup takes the activity through create, start, resume and visible. The controller is
        // kept so one test can finish the lifecycle.
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        activity.showTab(4);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexEditorSayFragment) {
                root = fragment.getView();
            }
        }
        webView = root.findViewById(R.id.swipe_target);
        shadow = shadowOf(webView);
    }

    @Test
    public void loadsEditorPageWithProgressAndRefresh() {
        assertEquals(server.baseUrl() + "page/editor", shadow.getLastLoadedUrl());
        View progress = root.findViewById(R.id.progress_webview_editor_say);
        // Progress below 100 keeps the bar visible, and 100 hides it.
        shadow.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, progress.getVisibility());

        SwipeToLoadLayout swipe = root.findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        // Starting a refresh reloads the WebView once. The refresh indicator stays on until the
        // client's onPageFinished runs.
        assertEquals(1, shadow.getReloadInvocations());
        assertTrue(swipe.isRefreshing());
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void backGoesBackInHistoryOnlyWhileItCan() {
        shadow.setCanGoBack(true);
        // While the WebView can go back, the activity's back key steps back once and reports the
        // key as handled.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadow.getGoBackInvocations());

        shadow.setCanGoBack(false);
        // With no history, the fragment's static handler reports the key as unhandled and does not
        // step back, so the count stays at 1.
        assertFalse(IndexEditorSayFragment.handleKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadow.getGoBackInvocations());
    }

    @Test
    public void loadErrorShowsErrorViewAndReloadLoadsAgain() {
        View error = root.findViewById(R.id.linear_error_reload);
        assertEquals(View.GONE, error.getVisibility());
        // -2 is WebViewClient.ERROR_HOST_LOOKUP.
        shadow.getWebViewClient().onReceivedError(webView, -2, "unreachable", shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, error.getVisibility());

        // Loading a different URL first shows that the reload button loads the editor URL again,
        // rather than whatever page is current.
        webView.loadUrl("about:blank");
        root.findViewById(R.id.btn_error_reload).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(server.baseUrl() + "page/editor", shadow.getLastLoadedUrl());
    }

    @Test
    public void leavingTheAppDestroysTheWebView() {
        // Ending the activity must destroy the WebView.
        controller.pause().stop().destroy();
        assertTrue(shadow.wasDestroyCalled());
    }
}
