package com.oplus.play.middleware.comp.common.feature.nonetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import app.host.IAppRuntime;
import com.oplus.play.middleware.comp.common.module.data.PageItem;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.model.CardPage;
import app.host.TransferUtil;
import net.ralrero.UrlParams;
import network.intercept.Interceptor;

@RunWith(RobolectricTestRunner.class)
@Config(application = CacheSubPageManagerTest.TestApp.class)
public class CacheSubPageManagerTest {

    @After
    public void tearDown() throws Exception {
        TestApp.platformType = 0;
        CommonConfigUtil.applyWhiteListConfig(new JSONObject(), true);
        CacheSubPageManager.Companion.setInstance(null);
    }

    private static PageItem page(int id, Integer preCache, String statId) {
        PageItem item = new PageItem(id, "p" + id, null, null, null, null, statId, 1, 0, preCache,
                -1, 0L, null, 0, 0, 0L, null, 0, 0L, "");
        return item;
    }

    @Test
    public void theFirstPageMarkedForPreCacheIsTakenAndPreCacheNeedsTheSwitchAndPlatform80700() throws Exception {
        CacheSubPageManager manager = CacheSubPageManager.Companion.getInstance();
        assertFalse(manager.applyPreCachePage(Arrays.asList(page(1, 0, "s1"), page(2, null, "s2"))));
        assertEquals("-1", manager.getPreCachePageId());

        assertTrue(manager.applyPreCachePage(Arrays.asList(page(1, 0, "s1"), page(5, 1, "s5"), page(6, 1, "s6"))));
        assertEquals("5", manager.getPreCachePageId());
        assertEquals("s5", manager.getStatId());

        TestApp.platformType = 80700;
        assertFalse(manager.isPreCacheEnabled());
        CommonConfigUtil.applyWhiteListConfig(new JSONObject().put("enable_no_network_area_switch", "true"), true);
        assertTrue(manager.isPreCacheEnabled());
        TestApp.platformType = 80699;
        assertFalse(manager.isPreCacheEnabled());
    }

    private static GameDto game(String pkg) {
        GameInfo info = new GameInfo();
        info.setPkgName(pkg);
        GameDto dto = new GameDto();
        dto.setGameInfo(info);
        return dto;
    }

    private static CardDto card(int svrCode, ResourceDto... resources) {
        CardDto card = new CardDto();
        card.setSvrCode(svrCode);
        card.setResourceDtoList(new ArrayList<>(Arrays.asList(resources)));
        return card;
    }

    @Test
    public void theOfflinePageGivesTheGamesOfItsGameCardsAndNoneWhenAGameCardIsEmpty() {
        CacheSubPageManager manager = CacheSubPageManager.Companion.getInstance();
        CardPage page = new CardPage(0);
        page.setCards(new ArrayList<>(Arrays.asList(
                card(1009, game("com.a"), new ResourceDto(), game("com.b")),
                card(1001, game("com.c")))));
        manager.setCardList(page);

        List<GameDto> games = manager.parseLocalGames();
        assertEquals(2, games.size());
        assertEquals("com.a", games.get(0).getGameInfo().getPkgName());
        assertEquals("com.b", games.get(1).getGameInfo().getPkgName());

        page.getCards().add(card(1009));
        assertNull(manager.parseLocalGames());
        page.setCards(new ArrayList<>(Collections.singletonList(card(1009, game("com.a")))));
        assertNull(manager.parseLocalGames());
    }

    /** The app's BaseApp as far as these calls need it: the instant platform's version. */
    public static class TestApp extends BaseApp {
        static int platformType;

        @Override protected IAppRuntime createAppRuntime() { return null; }
        @Override public boolean isDebugEnabled() { return false; }
        @Override public String getPackageFlavor() { return ""; }
        @Override public int getVersionCode() { return 1; }
        @Override public String getVersionName() { return "1"; }
        @Override public TransferUtil getGameEngine() { return null; }
        @Override public List<Interceptor> getCardList() { return null; }
        @Override public int getPlatformType() { return platformType; }
        @Override public UrlParams createRequest(int code, int position, String source, boolean needReportExt, String keyword) { return null; }
        @Override public boolean isOverseas() { return false; }
        @Override public boolean isLowMemory() { return false; }
        @Override public void onInit() { }
        @Override public void onExit() { }
        @Override public void attachSdk(Context context, String instantId) { }
        @Override public void onAppReady() { }
    }
}
