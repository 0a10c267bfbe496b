package app.stat4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oplus.play.middleware.comp.common.module.data.PageItem;
import com.oplus.play.middleware.comp.common.module.data.tab.TabItem;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class MainTabProviderTest {

    @After
    public void tearDown() {
        AppBusinessProxy.getDevModeHelper().setEnabled(false);
    }

    private static List<Integer> pageIds(List<PageItem> pages) {
        List<Integer> ids = new ArrayList<>();
        for (PageItem page : pages) {
            ids.add(page.getId());
        }
        return ids;
    }

    @Test
    public void theMainTabsRunFromHomeToMeWithTheirPages() {
        List<TabItem> tabs = new MainTabProvider().getTabItems();

        List<Integer> ids = new ArrayList<>();
        for (TabItem tab : tabs) {
            ids.add(tab.getId());
        }
        assertEquals(List.of(10, 2023, 20, 100, 50), ids);
        assertEquals("Home", tabs.get(0).getName());
        assertTrue(tabs.get(0).isSearchBarVisible());
        assertEquals(List.of(AppBusinessProxy.getEnvCode()), pageIds(tabs.get(0).getPages()));
        assertEquals(List.of(100033, 100032, 100034), pageIds(tabs.get(1).getPages()));
        assertEquals(List.of(104), pageIds(tabs.get(4).getPages()));
    }

    @Test
    public void developerModeShowsTheOtherChartPages() {
        AppBusinessProxy.getDevModeHelper().setEnabled(true);

        List<TabItem> tabs = new MainTabProvider().getTabItems();

        assertEquals(List.of(100156, 100155, 100151), pageIds(tabs.get(1).getPages()));
    }
}
