package com.nearme.play.model.data.entity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GameInfoTest {

    @Test
    public void displayTypeBadgeShowsNewBeforeBattleAndHidesOtherwise() {
        ImageView badge = new ImageView(RuntimeEnvironment.getApplication());
        GameTag battle = new GameTag();
        battle.id = 60974L;
        GameInfo game = new GameInfo();
        game.setGameTags(Collections.singletonList(battle));

        GameInfo.setGameDisplayType(badge, game);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(com.nearme.play.card.impl.R.drawable.drawable_tag_battle_rect,
                Shadows.shadowOf(badge.getDrawable()).getCreatedFromResId());

        game.setTag(1);
        GameInfo.setGameDisplayType(badge, game);
        assertEquals(com.nearme.play.card.impl.R.drawable.drawable_tag_new_rect,
                Shadows.shadowOf(badge.getDrawable()).getCreatedFromResId());

        game.setTag(0);
        game.setGameTags(null);
        GameInfo.setGameDisplayType(badge, game);
        assertEquals(View.GONE, badge.getVisibility());
    }
}
