package com.oplus.play.middleware.comp.common.net;

import static org.junit.Assert.assertEquals;

import com.heytap.instant.game.web.proto.common.Response;

import org.junit.Test;


public class LatestNewsCallbackTest {

    private final StringBuilder seen = new StringBuilder();

    private final LatestNewsCallback<String> callback = new LatestNewsCallback<String>() {
        @Override
        public void onServerError(ResponseStatus status) {
            seen.append("server:").append(status.getCode());
        }

        @Override
        public void onDataReceived(String data) {
            seen.append("data:").append(data);
        }

        @Override
        public void onNetworkError(ResponseStatus status) {
            seen.append("network");
        }
    };

    @Test
    public void successCodeDeliversDataOtherCodesAreServerErrors() {
        Response<String> ok = new Response<>("2000", "");
        ok.setData("news");
        callback.onSuccess(ok);
        assertEquals("data:news", seen.toString());

        seen.setLength(0);
        callback.onSuccess(new Response<>("5000", "busy"));
        assertEquals("server:5000", seen.toString());
    }
}
