package launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import app.view.GameLauncherService;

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

    @After
    public void tearDown() {
        ServiceHolder.setFactory(null);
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

    @Test
    public void aGameCardClickStartsTheGameOverTheActivityInFront() {
        List<Object[]> starts = new ArrayList<>();
        GameLauncherService launcher = (GameLauncherService) Proxy.newProxyInstance(GameLauncherService.class.getClassLoader(),
                new Class[]{GameLauncherService.class},
                (p, m, a) -> {
                    if (m.getName().equals("launchGame")) {
                        starts.add(a);
                        return true;
                    }
                    return null;
                });
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == GameLauncherService.class ? (T) launcher : null;
            }
        });
        Activity front = Robolectric.buildActivity(Activity.class).setup().get();
        // as the app's activity callbacks report a resumed screen
        FeatureManager.onActivityResumed(front);
        GameInfo game = new GameInfo();
        game.setPkgName("com.game.snake");
        try {
            assertTrue(MiniProgramLauncher.launch(game));
            assertEquals(1, starts.size());
            assertSame(front, starts.get(0)[0]);
            assertSame(game, starts.get(0)[1]);

            // a card without its game starts nothing
            assertFalse(MiniProgramLauncher.startGame(null));
            assertEquals(1, starts.size());
        } finally {
            FeatureManager.onActivityFinish(front);
        }
    }
}
