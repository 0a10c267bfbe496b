package com.oplus.play.middleware.comp.common.feature.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nearme.play.card.base.dto.card.CardDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.stat2.StatAgent;
import app.stat2.StatCache;

@RunWith(RobolectricTestRunner.class)
public class PreCardTrackerTest {

    /** An event that keeps what it was given and counts its sends instead of handing them on. */
    private static class RecordingAgent extends StatAgent {
        final Map<String, String> params = new HashMap<>();
        int sent;

        RecordingAgent() {
            super("2000", "200", 1, false);
        }

        @Override
        public StatAgent addParam(String name, String value, boolean encrypted) {
            params.put(name, value);
            return super.addParam(name, value, encrypted);
        }

        @Override
        public void send() {
            sent++;
        }
    }

    private static CardDto card() {
        CardDto card = new CardDto();
        card.setPageId(301);
        card.setCardId(4402);
        card.setSrcCardPos(3);
        card.setOdsId("ods-9");
        return card;
    }

    @Test
    public void theTracedCardGoesIntoTheNextEventAsItsPreCard() {
        StatCache.getInstance().setModule("20");
        PreCardTracker tracker = PreCardTracker.getInstance();
        tracker.traceCard(card());

        RecordingAgent event = new RecordingAgent();
        tracker.fillPreTrace(event);

        assertEquals("4402", event.params.get("pre_card_id"));
        assertEquals("3", event.params.get("pre_card_pos"));
        assertEquals("ods-9", event.params.get("pre_ods_id"));
        assertEquals("301", event.params.get("pre_page_id"));
        assertEquals("20", event.params.get("pre_module_id"));
        assertEquals(1, event.sent);
    }

    @Test
    public void pageAndModuleTheEventSetsItselfStayWhileCardFieldsAreOverwritten() {
        StatCache.getInstance().setModule("20");
        PreCardTracker tracker = PreCardTracker.getInstance();
        tracker.traceCard(card());

        RecordingAgent event = new RecordingAgent();
        event.add("pre_page_id", "77").add("pre_module_id", "88").add("pre_card_id", "1");
        tracker.fillPreTrace(event);

        assertEquals("77", event.params.get("pre_page_id"));
        assertEquals("88", event.params.get("pre_module_id"));
        assertEquals("4402", event.params.get("pre_card_id"));
        assertEquals(1, event.sent);
    }

    @Test
    public void withoutAHostOrATraceTheEventIsStillSentWithoutPreFields() {
        RecordingAgent noHost = new RecordingAgent();
        PreCardTracker.getInstance().fillPreTraceFrom(noHost, null);
        assertTrue(noHost.params.isEmpty());
        assertEquals(1, noHost.sent);

        RecordingAgent noTrace = new RecordingAgent();
        PreCardTracker.getInstance().fillPreTraceFrom(noTrace, () -> null);
        assertTrue(noTrace.params.isEmpty());
        assertEquals(1, noTrace.sent);
    }
}
