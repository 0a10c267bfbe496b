package com.nearme.network.internal;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class NetWorkErrorTest {

    @Test
    public void messageCarriesCodeAndBodyOfTheFailedResponse() {
        NetworkResponse response = new NetworkResponse();
        response.statusCode = 503;
        response.updateInputStream(new ByteArrayInputStream("busy".getBytes(StandardCharsets.UTF_8)));

        NetWorkError error = new NetWorkError(response);

        assertEquals(503, error.getErrorCode());
        // getMessage reads the body twice: it must come back whole both times.
        assertEquals("network error#responseCode:503busy", error.getMessage());
    }
}
