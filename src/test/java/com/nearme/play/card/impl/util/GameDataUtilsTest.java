package com.nearme.play.card.impl.util;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameShowType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameDataUtilsTest {

    private static GameDto game(int resourceType, String summary) {
        GameInfo info = new GameInfo();
        info.setResourceType(resourceType);
        info.setSummary(summary);
        GameDto dto = new GameDto();
        dto.setGameInfo(info);
        return dto;
    }

    @Test
    public void aShowTypeCountsWhenEitherListHoldsItAndTheCountFollowsTheResourceType() {
        GameDto apk = game(4, null);
        apk.setApkGameShowTypeList(Arrays.asList("9", "12"));
        apk.setRpkGameShowTypeList(Collections.singletonList("1"));
        assertTrue(GameDataUtils.checkGameShowType(apk, GameShowType.DOWNLOAD_TIME));
        assertTrue(GameDataUtils.checkGameShowType(apk, GameShowType.TAG));
        assertFalse(GameDataUtils.checkGameShowType(apk, GameShowType.ONE_WORD));
        assertFalse(GameDataUtils.checkGameShowType(null, GameShowType.TAG));
        assertEquals(2, GameDataUtils.getGameShowTypeCount(apk));

        GameDto rpk = game(1, null);
        rpk.setApkGameShowTypeList(Arrays.asList("9", "12"));
        assertEquals(0, GameDataUtils.getGameShowTypeCount(rpk));
        assertEquals(0, GameDataUtils.getGameShowTypeCount(new GameDto()));
    }

    @Test
    public void theDownloadIconFollowsTheNewListsOrTheOldApkShowTypes() {
        GameDto fresh = game(1, null);
        fresh.setNewGameShowConfig(true);
        fresh.setRpkGameShowTypeList(Collections.singletonList("9"));
        assertTrue(GameDataUtils.hasDownloadIcon(fresh, GameShowType.TAG.getIntType()));

        GameDto oldApk = game(4, null);
        assertTrue(GameDataUtils.hasDownloadIcon(oldApk, GameShowType.DOWNLOAD_TIME_AND_PACKAGE_SIZE.getIntType()));
        assertTrue(GameDataUtils.hasDownloadIcon(oldApk, GameShowType.NONE.getIntType()));
        assertFalse(GameDataUtils.hasDownloadIcon(oldApk, GameShowType.ONLINE_COUNT.getIntType()));
        assertFalse(GameDataUtils.hasDownloadIcon(game(1, null), GameShowType.DOWNLOAD_TIME.getIntType()));
    }

    @Test
    public void theSummaryShowsOnlyWithTextAndTheOneWordType() {
        GameDto withText = game(1, "Build a city");
        withText.setRpkGameShowTypeList(Collections.singletonList("4"));
        assertTrue(GameDataUtils.hasSummaryShowType(withText));

        GameDto empty = game(1, "");
        empty.setRpkGameShowTypeList(Collections.singletonList("4"));
        assertFalse(GameDataUtils.hasSummaryShowType(empty));
        assertFalse(GameDataUtils.hasSummaryShowType(game(1, "Build a city")));
    }
}
