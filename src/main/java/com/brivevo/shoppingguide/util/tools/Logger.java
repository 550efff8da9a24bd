/*
 * Writes a debug log line under the tag shoppingguide.
 */
package com.brivevo.shoppingguide.util.tools;

import android.util.Log;

public class Logger {
    public static void debug(String msg) {
        Log.d("shoppingguide", msg);
    }
}
