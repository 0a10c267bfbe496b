package com.oplus.play.middleware.comp.common.net;

import static org.junit.Assert.assertEquals;

import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.UrlProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayApiUrlsTest {

    private UrlProvider heldProvider;
    private String host = "http://localhost:8081";

    @Before
    public void setUp() {
        heldProvider = AppBusinessProxy.getUrlProvider();
        AppBusinessProxy.setUrlProvider(() -> host);
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setUrlProvider(heldProvider);
    }

    @Test
    public void theServiceUrlsAreBuiltOnTheSetHostAtEachCall() {
        assertEquals("http://localhost:8081/splash/v1/splash/batch", PlayApiUrls.splashBatchUrl());
        assertEquals("http://localhost:8081/gamelist/list/game", PlayApiUrls.GameListApi.listGameUrl());
        assertEquals("http://localhost:8081/gamelist/card/getCardById", PlayApiUrls.GameCardApi.cardByIdUrl());

        host = "http://localhost:9090";
        assertEquals("http://localhost:9090/splash/v1/splash/batch", PlayApiUrls.splashBatchUrl());

        assertEquals("http://a.test/x?y=1", PlayApiUrls.stripWhitespace(" http://a.test/ x?y=1\t\n"));
    }
}
