package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.heytap.game.instant.battle.proto.game.SettlementCamp;
import com.heytap.game.instant.platform.proto.common.GameInfoDtoP;
import com.heytap.instant.game.web.proto.gamelist.enums.ElementTypeEnum;
import com.heytap.instant.game.web.proto.gamelist.enums.GamePlayTypeEnum;
import com.heytap.instant.game.web.proto.gamelist.rsp.Banner;
import com.heytap.instant.game.web.proto.gamelist.rsp.Element;
import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.heytap.instant.game.web.proto.gamelist.rsp.PageRsp;
import com.heytap.instant.game.web.proto.gamelist.rsp.Rank;
import com.nearme.play.model.data.entity.GameInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import app.account.LoginHelperTest;
import app.battle.result.GamePlayerPage;
import game.data.PageSection;
import o8.BannerInfo;
import o8.RankInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class GameProtoMapperTest {

    private static Game game(String pkg) {
        Game game = new Game();
        game.setPkgName(pkg);
        return game;
    }

    private static Element element(Integer type, long id) {
        Element element = new Element();
        element.setType(type);
        element.setId(id);
        return element;
    }

    /** A game page answer becomes its page items in order; an element of no type is dropped. */
    @Test
    public void aPageAnswerBecomesItsItems() {
        Element banner = element(ElementTypeEnum.BANNER.getType(), 1L);
        Banner pbBanner = new Banner();
        pbBanner.setGame(game("com.banner.game"));
        banner.setBanner(pbBanner);
        Element untyped = element(null, 2L);
        Element rank = element(ElementTypeEnum.RANK.getType(), 3L);
        Rank pbRank = new Rank();
        pbRank.setHaveMore(false);
        pbRank.setGames(Arrays.asList(game("com.rank.one"), game("com.rank.two")));
        rank.setRank(pbRank);
        PageRsp rsp = new PageRsp();
        rsp.setVersion("v7");
        rsp.setElements(Arrays.asList(banner, untyped, rank));

        PageSection section = GameProtoMapper.toPageElements(rsp);

        assertEquals("v7", section.getPageVersion());
        assertEquals(2, section.getElements().size());
        assertEquals("com.banner.game", ((BannerInfo) section.getElements().get(0)).getGameInfo().getPkgName());
        RankInfo rankInfo = (RankInfo) section.getElements().get(1);
        assertEquals("com.rank.two", rankInfo.getGames().get(1).getPkgName());
    }

    /** A battle game of no battle mode counts as one-to-one and shows the app's battle rank unit. */
    @Test
    public void aBattleGameOfNoModeShowsTheBattleRankUnit() {
        GameInfoDtoP pbGame = new GameInfoDtoP();
        pbGame.setGameID("com.battle.game");
        pbGame.setRankUnit("points");
        pbGame.setPlayType(GamePlayTypeEnum.BATTLE.getType());
        pbGame.setVersionCode(3);
        pbGame.setResourceType(1);

        GameInfo info = GameProtoMapper.toGameInfo(pbGame);

        assertEquals(2, info.getPlayType());
        assertEquals(1, (int) info.getBattleMode());
        assertEquals(RuntimeEnvironment.getApplication().getString(com.nearme.play.card.impl.R.string.battle_rank_unit),
                info.getRankUnit());
        assertTrue(info.getRankUnit().length() > 0);
    }

    /** A settlement camp that arrived without its result maps with result 0 instead of crashing. */
    @Test
    public void aSettlementCampWithoutAResultMapsToResultZero() {
        SettlementCamp camp = new SettlementCamp();
        camp.setCampId(1);
        camp.setScore(30);
        camp.setPlayerList(Collections.emptyList());

        GamePlayerPage page = GameProtoMapper.toSettlementCamp(camp);

        assertEquals(0, (int) page.getLimit());
        assertEquals(1, (int) page.getTotalCount());
    }
}
