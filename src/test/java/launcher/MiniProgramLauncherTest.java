package launcher;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MiniProgramLauncherTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // as the start tasks set it up
        MiniProgramLauncher.init(app);
        MiniProgramLauncher.setAutoStart(false);
    }

    private void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void opensAWeChatMiniProgramByItsIdAndPath() {
        installWeChat();
        assertTrue(MiniProgramLauncher.INSTANCE.launchWechatMiniProgram(null, "wx42", "pages/game"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("weixin", started.getData().getScheme());
        assertEquals("wx42", started.getData().getQueryParameter("appid"));
        assertEquals("pages/game", started.getData().getQueryParameter("path"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void refusesAnEmptyIdAMissingWeChatAndAnEmptyLink() {
        assertFalse(MiniProgramLauncher.INSTANCE.launchWechatMiniProgram(app, "wx42", null));
        installWeChat();
        assertFalse(MiniProgramLauncher.INSTANCE.launchWechatMiniProgram(app, "", "pages/game"));
        assertFalse(MiniProgramLauncher.INSTANCE.launchByUrl(app, ""));
        assertFalse(MiniProgramLauncher.INSTANCE.openMiniProgram(null, "wx42", null));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aLinkNothingOpensIsNotLaunched() {
        shadowOf(app).checkActivities(true);
        assertFalse(MiniProgramLauncher.INSTANCE.launchByUrl(app, "https://mini.example/game?id=1"));
    }
}
