/*
 * Converts dp to pixels by the display density, rounding to the nearest pixel (10 dp at density
 * 1.5 gives 15 px). Also gives the screen width in pixels.
 */
package com.brivevo.shoppingguide.util.screen;

import android.content.Context;

public class DensityUtils {
    public static int dpToPx(Context context, double dp) {
        return (int) Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
