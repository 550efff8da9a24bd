/*
 * Declares the shop API calls as Retrofit methods that return RxJava observables. Every method
 * requests the same path and differs only in its query map, so the server chooses the operation
 * from the parameters. Callers build the map, pass it through ParamSigner.sign and subscribe to
 * the result.
 */
package com.brivevo.shoppingguide.api;

import com.brivevo.shoppingguide.model.response.ResponseHalfFare;
import com.brivevo.shoppingguide.model.response.ResponseSearchWords;
import com.brivevo.shoppingguide.model.response.ResponseRushRounds;
import com.brivevo.shoppingguide.model.response.ResponseTodayClassify;
import com.brivevo.shoppingguide.model.response.ResponseTodayHeader;
import com.brivevo.shoppingguide.model.response.ResponseVersion;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The shop's API: each call is a GET of the base address with the signed parameters as its query
 * (the route in "r").
 */
public interface ApiService {
    /**
     * "." resolves to the base address itself, so the path never changes between calls. With
     * encoded = true the values go out unescaped a second time, which is why callers run them
     * through ParamSigner.encode before signing. Several methods share ResponseHalfFare because
     * each answers with a goods list.
     */
    @GET(".")
    Observable<ResponseHalfFare> getEveryRushList(@QueryMap(encoded = true) Map<String, Object> params);

    @GET(".")
    Observable<ResponseSearchWords> getSearchWords(@QueryMap(encoded = true) Map<String, Object> params);

    @GET(".")
    Observable<ResponseHalfFare> searchGoods(@QueryMap(encoded = true) Map<String, Object> params);

    @GET(".")
    Observable<ResponseRushRounds> getRushRounds(@QueryMap(encoded = true) Map<String, Object> params);

    @GET(".")
    Observable<ResponseHalfFare> getRoundGoods(@QueryMap(encoded = true) Map<String, Object> params);

    @GET(".")
    Observable<ResponseHalfFare> getNineNineList(@QueryMap(encoded = true) Map<String, Object> params);

    @GET(".")
    Observable<ResponseTodayClassify> getTodayClassify(@QueryMap(encoded = true) Map<String, Object> params);

    @GET(".")
    Observable<ResponseHalfFare> getTodayGoods(@QueryMap(encoded = true) Map<String, Object> params);

    @GET(".")
    Observable<ResponseTodayHeader> getTodayHeader(@QueryMap(encoded = true) Map<String, Object> params);

    @GET(".")
    Observable<ResponseTodayHeader> getTodayFloatAd(@QueryMap(encoded = true) Map<String, Object> params);

    @GET(".")
    Observable<ResponseVersion> getLatestVersion(@QueryMap(encoded = true) Map<String, Object> params);
}
