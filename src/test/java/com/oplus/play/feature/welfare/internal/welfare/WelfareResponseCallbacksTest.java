package com.oplus.play.feature.welfare.internal.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.heytap.instant.game.web.proto.common.Response;
import com.oplus.play.middleware.comp.common.net.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.net.response.ResponseError;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class WelfareResponseCallbacksTest {

    @Test
    public void aCoinConversionSucceedsOnlyOnItsTwoSuccessCodes() {
        List<Boolean> results = new ArrayList<>();
        LightCoinConvertCallback callback = new LightCoinConvertCallback(ok -> {
            results.add(ok);
            return Unit.INSTANCE;
        });
        callback.onSuccessWrapper(new Response<>("2000", "ok"));
        callback.onSuccessWrapper(new Response<>("5004", "converted before"));
        callback.onSuccessWrapper(new Response<>("5001", "failed"));
        callback.onSuccessWrapper(null);
        callback.onFailureWrapper(new ResponseError());
        assertEquals(List.of(true, true, false, false, false), results);
    }

    @Test
    public void aWelfareRequestHandsOnOnlyASuccessfulResponse() {
        List<Object> results = new ArrayList<>();
        GenericResultCallback callback = new GenericResultCallback(rsp -> {
            results.add(rsp);
            return Unit.INSTANCE;
        });
        BaseResponse<String> ok = new BaseResponse<>();
        ok.setCode("200");
        BaseResponse<String> refused = new BaseResponse<>();
        refused.setCode("4001");
        callback.onSuccessWrapper(ok);
        callback.onSuccessWrapper(refused);
        callback.onFailureWrapper(new ResponseError());
        assertEquals(3, results.size());
        assertSame(ok, results.get(0));
        assertNull(results.get(1));
        assertNull(results.get(2));
    }
}
