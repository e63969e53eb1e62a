/*
 * Parses HttpResp envelopes with Gson and checks three things. Code 1 counts as success,
 * HttpRespFunc unwraps such an envelope to its data list, and code 0 with no data does not count
 * as success.
 */
package com.quavalin.medicine.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavalin.medicine.data.model.HttpResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class HttpRespFuncTest {

    @Test
    public void envelopeUnwrapsToDataAndOnlyCodeOneSucceeds() {
        // The anonymous TypeToken subclass keeps the full generic type, so data is parsed as a
        // List<String>.
        HttpResp<List<String>> ok = new Gson().fromJson("{\"code\":1,\"msg\":\"ok\",\"data\":[\"a\",\"b\"]}",
                new TypeToken<HttpResp<List<String>>>() { }.getType());
        assertTrue(ok.isSuccessful());
        // toBlocking().single() runs the map at once and fails unless exactly one value comes out.
        List<String> data = Observable.just(ok).map(new HttpRespFunc<List<String>>()).toBlocking().single();
        assertEquals(2, data.size());
        assertEquals("b", data.get(1));

        HttpResp<?> zero = new Gson().fromJson("{\"code\":0,\"msg\":\"no\"}", HttpResp.class);
        assertFalse(zero.isSuccessful());
    }
}
