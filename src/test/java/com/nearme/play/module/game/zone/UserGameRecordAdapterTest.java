package com.nearme.play.module.game.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.heytap.instant.game.web.proto.usergame.response.UserGameRecordRsp;
import com.nearme.play.card.impl.R;
import com.nearme.play.uiwidget.QgListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.account.LoginHelperTest;

/** A game history row: the game with its wins and losses, the players strip when there were players, and its two start buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class UserGameRecordAdapterTest {

    private static UserGameRecordRsp record(String json) {
        return new Gson().fromJson(json, UserGameRecordRsp.class);
    }

    @Test
    public void aRowShowsItsRecordAndItsButtonsStartItsGame() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        QgListView list = new QgListView(activity);
        UserGameRecordAdapter adapter = new UserGameRecordAdapter(list);
        adapter.setItems(new ArrayList<>(Arrays.asList(
                record("{\"gameDto\":{\"name\":\"Chess\",\"pkgName\":\"com.chess\",\"appId\":7},\"winCount\":3,\"loseCount\":1,"
                        + "\"playUsers\":[{\"uid\":\"u1\",\"nickName\":\"Ann\"},{\"uid\":\"u2\",\"nickName\":\"Bob\"}]}"),
                record("{\"gameDto\":{\"name\":\"Go\",\"pkgName\":\"com.go\",\"appId\":8},\"winCount\":0,\"loseCount\":2}"))));
        List<String> actions = new ArrayList<>();
        adapter.setActionListener((game, progress, position, fromGame) ->
                actions.add(game.getName() + "@" + position + (fromGame ? " game" : " play")));

        View withPlayers = adapter.getView(0, null, list);
        assertEquals("Chess", ((TextView) withPlayers.findViewById(R.id.game_record_name)).getText().toString());
        assertEquals("Won 3", ((TextView) withPlayers.findViewById(R.id.game_record_win)).getText().toString());
        assertEquals("Lost 1", ((TextView) withPlayers.findViewById(R.id.game_record_lose)).getText().toString());
        assertEquals(View.VISIBLE, withPlayers.findViewById(R.id.game_record_players).getVisibility());
        RecyclerView players = withPlayers.findViewById(R.id.rv_home);
        assertEquals(2, players.getAdapter().getItemCount());

        View alone = adapter.getView(1, null, list);
        assertEquals("Go", ((TextView) alone.findViewById(R.id.game_record_name)).getText().toString());
        assertEquals(View.GONE, alone.findViewById(R.id.game_record_players).getVisibility());
        assertFalse(alone.findViewById(R.id.game_record_players_title).isShown());

        alone.findViewById(R.id.game_record_play).performClick();
        withPlayers.findViewById(R.id.game_record_game).performClick();
        assertEquals(Arrays.asList("Go@1 play", "Chess@0 game"), actions);
        assertTrue(adapter.getCount() == 2);
    }
}
