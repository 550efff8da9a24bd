package com.brivevo.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;

import apistub.ApiServer;

/**
 * Starts the API server stand-in for each test and points the app at it.
 */
public abstract class ServerTestBase {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("shoppingguide.api.base", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("shoppingguide.api.base");
    }

    /** The route, answering only after the given time. */
    protected static ApiServer.Route slowed(ApiServer.Route route, long millis) {
        return (query, server) -> {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return route.answer(query, server);
        };
    }

    /** Runs the main looper until the condition holds (background answers post to it), or fails. */
    protected static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }
}
