package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.card.GameTagDto;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.entity.GameShowType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GameShowUtilsTest {

    @Test
    public void playTimeIsShownInMinutesThenTenthsOfAnHourRoundedUp() {
        assertEquals("小于 1 分钟", GameShowUtils.formatPlayTime(14));
        assertEquals("已玩 1 分钟", GameShowUtils.formatPlayTime(15));
        assertEquals("已玩 3 分钟", GameShowUtils.formatPlayTime(121));
        assertEquals("已玩 1 小时", GameShowUtils.formatPlayTime(3599));
        assertEquals("已玩1小时", GameShowUtils.formatPlayTime(3600));
        assertEquals("已玩1.2小时", GameShowUtils.formatPlayTime(3600 + 7 * 60));
        assertEquals("已玩2小时", GameShowUtils.formatPlayTime(3600 + 55 * 60));
        assertEquals("已玩1000小时", GameShowUtils.formatPlayTime(1000 * 3600));
    }

    @Test
    public void aGameWhoseFirstTagHasNoNameShowsOnlyItsPlayers() {
        GameDto game = new GameDto();
        game.setOnlineCount(1234L);
        game.setGameTags(Collections.singletonList(new GameTagDto()));

        assertEquals(QgCardUtils.getPlayerCount(1234L),
                GameShowUtils.getGameShowText(GameShowType.TAG_AND_ONLINE_COUNT.getIntType(), null, game, null));
    }
}
