/*
 * Converts pixels to dp by dividing by the display density and rounding, so 45 px at density 1.5
 * gives 30.
 */
package com.brivevo.shoppingguide.util.tools;

import android.content.Context;

public class DensityUtils {
    public static int px2dp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
