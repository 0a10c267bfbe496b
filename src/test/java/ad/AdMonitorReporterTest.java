package ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.standalone.ad.domain.QgAdTrack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import ad.model.AdMonitorConfig;

@RunWith(RobolectricTestRunner.class)
public class AdMonitorReporterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowLog.clear();
    }

    private static QgAdTrack track(int event, String... urls) {
        QgAdTrack track = new QgAdTrack();
        track.setEvent(event);
        track.setUrls(Arrays.asList(urls));
        return track;
    }

    private static List<String> logged(String tag, String prefix) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg)
                .filter(m -> m.startsWith(prefix)).collect(Collectors.toList());
    }

    @Test
    public void anExposureSendsTheMatchingTracksUrlsWithTheClickMacrosFilledIn() throws Exception {
        AdMonitorReporter.INSTANCE.setProvider(new AdMonitorConfig());
        List<QgAdTrack> tracks = Arrays.asList(
                track(2, "https://monitor.test/click"),
                track(1, "https://monitor.test/expose?ci=$ci$&cp=$cp$&cr=$cr$", "https://monitor.test/b"));
        Map<String, String> stat = new HashMap<>();
        stat.put("ci", "2");
        stat.put("cp", "7");
        stat.put("cr", "1");

        AdMonitorReporter.INSTANCE.reportEvent(context, "1", tracks, stat);

        // the interval goes out one higher than given
        assertEquals(Arrays.asList("monitor url: https://monitor.test/expose?ci=3&cp=7&cr=1",
                "monitor url: https://monitor.test/b"), logged("AdMonitorManager", "monitor url:"));
        // the monitor reports them, in order, on its own thread
        TestSetup.awaitOffMain(() -> logged("MonitorManager", "report ").size() >= 2);
        List<String> sent = logged("MonitorManager", "report ");
        assertEquals(2, sent.size());
        assertTrue(sent.get(0).startsWith("report https://monitor.test/expose?ci=3&cp=7&cr=1 "));
        assertTrue(sent.get(1).startsWith("report https://monitor.test/b "));
    }

    @Test
    public void nothingIsSentForAnotherBrandAnUnknownEventOrABadInterval() {
        List<QgAdTrack> tracks = Arrays.asList(track(1, "https://monitor.test/e?ci=$ci$"));
        Map<String, String> stat = new HashMap<>();
        stat.put("ci", "x");

        AdMonitorReporter.INSTANCE.setProvider(new AdMonitorConfig("another-brand", "CN", false));
        AdMonitorReporter.INSTANCE.reportEvent(context, "1", tracks, stat);
        assertTrue(logged("AdMonitorManager", "monitor url:").isEmpty());

        AdMonitorReporter.INSTANCE.setProvider(new AdMonitorConfig());
        AdMonitorReporter.INSTANCE.reportEvent(context, "5", tracks, stat);
        AdMonitorReporter.INSTANCE.reportEvent(context, "1", null, stat);
        assertTrue(logged("AdMonitorManager", "monitor url:").isEmpty());

        // a non-numeric interval leaves its macro in place
        AdMonitorReporter.INSTANCE.reportEvent(context, "1", tracks, stat);
        assertEquals(Arrays.asList("monitor url: https://monitor.test/e?ci=$ci$"),
                logged("AdMonitorManager", "monitor url:"));
    }
}
