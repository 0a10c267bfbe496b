package com.oplus.play.middleware.comp.common.feature.tabs.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.nearme.platform.module.IModule;
import com.nearme.platform.module.QgModuleManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.module.data.PageItem;
import com.oplus.play.middleware.comp.common.module.data.tab.TabItem;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.host.IAppRuntime;
import app.host.TransferUtil;
import app.tab.TabSource;
import net.ralrero.UrlParams;
import network.intercept.Interceptor;
import tabentry.TabEntry;

@RunWith(RobolectricTestRunner.class)
@Config(application = TabManagerTest.TestApp.class)
public class TabManagerTest {

    public static class HomeFragment extends Fragment { }

    public static class RankFragment extends Fragment { }

    private static PageItem page(int id, int pageType, String expItemId) {
        return new PageItem(id, "p" + id, null, null, null, null, String.valueOf(id), pageType, 0, 0,
                -1, 0L, null, 0, 0, 0L, expItemId, 0, 0L, "");
    }

    private static TabItem tab(int id, int moduleType, PageItem... pages) {
        TabItem tab = new TabItem(id, "tab" + id, 0, null, null, null, null, null, null, 0, 0,
                new ArrayList<>(Arrays.asList(pages)), 2, false, 0, moduleType);
        return tab;
    }

    private Map<Class<?>, Object> modules;
    private Object startFragments;

    /** The tab fragments an earlier start in this process registered are set aside: a new process has none. */
    @Before
    public void setUp() {
        modules = ReflectionHelpers.getField(QgModuleManager.getInstance(), "modules");
        startFragments = modules.remove(Fragment.class);
    }

    @After
    public void tearDown() {
        modules.remove(Fragment.class);
        if (startFragments != null) {
            modules.put(Fragment.class, startFragments);
        }
    }

    @Test
    public void theStaticTabsBecomeEntriesWithTheFragmentsTheirPagesName() throws Exception {
        IModule module = (context, register) -> {
            register.add("main_tabFragment_homePage", Fragment.class, HomeFragment.class, Object.class, null);
            register.add("main_tabFragment_rankPage", Fragment.class, RankFragment.class, Object.class, null);
        };
        QgModuleManager.getInstance().registerComponents(BaseApp.getSharedBaseApp(), Collections.singletonList(module));

        List<TabItem> tabs = new ArrayList<>(Arrays.asList(
                tab(10, 1, page(100004, 1, "11")),
                tab(2023, 2, page(100033, 2, "37"), page(100032, 2, "abc")),
                tab(20, 4, page(100032, 2, null)),
                tab(30, 5, page(555, 2, null)),
                tab(40, 6),
                tab(50, 6, page(104, 1, null))));
        Map<Integer, String> titles = new HashMap<>();
        titles.put(100004, "main_tabFragment_homePage");
        titles.put(101, "main_tabFragment_rankPage");
        titles.put(-1, "main_tabFragment_groupPage");
        TabSource config = new TabSource() {
            @Override public Map<Integer, String> getTabTitles() { return titles; }
            @Override public List<TabItem> getTabItems() { return tabs; }
            @Override public int[] getTabIconIds() { return new int[0]; }
        };

        TabManager manager = TabManager.Companion.getInstance();
        // off the main thread the load runs at once: an earlier start in this process may have
        // counted the latch down already and stored its tabs, which a first start has not
        TestSetup.offMain(() -> {
            PreferenceHelper.setTabData(BaseApp.getSharedBaseApp(), "");
            manager.initWithConfig(config);
        });
        assertTrue(manager.getInitLatch().await(5, TimeUnit.SECONDS));

        // The scan stops at the tab without pages; a tab sharing a rank page is a rank tab too.
        List<TabEntry> entries = manager.getTabData();
        assertEquals(4, entries.size());
        assertEquals(Arrays.asList(10, 2023, 20, 30), Arrays.asList(entries.get(0).getId(),
                entries.get(1).getId(), entries.get(2).getId(), entries.get(3).getId()));
        assertEquals(HomeFragment.class, entries.get(0).getFragmentClass());
        assertEquals(RankFragment.class, entries.get(1).getFragmentClass());
        assertEquals(RankFragment.class, entries.get(2).getFragmentClass());
        assertNull(entries.get(3).getFragmentClass());
        assertEquals(3, entries.get(3).getPosition());

        // Page 101 stands for the first rank page; a non-numeric experiment id gives 0.
        assertArrayEquals(new int[]{2023, 37}, manager.getTabAndExpIds(101));
        assertArrayEquals(new int[]{2023, 0}, manager.getTabAndExpIds(100032));
        assertArrayEquals(new int[]{-1, -1}, manager.getTabAndExpIds(999));
        assertEquals(100004, manager.getFirstPageId());
        assertEquals(10, manager.getFirstTabId());
        assertEquals(105, manager.getDefaultTabId());
        assertTrue(manager.hasPageInTab(50, 104));
    }

    /** The app's BaseApp as far as these calls need it. */
    public static class TestApp extends BaseApp {
        @Override protected IAppRuntime createAppRuntime() { return null; }
        @Override public boolean isDebugEnabled() { return false; }
        @Override public String getPackageFlavor() { return ""; }
        @Override public int getVersionCode() { return 1; }
        @Override public String getVersionName() { return "1"; }
        @Override public TransferUtil getGameEngine() { return null; }
        @Override public List<Interceptor> getCardList() { return null; }
        @Override public int getPlatformType() { return 0; }
        @Override public UrlParams createRequest(int code, int position, String source, boolean needReportExt, String keyword) { return null; }
        @Override public boolean isOverseas() { return false; }
        @Override public boolean isLowMemory() { return false; }
        @Override public void onInit() { }
        @Override public void onExit() { }
        @Override public void attachSdk(Context context, String instantId) { }
        @Override public void onAppReady() { }
    }
}
