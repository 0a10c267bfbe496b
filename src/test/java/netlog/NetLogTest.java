package netlog;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.Log;

import com.platform.account.net.log.CloudLogLevel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetLogTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> lines = new ArrayList<>();
    private final LogProvider provider = (priority, tag, msg) -> lines.add(priority + " " + tag + " " + msg);

    @After
    public void tearDown() {
        NetLog.init(context, null, null);
    }

    @Test
    public void configuredLevelAndProviderDecideWhereLinesGo() {
        NetLog.init(context, CloudLogLevel.LEVEL_VERBOSE, provider);
        NetLog.debug("Net", "a");
        NetLog.warn("HostConfigManager", "b");
        NetLog.error("AppContext", "c");
        assertEquals(List.of(Log.DEBUG + " Net a", Log.WARN + " HostConfigManager b", Log.ERROR + " AppContext c"), lines);

        // Release config: nothing reaches the provider.
        lines.clear();
        NetLog.init(context, CloudLogLevel.LEVEL_NONE, provider);
        NetLog.info("Net", "d");
        NetLog.error("AppContext", "e");
        assertEquals(0, lines.size());
    }
}
