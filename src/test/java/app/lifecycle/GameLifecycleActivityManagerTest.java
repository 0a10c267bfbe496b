package app.lifecycle;

import android.os.Bundle;

import app.flags.MatchErrorCode;
import app.stat2.StatAgentTest;

import com.nearme.play.module.game.gameLifecycle.BaseGameLifecycleActivity;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pagestat.PageStatInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class GameLifecycleActivityManagerTest {

    /** A game stage screen (matching, preparing, in game, result) as the manager sees it. */
    public static class StageScreen extends BaseGameLifecycleActivity {
        final List<Integer> errors = new ArrayList<>();

        @Override
        public void onLifecycleError(int error) {
            errors.add(error);
        }

        @Override
        public PageStatInfo getTracker() {
            return new PageStatInfo("10", "100");
        }

        @Override
        protected void initContent(Bundle savedInstanceState) {
            super.initContent(savedInstanceState);
        }
    }

    @Before
    public void setUp() {
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class},
                (proxy, method, args) -> method.getName().equals("getStatParams") ? Collections.emptyMap() : null));
        BaseApp.setSystemSetup(true);
    }

    @After
    public void tearDown() {
        BaseApp.setSystemSetup(false);
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void aNewStageScreenClosesTheOldOneAndAGameErrorReachesTheOpenOne() {
        StageScreen first = Robolectric.buildActivity(StageScreen.class).setup().get();
        StageScreen second = Robolectric.buildActivity(StageScreen.class).setup().get();
        assertTrue(first.isFinishing());
        assertFalse(second.isFinishing());

        GameLifecycleActivityManager.getInstance().onGameLifecycleErrorEvent(new MatchErrorCode(7));
        assertEquals(Collections.singletonList(7), second.errors);
        assertTrue(first.errors.isEmpty());

        GameLifecycleActivityManager.getInstance().finishActivity(second);
        assertTrue(second.isFinishing());
    }
}
