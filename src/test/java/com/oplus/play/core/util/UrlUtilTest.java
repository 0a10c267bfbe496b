package com.oplus.play.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilTest {

    @Test
    public void parametersAreAddedReplacedAndRemoved() {
        HashMap<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        params.put("b", "2");
        assertEquals("http://h/p?a=1&b=2", UrlUtil.buildUrlWithParams("http://h/p", params));
        assertEquals("http://h/p?x=0&a=1&b=2", UrlUtil.buildUrlWithParams("http://h/p?x=0", params));

        assertEquals("http://h/p?b=2", UrlUtil.removeQueryParams("http://h/p?a=1&b=2", "a"));
        assertEquals("http://h/p", UrlUtil.removeQueryParams("http://h/p?a=1", "a"));
        assertEquals("http://h/p?b=2&a=new%20one",
                UrlUtil.addQueryParams("http://h/p?a=1&b=2", Collections.singletonMap("a", "new one")));
    }

    @Test
    public void theQueryIsReadUpToTheFragment() {
        assertEquals("a=1&b=2", UrlUtil.getQueryString("http://h/p?a=1&b=2#top"));
        Map<String, String> params = UrlUtil.parseQueryParams("http://h/p?a=1&empty=&b=2#top");
        assertEquals(2, params.size());
        assertEquals("2", params.get("b"));
        assertEquals("v", UrlUtil.parseParams("k=v").get("k"));
        assertNull(UrlUtil.getQueryString("http://h/p"));
        assertTrue(UrlUtil.hasQueryParameters("http://h/p?a=1"));
        assertFalse(UrlUtil.hasQueryParameters("http://h/p?"));
    }

    @Test
    public void theCacheLifetimeComesFromMaxAgeElseItIsAWeek() {
        assertEquals(60_000L, UrlUtil.getCacheMaxAge(Collections.singletonMap("cache-control", "public, max-age=60")));
        assertEquals(604_800_000L, UrlUtil.getCacheMaxAge(Collections.singletonMap("Cache-Control", "max-age=0")));
        assertEquals(604_800_000L, UrlUtil.getCacheMaxAge(Collections.emptyMap()));
    }

    @Test
    public void aResourceIsTypedByItsHeaderOrExtension() {
        assertEquals("text/html", UrlUtil.getContentType(Collections.singletonMap("content-type", "text/html; charset=utf-8")));
        assertEquals("js", UrlUtil.getFileExtension("http://h/app.js?v=3"));
        assertEquals("font/woff2", UrlUtil.getMimeType("woff2"));
        assertEquals("b", UrlUtil.getPathSegment("http://h/a/b/c"));
        assertTrue(UrlUtil.isPdfUrl("http://h/files/Guide.PDF"));
        assertFalse(UrlUtil.isPdfUrl("http://h/files/guide.html"));
    }

    @Test
    public void parametersAddedToAUrlWithAFragmentGoBeforeTheFragment() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", "t1");
        assertEquals("http://h/detail?id=5&token=t1#comments",
                UrlUtil.buildUrlWithParams("http://h/detail?id=5#comments", params));
    }

    @Test
    public void aValueHoldingEqualsSignsIsReadWhole() {
        assertEquals("YWJjZA==", UrlUtil.parseQueryParams("http://h/p?sign=YWJjZA==&b=2").get("sign"));
        assertEquals("a=b", UrlUtil.parseParams("k=a=b").get("k"));
    }
}
