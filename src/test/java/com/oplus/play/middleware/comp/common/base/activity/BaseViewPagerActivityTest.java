package com.oplus.play.middleware.comp.common.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.adapter.BaseFragmentPagerAdapter.PageEntry;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.resid.ViewIds;
import app.stat2.StatAgentTest;
import pagestat.PageStatInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class BaseViewPagerActivityTest {

    @Before
    public void setUp() {
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class},
                (proxy, method, args) -> method.getName().equals("getStatParams") ? Collections.emptyMap() : null));
        BaseApp.setSystemSetup(true);
    }

    @After
    public void tearDown() {
        BaseApp.setSystemSetup(false);
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void aBoxOpensOnTheTabItsIntentNamesWithItsUnreadBadgesWhichClearWhenRead() {
        HashMap<Integer, Integer> unread = new HashMap<>();
        unread.put(0, 2);
        unread.put(1, 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Box.class)
                .putExtra("tab_viewpage_position", 1)
                .putExtra("tab_message_red_num", unread);
        Box box = Robolectric.buildActivity(Box.class, intent).setup().get();

        ViewPager pager = box.findViewById(ViewIds.view_id_viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(5, box.getRedNumTotal());
        assertEquals(View.VISIBLE, box.getTabLayout().W(1).e().getVisibility());
        assertEquals(3, box.getTabLayout().W(1).e().getPointNumber());

        // selecting a tab moves the pager and makes its page the current one
        box.getTabLayout().e0(box.getTabLayout().W(0));
        assertEquals(0, pager.getCurrentItem());
        assertSame(box.pages.get(0).getFragment(), box.getCurrentFragment());

        box.getScrollListener().onBadgeCountChanged(1, 0);
        assertEquals(View.GONE, box.getTabLayout().W(1).e().getVisibility());
    }

    @Test
    public void aBoxStartedWithoutUnreadCountsOpensWithNoBadges() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Box.class)
                .putExtra("tab_viewpage_position", 1);
        Box box = Robolectric.buildActivity(Box.class, intent).setup().get();

        assertEquals(1, ((ViewPager) box.findViewById(ViewIds.view_id_viewpager)).getCurrentItem());
        assertEquals(0, box.getRedNumTotal());
    }

    public static class Box extends BaseViewPagerActivity {
        final List<PageEntry> pages = List.of(new PageEntry(new BaseQgFragment(), "all"),
                new PageEntry(new BaseQgFragment(), "unread"));

        @Override
        public void onLayoutReady() {
            setFragmentPager(pages);
        }

        @Override
        public PageStatInfo getTracker() {
            return new PageStatInfo("30", "301");
        }
    }
}
