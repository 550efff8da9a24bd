package com.brivevo.shoppingguide.api;

import android.content.Context;

import com.dataoke.shoppingguide.app795555.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs the API requests: a time and an MD5 signature over the sorted "key=value" pairs, as sent,
 * and the app's secret (R.string.api_secret). The server refuses a request whose signature does
 * not match.
 */
public class ParamSigner {

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Map<String, Object> sign(Map<String, Object> params, Context context) {
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("sign", signature(params, context.getString(R.string.api_secret)));
        return params;
    }

    /** The signature of the parameters other than "sign", which the server computes the same way. */
    public static String signature(Map<String, ?> params, String secret) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, ?> entry : new TreeMap<>(params).entrySet()) {
            if (!entry.getKey().equals("sign")) {
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        text.append("secret=").append(secret);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
