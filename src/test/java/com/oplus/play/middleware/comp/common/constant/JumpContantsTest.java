package com.oplus.play.middleware.comp.common.constant;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JumpContantsTest {

    @Test
    public void buildJumpUrlMakesQgLinkWithEncodedParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("weburl", "https://a.b/c?d=1");
        String url = JumpContants.buildJumpUrl(JumpContants.ActionEnum.WEB.path(), params);

        Uri uri = Uri.parse(url);
        assertEquals("oap", uri.getScheme());
        assertEquals("qg", uri.getHost());
        assertEquals("/web", uri.getPath());
        assertEquals("https://a.b/c?d=1", uri.getQueryParameter("weburl"));
        assertEquals(1, uri.getQueryParameterNames().size());
    }
}
