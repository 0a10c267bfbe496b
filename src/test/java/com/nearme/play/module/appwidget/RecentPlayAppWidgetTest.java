package com.nearme.play.module.appwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Arrays;

import app.stat2.StatAgentTest;

/**
 * The recent-play widget placed on the home screen: an update (on placing it, and the app's refresh
 * through the registered widget) draws the recently played games into its rows, and a tapped row
 * opens the widget's transfer screen with that game's link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class RecentPlayAppWidgetTest {

    @Test
    public void anUpdateDrawsTheRecentGamesAndATappedRowOpensTheTransferScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // offline, the widget draws the games kept from the server's last recent-play answer
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        RecentPlayAppWidgetUtil.saveLocalGames(Arrays.asList(
                game("com.game.one", "Game One"), game("com.game.two", "Game Two")));

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(RecentPlayAppWidget.class, R.layout.recent_play_app_widget);
        View view = widgets.getViewFor(id);

        assertEquals("Game One", ((TextView) view.findViewById(R.id.widget_game_name_0)).getText().toString());
        assertEquals("Game Two", ((TextView) view.findViewById(R.id.widget_game_name_1)).getText().toString());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.widget_game_row_2).getVisibility());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.widget_more_icon_0).getVisibility());

        // a game played since moves up: the app's refresh reaches the registered widget and redraws it
        RecentPlayAppWidgetUtil.saveLocalGames(Arrays.asList(game("com.game.three", "Game Three"),
                game("com.game.one", "Game One"), game("com.game.two", "Game Two")));
        RecentPlayAppWidgetUtil.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        view = widgets.getViewFor(id);
        assertEquals("Game Three", ((TextView) view.findViewById(R.id.widget_game_name_0)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.widget_game_row_2).getVisibility());

        view.findViewById(R.id.widget_game_row_1).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RecentPlayAppWidgetGameTransferActivity.class.getName(), started.getComponent().getClassName());
        Uri link = started.getData();
        assertEquals("com.game.one", link.getQueryParameter("pkgName"));
        assertEquals("1", link.getQueryParameter("pos"));
    }

    private static GameDto game(String pkgName, String name) {
        GameInfo info = new GameInfo();
        info.setPkgName(pkgName);
        info.setDisplayName(name);
        GameDto game = new GameDto();
        game.setGameInfo(info);
        return game;
    }
}
