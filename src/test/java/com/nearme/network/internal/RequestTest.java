package com.nearme.network.internal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    @Test
    public void setIpReplacesAnIpHostAndKeepsAHostName() {
        Request byIp = new Request("http://10.0.0.1:8080/a");
        byIp.setIp("10.0.0.2");
        assertEquals("http://10.0.0.2:8080/a", byIp.getUrl());
        assertEquals("http://10.0.0.1:8080/a", byIp.getOriginalUrl());

        Request byName = new Request("https://example.com/a");
        byName.setIp("10.0.0.2");
        assertEquals("https://example.com/a", byName.getUrl());
    }
}
