package com.oplus.play.middleware.comp.common.feature.nonetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = CacheSubPageManagerTest.TestApp.class)
public class NoNetworkNotificationManagerTest {

    @Test
    public void losingTheNetworkWithCachedGamesPostsTheOfflinePageNoticeAndRegainingItCancelsIt() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NoNetworkNotificationManager manager = NoNetworkNotificationManager.instance;
        manager.setCachedGames(Arrays.asList());
        manager.onNetworkChanged(false);
        assertTrue(Shadows.shadowOf(nm).getAllNotifications().isEmpty());

        CacheSubPageManager.Companion.getInstance().applyPreCachePage(Arrays.asList(
                new com.oplus.play.middleware.comp.common.module.data.PageItem(7, "offline", null, null,
                        null, null, "s7", 1, 0, 1, -1, 0L, null, 0, 0, 0L, null, 0, 0L, "")));
        manager.setCachedGames(Arrays.asList("com.a", "com.b"));
        assertTrue(manager.containsPkg("com.b"));
        assertFalse(manager.containsPkg("com.c"));
        manager.onNetworkChanged(false);

        List<Notification> posted = Shadows.shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        String link = Shadows.shadowOf(posted.get(0).contentIntent).getSavedIntent().getStringExtra("oapsurl");
        assertTrue(link, link.startsWith("oap://qg/dynamicTab/page?"));
        assertTrue(link, link.contains("pageId=7"));
        assertTrue(link, link.contains("from_no_network=1"));

        manager.onNetworkChanged(true);
        assertTrue(Shadows.shadowOf(nm).getAllNotifications().isEmpty());
    }
}
