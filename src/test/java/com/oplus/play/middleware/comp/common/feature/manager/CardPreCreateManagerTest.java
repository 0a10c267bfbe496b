package com.oplus.play.middleware.comp.common.feature.manager;

import static org.junit.Assert.assertEquals;

import com.nearme.play.card.base.dto.card.CardDto;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.CardPage;
import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class CardPreCreateManagerTest {

    private final CardPreCreateManager manager = CardPreCreateManager.INSTANCE;

    @Before
    public void setUp() {
        forget();
    }

    @After
    public void tearDown() {
        forget();
    }

    /** Drops what the manager holds for the process and what it stored. */
    private void forget() {
        ReflectionHelpers.setField(manager, "cardCodeCache", null);
        manager.getCardCodeCounts().clear();
        manager.getCardCodeList().clear();
        MMKV.mmkvWithID("quickgame.pref", MMKV.MULTI_PROCESS_MODE).remove("KEY_CARD_PRE_CREATE_DATA").apply();
    }

    private static CardPage page(int number, int... codes) {
        List<CardDto> cards = new ArrayList<>();
        for (int code : codes) {
            cards.add(new CardDto(code, new ArrayList<>()));
        }
        CardPage page = new CardPage(number);
        page.setCards(cards);
        return page;
    }

    @Test
    public void savedPagesCodesAreReadBackOnTheNextStartAndCountedAfterTheFirstPage() throws Exception {
        // saved off the main thread, where the store writes at once: two async writes could land in
        // either order
        TestSetup.offMain(() -> {
            manager.saveCardCodeData(page(2, 3, 5));
            manager.saveCardCodeData(page(2, 3, 5, 9));
        });
        // the next start reads the stored pages from the preferences
        ReflectionHelpers.setField(manager, "cardCodeCache", null);

        manager.mergeCardCodeDataWithCache(page(1, 7, 3));

        assertEquals(Arrays.asList(7, 3, 3, 5, 9), new ArrayList<>(manager.getCardCodeList()));
        Map<Integer, Integer> counts = new HashMap<>();
        counts.put(7, 1);
        counts.put(3, 2);
        counts.put(5, 1);
        counts.put(9, 1);
        assertEquals(counts, manager.getCardCodeCounts());
    }
}
