package com.nearme.play.card.impl.item;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.GameCardDto3;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskHorizontalScrollItemTest {

    @Test
    public void refreshShowsTheNextThreeGamesInTheirOrder() {
        Context context = RuntimeEnvironment.getApplication();
        List<GameDto> games = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            GameInfo info = new GameInfo();
            info.setDisplayName("Game " + i);
            GameDto game = new GameDto();
            game.setGameInfo(info);
            games.add(game);
        }
        GameCardDto3 task = new GameCardDto3();
        task.setDesc("Play");
        task.setStatus(0);
        task.setGames(games);
        TaskHorizontalScrollItem item = new TaskHorizontalScrollItem();
        View view = item.createView(context, 0);
        item.bindView(view, 0, task, null);

        view.findViewById(R.id.card_other_title).performClick();

        ViewGroup rows = view.findViewById(R.id.card_task_content_change);
        assertEquals(3, rows.getChildCount());
        for (int i = 0; i < 3; i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.card_game_list_item_title);
            assertEquals("Game " + (3 + i), title.getText().toString());
        }
    }
}
