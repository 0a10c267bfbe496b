package app.splash2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.oplus.play.feature.splash.internel.data.model.entity.SplashDataEntity;
import com.oplus.play.feature.splash.internel.data.model.entity.SplashEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import appcontext.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class SplashStatsTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    private static SplashEntity splash(long id, long contentId, Map<String, String> stat) {
        SplashDataEntity dto = new SplashDataEntity(id, "image", "https://a.example/s.png", 3, null, null, null,
                false, 0L, 0L, null, null, stat, 0, contentId, null, null, false, 0, false, 0L, 0,
                null, null, null, 0, false, null);
        SplashEntity entity = new SplashEntity();
        entity.setSplashDto(dto);
        return entity;
    }

    @Test
    public void statParamsCarryTheSplashIdsAndItsServerStatFields() {
        Map<String, String> stat = new HashMap<>();
        stat.put("ods_id", "o1");
        stat.put("delivery_id", "d9");

        Map<String, String> params = SplashStats.INSTANCE.buildStatParams(splash(42L, 77L, stat), System.currentTimeMillis());

        assertEquals("42", params.get("opt_obj"));
        assertEquals("42", params.get("splash_id"));
        assertEquals("77", params.get("material_id"));
        assertEquals("o1", params.get("ods_id"));
        assertEquals("d9", params.get("entrance_id"));
        assertEquals("d9", params.get("delivery_id"));
        assertNotNull(params.get("net_type"));
        assertTrue(Long.parseLong(params.get("ep_t")) >= 0);
    }

    @Test
    public void aStatMapOverFiftyEntriesIsNotMergedAndNoSplashGivesNoParams() {
        Map<String, String> stat = new HashMap<>();
        for (int i = 0; i < 51; i++) {
            stat.put("k" + i, "v" + i);
        }

        Map<String, String> params = SplashStats.INSTANCE.buildStatParams(splash(1L, 2L, stat), 0L);

        assertFalse(params.containsKey("k0"));
        assertEquals("1", params.get("splash_id"));
        assertTrue(SplashStats.INSTANCE.buildStatParams(null, 0L).isEmpty());
    }
}
