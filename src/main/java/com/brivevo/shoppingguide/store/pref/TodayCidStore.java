package com.brivevo.shoppingguide.store.pref;

import android.content.Context;

/**
 * The category a push asked the today tab to show.
 */
public class TodayCidStore {
    private static final String PREFS = "today_cid";

    public static String getCid(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("cid", "-1");
    }

    public static void setCid(Context context, String cid) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("cid", cid).apply();
    }
}
