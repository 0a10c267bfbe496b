package com.nearme.play.card.impl.item;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.RankCardDto2;
import com.nearme.play.model.data.entity.GameInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RankHorizontalScrollItemTest {

    @Test
    public void aChartOfFiveGamesShowsThePodiumAndTheRowsItHas() {
        Context context = RuntimeEnvironment.getApplication();
        List<GameDto> games = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            GameInfo info = new GameInfo();
            info.setDisplayName("Game " + i);
            GameDto game = new GameDto();
            game.setGameInfo(info);
            games.add(game);
        }
        RankCardDto2 rank = new RankCardDto2();
        rank.setGameDto(games);
        RankHorizontalScrollItem item = new RankHorizontalScrollItem();
        View view = item.createView(context, 0);

        item.bindView(view, 0, rank, null);

        assertEquals("Game 1", ((TextView) view.findViewById(R.id.rank_card_item_game_name_one)).getText().toString());
        View fifth = view.findViewById(R.id.item_2);
        assertEquals("5", ((TextView) fifth.findViewById(R.id.card_game_list_item_number)).getText().toString());
        assertEquals("Game 5", ((TextView) fifth.findViewById(R.id.card_game_list_item_title)).getText().toString());
    }
}
