/*
 * Stores the search history as one newline-joined string in private shared preferences. It is read
 * back into a mutable list and rewritten whole on each addition.
 */
package com.brivevo.shoppingguide.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The searched words, the latest first, each once.
 */
public class SearchHistoryStore {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    public static List<String> getWords(Context context) {
        String words = prefs(context).getString("words", "");
        // A missing entry yields an empty list, since splitting an empty string would give a list
        // holding one empty word.
        return words.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(words.split("\n")));
    }

    public static void addWord(Context context, String word) {
        List<String> words = getWords(context);
        // Removing before inserting at 0 moves a repeated word to the front rather than
        // duplicating it: [b, a] plus a gives [a, b].
        words.remove(word);
        words.add(0, word);
        prefs(context).edit().putString("words", TextUtils.join("\n", words)).apply();
    }

    public static void clear(Context context) {
        prefs(context).edit().remove("words").apply();
    }
}
