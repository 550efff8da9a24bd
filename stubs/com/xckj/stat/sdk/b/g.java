package com.xckj.stat.sdk.b;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics SDK's event class, under its shrunk name (an outside service, not
 * rebuilt): a(Context, id, label) is an event, b(page) a page start, d() a page end; it records
 * them.
 */
public class g {
    public static final List<String> events = new ArrayList<>();

    public static void a(Context context, String id, String label) {
        events.add("event:" + id + ":" + label);
    }

    public static void b(String page) {
        events.add("start:" + page);
    }

    public static void d() {
        events.add("end");
    }
}
