/*
 * Calls the every-rush list endpoint through ApiClient, with parameters encoded and signed by
 * ParamSigner. One test checks that a signed request returns status 0 with data. The other checks
 * that a request changed after signing does not get status 0.
 */
package com.brivevo.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.brivevo.shoppingguide.api.ApiClient;
import com.brivevo.shoppingguide.api.ParamSigner;
import com.brivevo.shoppingguide.model.response.ResponseHalfFare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApiServerTest extends ServerTestBase {

    /**
     * Each value is encoded before the map goes to sign, which also receives the Robolectric
     * application context.
     */
    private Map<String, Object> everyParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("r", ParamSigner.encode("ddq/every"));
        map.put("rob", ParamSigner.encode("2"));
        map.put("type", ParamSigner.encode("1"));
        return ParamSigner.sign(map, RuntimeEnvironment.getApplication());
    }

    @Test
    public void signedRequestGetsData() {
        ResponseHalfFare fare = ApiClient.getService("http://mapi.shop.example/")
                .getEveryRushList(everyParams()).toBlocking().first();
        assertEquals(0, fare.getStatus());
        assertFalse(fare.getData().isEmpty());
    }

    @Test
    public void wrongSignatureIsRefused() {
        Map<String, Object> params = everyParams();
        // Replaces an encoded, already-signed value with a raw one, so the request no longer
        // matches what was signed.
        params.put("rob", "1");
        ResponseHalfFare fare = ApiClient.getService("http://mapi.shop.example/")
                .getEveryRushList(params).toBlocking().first();
        assertNotEquals(0, fare.getStatus());
    }
}
