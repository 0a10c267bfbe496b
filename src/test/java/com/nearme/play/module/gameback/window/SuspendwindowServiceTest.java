package com.nearme.play.module.gameback.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.heytap.game.instant.platform.proto.common.BuoyGameConfigRsp;
import com.heytap.instant.game.web.proto.card.GameDto;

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

    private static GameBackWindowFloatingView find(List<View> views) {
        for (View view : views) {
            if (view instanceof GameBackWindowFloatingView) {
                return (GameBackWindowFloatingView) view;
            }
        }
        throw new AssertionError("no back-to-game float on the window: " + views);
    }
}
