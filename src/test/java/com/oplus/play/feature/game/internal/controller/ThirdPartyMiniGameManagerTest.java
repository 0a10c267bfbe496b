package com.oplus.play.feature.game.internal.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nearme.play.model.data.entity.MiniProgramPlatform;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.StringSlots;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.stat2.ExposureReporterTest;
import game.launch2.GameStartResult;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class ThirdPartyMiniGameManagerTest {

    @Before
    public void setUp() {
        ExposureReporterTest.setUpStatistics();
    }

    @After
    public void tearDown() {
        StringSlots.clearAll();
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void aThirdPartyGameStartSendsTheClickContextTheLastClickSetAndClearsIt() throws Exception {
        StringSlots.setPageId("802");
        StringSlots.setModuleId("2047");
        StringSlots.setPkgName("com.example.minigame");
        StringSlots.setUserInputWord("puzzle");

        ThirdPartyMiniGameManager.INSTANCE.reportGameStart();

        List<String> sent = ExposureReporterTest.sentEvents(1);
        assertEquals(sent.toString(), 1, sent.size());
        String event = sent.get(0);
        assertTrue(event, event.contains("page_id=802"));
        assertTrue(event, event.contains("module_id=2047"));
        assertTrue(event, event.contains("p_k=com.example.minigame"));
        // a search page (802/803) also sends the search fields
        assertTrue(event, event.contains("user_input_word=puzzle"));
        assertNull(StringSlots.pageId);
        assertNull(StringSlots.pk);
    }

    @Test
    public void onlyLinksOfAKnownPlatformAreItsMiniGames() {
        ThirdPartyMiniGameManager manager = ThirdPartyMiniGameManager.INSTANCE;
        assertTrue(manager.isWhitelistedUrl("snssdk1128://microgame?app_id=1"));
        assertFalse(manager.isWhitelistedUrl("https://example.com/game"));
        assertFalse(manager.isWhitelistedUrl(null));
        assertEquals("支付宝", manager.findPlatformInfo(0, "alipays://platformapi/startapp?appId=2").getDisplayName());
        assertEquals("com.tencent.mm", manager.findPlatformInfo(MiniProgramPlatform.WECHAT.getCode(), "").getPackageName());
        assertEquals("", manager.findPlatformInfo(0, "https://example.com").getDisplayName());
        assertSame(GameStartResult.RESULT_8, manager.resolveLaunchResult(true, MiniProgramPlatform.DOUYIN));
        assertSame(GameStartResult.RESULT_320, manager.resolveLaunchResult(false, MiniProgramPlatform.ALIPAY));
        assertSame(GameStartResult.RESULT_340, manager.resolveLaunchResult(false, MiniProgramPlatform.WECHAT));
    }
}
