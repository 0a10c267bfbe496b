package app.log2;

import static org.junit.Assert.assertTrue;

import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper;
import com.oplus.nearx.track.internal.remoteconfig.TrackCloudConfigs;
import com.oplus.play.middleware.comp.common.app.TestSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** An app id's cloud config that switches the log SDK on starts its writer: lines go to the module's log file. */
@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {

    @Test
    public void configWithLogOnStartsTheFileLog() throws Exception {
        GlobalConfigHelper.init(RuntimeEnvironment.getApplication());
        TrackCloudConfigs.logEnabled(61L);

        File file = new File(GlobalConfigHelper.getContext().getFilesDir(),
                "hlog/obus/obus_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".log");
        TestSetup.awaitOffMain(() -> {
            LogManager.getInstance().log("Upload", "batch of 3 sent");
            return file.exists();
        });
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("D/Upload: batch of 3 sent"));
    }
}
