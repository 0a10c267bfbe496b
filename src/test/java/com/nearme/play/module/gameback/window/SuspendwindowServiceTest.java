package com.nearme.play.module.gameback.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.heytap.game.instant.platform.proto.common.BuoyGameConfigRsp;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.nearme.play.module.game.RelaxationActivityTest;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.List;

import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class SuspendwindowServiceTest {

    @Before
    public void setUp() {
        // a fresh request LiveData: a service that an earlier test created (ManifestServices makes each one
        // of the manifest) and never destroyed would otherwise put up its own float on this test's requests
        ViewModleMain.INSTANCE.setShowSuspendWindow(new MutableLiveData<>());
        // the float's stats (delete target shown) read the app's common stat fields
        AppBusinessProxy.setDataStore(RelaxationActivityTest.dataStore());
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void showRequestPutsTheBackToGameFloatOnTheWindowAndHideRequestTakesItOff() {
        ServiceController<SuspendwindowService> controller =
                Robolectric.buildService(SuspendwindowService.class).create().startCommand(0, 1);
        SuspendwindowService service = controller.get();
        ShadowWindowManagerImpl windows =
                Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        try {
            GameDto game = new GameDto();
            game.setPkgName("com.example.lastgame");
            game.setName("Last game");
            BuoyGameConfigRsp config = new BuoyGameConfigRsp();
            config.setGames(Collections.singletonList(game));
            config.setDesc("Back to Last game");
            GameBackDto show = new GameBackDto();
            show.setBuoyGameConfigRsp(config);
            show.setShowSuspendWindow(true);

            ViewModleMain.INSTANCE.isShowSuspendWindow().setValue(show);
            shadowOf(Looper.getMainLooper()).idle();

            GameBackWindowFloatingView floatView = find(windows.getViews());
            assertEquals(View.VISIBLE, floatView.getVisibility());
            assertTrue(floatView.isShow());

            GameBackDto hide = new GameBackDto();
            hide.setBuoyGameConfigRsp(config);
            hide.setShowSuspendWindow(false);
            ViewModleMain.INSTANCE.isShowSuspendWindow().setValue(hide);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(!windows.getViews().contains(floatView));
        } finally {
            controller.destroy();
        }
    }

    @Test
    public void aShowWithNoGamePutsNothingUpAndStoppingTheServiceTakesTheWindowsOff() {
        ViewModleMain.INSTANCE.isShowSuspendWindow().setValue(request(Collections.<GameDto>emptyList(), false));
        ServiceController<SuspendwindowService> controller =
                Robolectric.buildService(SuspendwindowService.class).create().startCommand(0, 1);
        SuspendwindowService service = controller.get();
        ShadowWindowManagerImpl windows =
                Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));

        try {
            // the config's game list is empty: no float, and the service keeps running
            ViewModleMain.INSTANCE.isShowSuspendWindow().setValue(request(Collections.<GameDto>emptyList(), true));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(windows.getViews().isEmpty());

            ViewModleMain.INSTANCE.isShowSuspendWindow().setValue(request(Collections.singletonList(game()), true));
            shadowOf(Looper.getMainLooper()).idle();
            find(windows.getViews());
        } finally {
            controller.destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("left on the window: " + windows.getViews(), windows.getViews().isEmpty());
    }

    @Test
    public void aTapThatWobblesOpensTheGameAndASlowDragStillDrags() {
        ViewModleMain.INSTANCE.isShowSuspendWindow().setValue(request(Collections.singletonList(game()), true));
        ServiceController<SuspendwindowService> controller =
                Robolectric.buildService(SuspendwindowService.class).create().startCommand(0, 1);
        SuspendwindowService service = controller.get();
        ShadowWindowManagerImpl windows =
                Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        try {
            shadowOf(Looper.getMainLooper()).idle();
            GameBackWindowFloatingView floatView = find(windows.getViews());
            int[] clicks = {0};
            floatView.setOnClickListener(v -> clicks[0]++);

            // the finger moves 2 px between down and up
            touch(floatView, MotionEvent.ACTION_DOWN, 10, 10);
            touch(floatView, MotionEvent.ACTION_MOVE, 12, 11);
            touch(floatView, MotionEvent.ACTION_UP, 12, 11);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, clicks[0]);

            // a drag in small steps shows the delete target and is no tap
            GameBackWindowDeleteView deleteView = null;
            for (View view : windows.getViews()) {
                if (view instanceof GameBackWindowDeleteView) {
                    deleteView = (GameBackWindowDeleteView) view;
                }
            }
            touch(floatView, MotionEvent.ACTION_DOWN, 10, 10);
            for (int step = 1; step <= 20; step++) {
                touch(floatView, MotionEvent.ACTION_MOVE, 10, 10 + step * 5);
            }
            assertTrue(deleteView.isShow());
            touch(floatView, MotionEvent.ACTION_UP, 10, 110);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(deleteView.isShow());
            assertEquals(1, clicks[0]);
        } finally {
            controller.destroy();
        }
    }

    private static GameDto game() {
        GameDto game = new GameDto();
        game.setPkgName("com.example.lastgame");
        game.setName("Last game");
        return game;
    }

    private static GameBackDto request(List<GameDto> games, boolean show) {
        BuoyGameConfigRsp config = new BuoyGameConfigRsp();
        config.setGames(games);
        config.setDesc("Back to Last game");
        GameBackDto request = new GameBackDto();
        request.setBuoyGameConfigRsp(config);
        request.setShowSuspendWindow(show);
        return request;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static GameBackWindowFloatingView find(List<View> views) {
        for (View view : views) {
            if (view instanceof GameBackWindowFloatingView) {
                return (GameBackWindowFloatingView) view;
            }
        }
        throw new AssertionError("no back-to-game float on the window: " + views);
    }
}
