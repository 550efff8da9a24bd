package com.brivevo.shoppingguide.api;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the API service. The system property shoppingguide.api.base, when set, replaces the
 * address the code names, so that the app talks to a server on this machine.
 */
public class ApiClient {
    private static final Map<String, ApiService> services = new HashMap<>();

    public static String baseUrl(String baseUrl) {
        return System.getProperty("shoppingguide.api.base", baseUrl);
    }

    public static synchronized ApiService getService(String baseUrl) {
        String base = baseUrl(baseUrl);
        ApiService service = services.get(base);
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(base)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            services.put(base, service);
        }
        return service;
    }
}
