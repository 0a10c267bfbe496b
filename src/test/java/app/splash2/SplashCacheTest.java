package app.splash2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.oplus.play.feature.splash.internel.data.model.entity.SplashDataEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import appcontext.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class SplashCacheTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void savedSplashListAndInvalidTimeComeBackOnTheNextLoad() {
        Map<String, String> stat = new HashMap<>();
        stat.put("ods_id", "o1");
        SplashDataEntity dto = new SplashDataEntity(5L, "video", "https://a.example/s.png", 4, "m1", "m2",
                "oaps://game/detail", true, 10L, 20L, null, null, stat, 2, 9L, null, null, false, 3, false, 0L, 0,
                null, null, "Open", 1, false, null);
        assertNull(SplashCache.loadSplashList(false));
        assertEquals(0L, SplashCache.getInvalidTime());

        SplashCache.saveSplashList(Collections.singletonList(dto));
        SplashCache.setInvalidTime(1234L);

        List<SplashDataEntity> loaded = SplashCache.loadSplashList(false);
        assertEquals(1, loaded.size());
        assertEquals(dto, loaded.get(0));
        assertEquals(1234L, SplashCache.getInvalidTime());
    }
}
