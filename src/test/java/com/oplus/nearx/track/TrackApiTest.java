package com.oplus.nearx.track;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oplus.nearx.track.internal.common.content.ContextManager;
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper;
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig;
import com.oplus.nearx.track.internal.utils.TrackEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TrackApiTest {

    @Test
    public void initRegistersTheAppIdAndItsConfigInTheCommonDatabase() throws Exception {
        GlobalConfigHelper.init(RuntimeEnvironment.getApplication());
        GlobalConfigHelper.multiProcess = false;
        TrackApi api = TrackApi.getInstance(20214L);

        assertTrue(api.init(new TrackApi.AppInfo.Builder("key", "secret").build()));
        // a second registration refreshes the stored id rather than adding a row
        api.init(new TrackApi.AppInfo.Builder("key", "secret").build());
        CountDownLatch done = new CountDownLatch(1);
        TrackEnvironment.execute(() -> { done.countDown(); return kotlin.Unit.INSTANCE; });
        assertTrue(done.await(5, TimeUnit.SECONDS));

        assertArrayEquals(new Long[]{20214L}, ContextManager.INSTANCE.getAppIds());
        AppConfig[] config = new AppConfig[1];
        api.getAppConfig(c -> { config[0] = c; return kotlin.Unit.INSTANCE; });
        assertEquals(20214L, config[0].getAppId());
        assertEquals("secret", api.getAppSecret());
    }
}
