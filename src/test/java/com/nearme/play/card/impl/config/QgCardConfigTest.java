package com.nearme.play.card.impl.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.nearme.play.card.base.BaseCard2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QgCardConfigTest {

    /** Every card code the server may send builds the card class CardInfoEnum names for it. */
    @Test
    public void eachRegisteredCodeBuildsItsCardAndAnUnknownCodeBuildsNone() {
        Context context = RuntimeEnvironment.getApplication();
        QgCardConfig config = QgCardConfig.getInstance();
        Set<Integer> codes = new HashSet<>();
        for (int code : config.getCardCodes()) {
            codes.add(code);
        }

        for (CardInfoEnum info : CardInfoEnum.values()) {
            BaseCard2 card = config.getCard(context, info.cardCode);
            assertNotNull(info.name(), card);
            assertEquals(info.name(), info.cardClassName, card.getClass().getName());
        }
        assertEquals(CardInfoEnum.values().length, codes.size());
        assertNull(config.getCard(context, 60));
    }
}
