/*
 * Keeps one string in private shared preferences under the key "last". The getter returns an empty
 * string until something is saved, and each save overwrites the previous value.
 */
package com.brivevo.shoppingguide.data.local;

import android.content.Context;

/**
 * The last clipboard word the search screen offered.
 */
public class KeywordStore {
    private static final String PREFS = "keyword";

    public static String getLastKeyword(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("last", "");
    }

    public static void saveLastKeyword(Context context, String keyword) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("last", keyword).apply();
    }
}
