/*
 * Reads the text of the clipboard's first item, trimmed of surrounding whitespace.
 */
package com.brivevo.shoppingguide.util.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtil {
    /**
     * The clipboard's first item as text, or "" when it holds none.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager.getPrimaryClip();
        // Three cases give an empty string: no clip, a clip with no items, or a first item without
        // text, such as one holding only a URI.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString().trim();
    }
}
