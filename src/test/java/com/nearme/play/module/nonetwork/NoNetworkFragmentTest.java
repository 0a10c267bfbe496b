package com.nearme.play.module.nonetwork;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.entity.GameInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.model.CardPage;

@RunWith(RobolectricTestRunner.class)
public class NoNetworkFragmentTest {

    @Test
    public void preCacheTabIsTheNoNetworkPageAndItMarksTheGamesKeptForOfflinePlay() {
        // the class the tab pager instantiates for the pre-cache sub-page
        String className = new AppEventCallbacks().getPreCacheFragmentClassName();
        NoNetworkFragment page = (NoNetworkFragment) Fragment.instantiate(RuntimeEnvironment.getApplication(), className, null);

        GameDto kept = game("com.example.kept");
        GameDto other = game("com.example.other");
        CardDto games = new CardDto(1, new ArrayList<ResourceDto>(Arrays.asList(kept, other)));
        games.setSvrCode(1009);
        CardPage cardPage = new CardPage(0);
        cardPage.setCards(new ArrayList<>(Arrays.asList(new CardDto(2, new ArrayList<>()), games)));

        assertSame(cardPage, page.buildCacheLabelCards(cardPage, Collections.singletonList("com.example.kept"), false));
        assertTrue(kept.isCached());
        assertFalse(other.isCached());
        assertFalse(kept.isAntiAddictionCached());

        // a page of one card is nothing to label
        CardPage single = new CardPage(0);
        single.setCards(new ArrayList<>(Collections.singletonList(games)));
        assertNull(page.buildCacheLabelCards(single, Collections.<String>emptyList(), true));
    }

    private static GameDto game(String pkgName) {
        GameInfo info = new GameInfo();
        info.setPkgName(pkgName);
        GameDto dto = new GameDto();
        dto.setGameInfo(info);
        return dto;
    }
}
