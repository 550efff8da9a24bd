package com.brivevo.shoppingguide.util.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {
    /**
     * "yyyy-MM-dd HH:mm:ss" in this machine's time zone as Unix seconds; 0 for text that is no such
     * time.
     */
    public static long toTimestamp(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime() / 1000;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
