package com.nearme.play.card.impl.item;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RankHorizontalCardItemTest {

    @Test
    public void aChartRowShowingTheTagOfAGameWithNoTagsShowsItsNameAndNoDescription() {
        Context context = RuntimeEnvironment.getApplication();
        GameInfo info = new GameInfo();
        info.setDisplayName("Puzzle");
        info.setGameTags(new ArrayList<>());
        GameDto game = new GameDto();
        game.setGameInfo(info);
        game.setShowType(1);
        game.setRankNum(4);
        RankHorizontalCardItem item = new RankHorizontalCardItem();
        View view = item.createView(context, 0);

        item.bindView(view, 0, game, null);

        assertEquals("Puzzle", ((TextView) view.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("", ((TextView) view.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("4", ((TextView) view.findViewById(R.id.game_card_item_rank_num)).getText().toString());
    }
}
