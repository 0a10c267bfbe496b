package com.nearme.play.module.dynamictab;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.oplus.play.middleware.comp.common.module.data.PageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.cardlist.CardListArgs;
import app.route.TransferRoutesTest;
import app.stat2.StatCache;
import pagestat.PageStatInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = TransferRoutesTest.RouterApp.class)
public class DynamicTabBaseFragmentTest {

    @Test
    public void theTrackerAndTheStatCacheTakeTheModuleOfTheArguments() {
        // the arguments DynamicTabActivity gives it: the module item's id and its pages
        ArrayList<PageItem> pages = new ArrayList<>();
        pages.add(new PageItem(2, "Action", null, null, null, null, "2", 1, 0, 0,
                -1, 0L, null, 0, 0, 0L, null, 0, 0L, ""));
        CardListArgs arguments = new CardListArgs(new Bundle()).setModuleId("5").setTabType(2);
        arguments.setTabLayersData(pages);
        DynamicTabBaseFragment fragment = new DynamicTabBaseFragment();
        fragment.setArguments(arguments.getBundle());

        PageStatInfo tracker = fragment.getTracker();

        assertEquals("5", tracker.moduleId);
        assertEquals("2", tracker.pageId);
        assertEquals("5", StatCache.getInstance().getModule());
    }
}
