package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.app.ServiceFactory;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.common.dao.AppDatabase;
import com.nearme.play.model.data.GameListDto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.account.LoginHelperTest;
import app.instance.RequiredServiceHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class CardBuilderTest {

    @Before
    public void setUp() {
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        // the converted games are handed to the download manager, which reads the app's stores as the start sets them
        RequiredServiceHolder.setFactory(new ServiceFactory(AppDatabase.getInstance(RuntimeEnvironment.getApplication())));
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    /** A server game card of seven games, three a row, becomes a card of the local code with two full rows. */
    @Test
    public void serverGameCardBecomesCardWithOneGameListPerFullRow() {
        GameCardDto server = new GameCardDto();
        server.setCode(7);
        server.setTitle("Hot games");
        server.setShowRowSize(3);
        List<GameDto> games = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            GameDto game = new GameDto();
            game.setPkgName("com.example.game" + i);
            game.setName("Game " + i);
            games.add(game);
        }
        server.setGames(games);

        CardDto card = CardBuilder.getInstance().buildGameListCard(1003, server, 0, 10, 2, "trace-1");

        assertEquals(1003, card.getCode());
        assertEquals(7, card.getSvrCode());
        List<ResourceDto> rows = card.getResourceDtoList();
        assertEquals(2, rows.size());
        for (int r = 0; r < 2; r++) {
            assertTrue(rows.get(r) instanceof GameListDto);
            GameListDto row = (GameListDto) rows.get(r);
            assertEquals("Hot games", row.getTitle());
            assertEquals(3, row.getGameList().size());
            for (int i = 0; i < 3; i++) {
                com.nearme.play.model.data.GameDto item = row.getGameList().get(i);
                assertEquals("com.example.game" + (r * 3 + i), item.getGameInfo().getPkgName());
                assertEquals(r * 3 + i, item.getSrcPosInCard());
                assertEquals("trace-1", item.getTraceId());
            }
        }
    }
}
