package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;

import com.heytap.instant.game.web.proto.card.AdvertDto;
import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ad.model.AdDspInfo;
import app.cache.InstanceFactory;
import app.gamedownload.ApkGameInstallRecordDao;
import app.gamedownload.ApkGameInstallRecordRepository;
import app.gamedownload.GameLoadInfoDao;
import app.gamedownload.GamesDownloadRepository;
import app.instance.RequiredServiceHolder;
import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class CardGameConverterTest {

    @Before
    public void setUp() {
        // each converted game is handed to the download manager, which reads the app's stores
        RequiredServiceHolder.setFactory(new InstanceFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T create(Class<T> key) {
                if (key == GamesDownloadRepository.class) {
                    return (T) new GamesDownloadRepository(emptyDao(GameLoadInfoDao.class));
                }
                if (key == ApkGameInstallRecordRepository.class) {
                    return (T) new ApkGameInstallRecordRepository(emptyDao(ApkGameInstallRecordDao.class));
                }
                return null;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T emptyDao(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> null);
    }

    @Test
    public void aCardGameBecomesTheLocalGameWithItsCardFieldsAdTracksAndBattleMode() {
        BaseCardDto card = new BaseCardDto();
        card.setCode(14);
        card.setCardId(5L);
        com.heytap.instant.game.web.proto.card.GameDto game = new com.heytap.instant.game.web.proto.card.GameDto();
        game.setPkgName("com.game.a");
        game.setPlayType(2);
        game.setBattleMode(2);
        game.setTeamStrategy(2);
        game.setSrcKey("");
        game.setGameChannel(3);
        AdvertDto ad = new AdvertDto();
        ad.setAdId(77L);
        ad.setDspSrc(2);
        ad.setAlgId("alg");
        Map<Integer, List<String>> links = new LinkedHashMap<>();
        links.put(1, Collections.singletonList("http://localhost/expose"));
        links.put(2, Collections.emptyList());
        ad.setTrackLinks(links);
        game.setAdInfo(ad);

        GameDto dto = CardGameConverter.toGameDto(card, game);

        GameInfo info = dto.getGameInfo();
        assertEquals("com.game.a", info.getPkgName());
        // team strategy 2 is the camp mode, which needs a camp count
        assertEquals(2, info.getPlayType());
        assertEquals(Integer.valueOf(3), info.getBattleMode());
        assertEquals(Integer.valueOf(1), info.getMaxCampCount());
        // the defaults of missing fields
        assertEquals("", info.getDisplayName());
        assertEquals("0", info.getSrcKey());
        assertEquals("0", info.getOdsId());
        assertEquals(2, info.getResourceType());
        assertEquals(3, info.getMiniProgramPlatform());
        // a card without a content id keeps 0; only events with urls become ad tracks
        assertEquals(0, dto.getContentId());
        AdDspInfo dsp = dto.getAdDspInfo();
        assertEquals(77L, dsp.getDspId());
        assertEquals("alg", dsp.getModule());
        assertEquals(1, dsp.getTracks().size());
        assertEquals(1, dsp.getTracks().get(0).getEvent());

        // a battle game without a battle mode plays mode 1 and ranks in points
        com.heytap.instant.game.web.proto.card.GameDto plain = new com.heytap.instant.game.web.proto.card.GameDto();
        plain.setPlayType(2);
        plain.setRankUnit("m");
        GameInfo solo = CardGameConverter.toGameInfoList(Arrays.asList(plain)).get(0);
        assertEquals(Integer.valueOf(1), solo.getBattleMode());
        assertEquals("points", solo.getRankUnit());
    }
}
