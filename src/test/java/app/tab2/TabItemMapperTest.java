package app.tab2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.heytap.instant.game.web.proto.module.ModuleItemRsp;
import com.heytap.instant.game.web.proto.module.ModulePageRsp;
import com.oplus.play.middleware.comp.common.module.data.PageItem;
import com.oplus.play.middleware.comp.common.module.data.tab.TabItem;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.tab.TabSource;
import bridge.AppBridge;

@RunWith(RobolectricTestRunner.class)
public class TabItemMapperTest {

    private static final int[] ICONS = {11, 12, 13, 14, 15};

    private final TabSource config = new TabSource() {
        @Override public Map<Integer, String> getTabTitles() { return Collections.emptyMap(); }
        @Override public List<TabItem> getTabItems() { return new ArrayList<>(); }
        @Override public int[] getTabIconIds() { return ICONS; }
    };

    @After
    public void tearDown() {
        AppBusinessProxy.INSTANCE.setAppBusiness(null);
    }

    private static ModulePageRsp page(int id, String actionParam) {
        ModulePageRsp page = new ModulePageRsp();
        page.setPageId(id);
        page.setName("page" + id);
        page.setPageType(2);
        page.setSort(0);
        page.setExpItemId("exp" + id);
        page.setActionParam(actionParam);
        return page;
    }

    private static ModuleItemRsp module(int id, int moduleType, ModulePageRsp... pages) {
        ModuleItemRsp module = new ModuleItemRsp();
        module.setId(id);
        module.setModuleName("module" + id);
        module.setTabType(1);
        module.setModuleType(moduleType);
        module.setSearchBar(true);
        module.setModulePageRsps(pages.length == 0 ? null : Arrays.asList(pages));
        return module;
    }

    @Test
    public void serverModulesBecomeTabsWithTheConfigIconsAndTheirPages() {
        ModuleItemRsp home = module(10, 1, page(100004, null),
                page(100033, "oaps://qg/rank?refreshInterval=30&rankId=7"));
        home.setStartTime(1000L);
        home.setEndTime(2000L);
        ModuleItemRsp mine = module(50, 6);
        mine.setStartTime(1000L);

        List<TabItem> tabs = new TabItemMapper().buildTabItems(Arrays.asList(home, mine), config, "t1_msq");

        assertEquals(2, tabs.size());
        TabItem first = tabs.get(0);
        assertEquals(10, first.getId());
        assertEquals("module10", first.getName());
        assertEquals(11, first.getLocalIcon());
        assertTrue(first.isSearchBarVisible());
        assertEquals(1000L, first.getStartTime());
        assertEquals(2000L, first.getEndTime());
        List<PageItem> pages = first.getPages();
        assertEquals(2, pages.size());
        assertEquals(100004, pages.get(0).getId());
        assertEquals("100004", pages.get(0).getStatId());
        assertEquals("exp100004", pages.get(0).getExpItemId());
        assertEquals("t1_msq", pages.get(0).getTraceId());
        assertEquals(Long.valueOf(30), pages.get(1).getRefreshTime());
        assertEquals(Long.valueOf(7), pages.get(1).getRankId());

        // Only one time bound: the defaults stay; no pages: an empty list.
        TabItem second = tabs.get(1);
        assertEquals(12, second.getLocalIcon());
        assertEquals(0L, second.getStartTime());
        assertTrue(second.getPages().isEmpty());
    }

    @Test
    public void fewerThanTwoModulesGiveNoTabsAndAtMostFiveAreMapped() {
        TabItemMapper mapper = new TabItemMapper();
        assertNull(mapper.buildTabItems(Collections.singletonList(module(1, 1)), config, "t"));

        List<ModuleItemRsp> six = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            six.add(module(i, 1, page(i, null)));
        }
        List<TabItem> tabs = mapper.buildTabItems(six, config, "t");
        assertEquals(5, tabs.size());
        assertEquals(15, tabs.get(4).getLocalIcon());
    }

    @Test
    public void aModuleOfType7PreloadsTheGameItsFirstPageLinksTo() {
        List<String> preloaded = new ArrayList<>();
        AppBusinessProxy.INSTANCE.setAppBusiness((AppBridge) Proxy.newProxyInstance(
                AppBridge.class.getClassLoader(), new Class<?>[]{AppBridge.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("preloadGame")) {
                        preloaded.add(args[0] + " " + args[1]);
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                }));
        String link = "oaps://qg/game/com.demo.game?from=tab";

        new TabItemMapper().buildTabItems(
                Arrays.asList(module(1, 1, page(1, null)), module(7, 7, page(2, link), page(3, "oaps://qg/other/x"))),
                config, "t");

        assertEquals(Collections.singletonList(link + " com.demo.game"), preloaded);
    }
}
