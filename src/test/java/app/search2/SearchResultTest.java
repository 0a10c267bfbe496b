package app.search2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.heytap.instant.game.web.proto.search.ExtChannelSearchGameWrapper;
import com.heytap.instant.game.web.proto.search.InterventionResourceDto;
import com.heytap.instant.game.web.proto.search.MultiChannelGames;
import com.heytap.instant.game.web.proto.search.MultiSearchRsp;
import com.nearme.play.model.data.entity.MiniProgramPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class SearchResultTest {

    private static MultiChannelGames channelGames(String pkgName) {
        Game game = new Game();
        game.setPkgName(pkgName);
        ExtChannelSearchGameWrapper wrapper = new ExtChannelSearchGameWrapper();
        wrapper.setGame(game);
        wrapper.setExtChannel(MiniProgramPlatform.OPPO.getCode());
        MultiChannelGames games = new MultiChannelGames();
        games.setSortedGame(Collections.singletonList(wrapper));
        return games;
    }

    @Test
    public void theInterventionBannerStandsAtTheServersPositionAmongTheGameCards() {
        List<MultiChannelGames> channels = new ArrayList<>();
        channels.add(channelGames("com.example.a"));
        channels.add(channelGames("com.example.b"));
        channels.add(channelGames("com.example.c"));
        InterventionResourceDto banner = new InterventionResourceDto();
        banner.setType(3);
        banner.setPosition(2);
        banner.setId(7L);
        banner.setActPicUrl("http://pic/banner.png");
        MultiSearchRsp rsp = new MultiSearchRsp();
        rsp.setMultiChannelGames(channels);
        rsp.setInterventionResourceDto(banner);

        List<SearchGameItem> items = new SearchResult(rsp).getItems();

        assertEquals(4, items.size());
        assertNull(items.get(0).getBanner());
        assertNull(items.get(1).getBanner());
        assertNotNull(items.get(2).getBanner());
        assertEquals("com.example.c", items.get(3).getCardInfo().getLeadGame().getGameInfo().getPkgName());
    }
}
