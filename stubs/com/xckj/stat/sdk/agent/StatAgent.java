package com.xckj.stat.sdk.agent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics SDK's page agent (an outside service, not rebuilt): it records the
 * page starts and ends it is told.
 */
public class StatAgent {
    public static final List<String> events = new ArrayList<>();

    public static void onPageStart() {
        events.add("start");
    }

    public static void onPageEnd(String page) {
        events.add("end:" + page);
    }
}
