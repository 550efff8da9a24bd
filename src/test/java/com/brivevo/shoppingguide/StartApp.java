/*
 * Runs the index screen under Robolectric against the local ApiServer and prints what it shows.
 * The test builds IndexActivity and pumps the main looper for a fixed 300 rounds of about 10 ms
 * each, rather than waiting on a condition. It then walks the view tree and prints each visible,
 * non-empty text. It asserts nothing, so it fails only if setup or the walk throws.
 */
package com.brivevo.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivevo.shoppingguide.ui.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command (README): the API server stand-in, then IndexActivity under Robolectric; prints
 * the texts the screen shows once its data has loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp extends ServerTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("API server stand-in at " + server.baseUrl());
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        StringBuilder screen = new StringBuilder("The screen shows:\n");
        collect(activity.getWindow().getDecorView(), screen);
        System.out.println(screen);
    }

    /**
     * Depth-first in child order; a view that is not shown is skipped with its whole subtree,
     * since isShown also checks its ancestors.
     */
    private static void collect(View view, StringBuilder screen) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            screen.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
