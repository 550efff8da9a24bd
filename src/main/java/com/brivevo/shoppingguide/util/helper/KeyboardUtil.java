/*
 * Hides the soft keyboard for the window the given view is attached to, passing the flags on to
 * InputMethodManager.
 */
package com.brivevo.shoppingguide.util.helper;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {
    public static void hideSoftInput(View view, int flags) {
        InputMethodManager manager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), flags);
    }
}
