package app.exposure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.stat2.ExposureReporterTest;
import app.stat2.StatAgentTest;
import app.stat2.StatCache;
import app.stat2.StatPositionData;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class GameClickReporterTest {

    @Before
    public void setUp() {
        ExposureReporterTest.setUpStatistics();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void aClickOnAListedGameIsSentWithItsListPositionAndKeptAsTheCurrentGame() throws Exception {
        StatPositionData listed = new StatPositionData();
        listed.setPageCode("tr-7");
        listed.setCardId("31");
        listed.setDataId("d-5");
        GameInfo game = new GameInfo();
        game.setPkgName("com.example.chess");
        game.setAppid(42L);
        game.setVid(420L);
        GameClickReporter.reportGameClick(game, new ItemProvider() {
            @Override public StatPositionData getItemAt(int position) { return position == 3 ? listed : null; }
            @Override public int indexOfPackage(String pkgName) { return "com.example.chess".equals(pkgName) ? 3 : -1; }
        });

        assertEquals("com.example.chess", StatCache.getInstance().getProductKey());
        List<String> sent = ExposureReporterTest.sentEvents(1);
        assertEquals(sent.toString(), 1, sent.size());
        String event = sent.get(0);
        assertTrue(event, event.contains("app_id=42"));
        assertTrue(event, event.contains("opt_obj=420"));
        assertTrue(event, event.contains("card_id=31"));
        assertTrue(event, event.contains("trace_id=tr-7"));
        assertTrue(event, event.contains("target_id=d-5"));
    }
}
