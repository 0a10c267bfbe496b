package com.oplus.nearx.track.internal.upload.net.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import netmodel.BalanceResponse;
import tracking.TrackRequest;

@RunWith(RobolectricTestRunner.class)
public class HttpsURLConnectionNetworkControlTest {

    @Test
    public void failedUploadAnswers400WithTheRequestsExtraData() {
        GlobalConfigHelper.init(RuntimeEnvironment.getApplication());
        TrackRequest request = new TrackRequest.Builder()
                .method("POST")
                .addConfig("batch", "7")
                .params(java.util.Collections.singletonMap("appId", "1"))
                .body(new byte[]{1})
                .build("https://127.0.0.1:1/upload");

        BalanceResponse response = new HttpsURLConnectionNetworkControl(1L, request).sendRequest();

        assertEquals(400, response.getCode());
        assertFalse(response.isSuccess());
        assertEquals("7", response.extraData().get("batch"));
    }
}
