package com.oplus.play.middleware.comp.common.feature.redpoint;

import static org.junit.Assert.assertEquals;

import com.oplus.play.middleware.comp.common.app.TestSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class RedPointStoreTest {

    @Test
    public void removingOneEntrysPointLeavesItsParentTheCountOfTheEntriesStillShowing() throws Exception {
        RedPointNode parent = new RedPointNode("/store_test", true);
        RedPointNode games = new RedPointNode("/store_test/games", false);
        RedPointNode gifts = new RedPointNode("/store_test/gifts", false);
        games.setParent(parent);
        gifts.setParent(parent);
        parent.setChildren(Arrays.asList(games, gifts));
        RedPointStore store = new RedPointStore();

        // off the main thread, where the store writes at once; removed as RedPointManager.removeRedPoint does
        TestSetup.offMain(() -> {
            store.updateRedPoint(games, 2);
            store.updateRedPoint(gifts, 3);
            store.updateRedPoint(gifts, 0);
            store.clearRedPoint(gifts);
        });

        assertEquals(2, store.getCount(parent));
    }
}
