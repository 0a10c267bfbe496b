/*
 * Keeps one shared record of the most recently traced card and adds it to outgoing stat events as
 * pre_* fields. traceCard or the individual setters fill a Metadata whose fields hold card values:
 * version name the card id, channel its position, language the ods id, package name the page id,
 * and app name the module from StatCache. fillPreTrace or fillPreTraceFrom then copies these onto
 * a StatAgent and sends it. The record must therefore be filled before the event is sent.
 */
package com.oplus.play.middleware.comp.common.feature.manager;

import app.model.Metadata;
import exposure.ExposureHost;
import app.stat2.StatAgent;
import app.stat2.StatCache;

import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

public class PreCardTracker implements ExposureHost {

    private static PreCardTracker instance = null;

    private boolean traced = false;
    Metadata cardTrace = new Metadata();

    private PreCardTracker() {
        TraceWeaver.i(106085);
        TraceWeaver.o(106085);
    }

    /**
     * Creates the instance lazily on the first call; synchronized so concurrent first calls get
     * the same object.
     */
    public synchronized static PreCardTracker getInstance() {
        TraceWeaver.i(106083);
        if (instance == null) {
            instance = new PreCardTracker();
        }
        PreCardTracker preCardTracker = instance;
        TraceWeaver.o(106083);
        return preCardTracker;
    }

    public void fillPreTrace(StatAgent stat) {
        TraceWeaver.i(106089);
        fillPreTraceFrom(stat, this);
        TraceWeaver.o(106089);
    }

    /**
     * stat must be non-null when host returns a config, since it is used there without a check.
     * pre_card_id, pre_card_pos and pre_ods_id are added unconditionally. pre_page_id and
     * pre_module_id are added only if the caller has not set them already. When host or its config
     * is null, a non-null stat is still sent, just without pre_* fields.
     */
    public void fillPreTraceFrom(StatAgent stat, ExposureHost host) {
        TraceWeaver.i(106095);
        if (host != null) {
            Metadata card = host.getExposeConfig();
            if (card != null) {
                stat
                        .add("pre_card_id", card.getVersionName())
                        .add("pre_card_pos", card.getChannel())
                        .add("pre_ods_id", card.getLanguage());
                if (!stat.hasParam("pre_page_id")) {
                    stat.add("pre_page_id", card.getPackageName());
                }
                if (!stat.hasParam("pre_module_id")) {
                    stat.add("pre_module_id", card.getAppName());
                }
                stat.send();
            } else if (stat != null) {
                stat.send();
            }
        } else if (stat != null) {
            stat.send();
        }
        TraceWeaver.o(106095);
    }

    public void markTraced() {
        TraceWeaver.i(106118);
        traced = true;
        TraceWeaver.o(106118);
    }

    public void setCardId(String cardId) {
        TraceWeaver.i(106152);
        cardTrace.setVersionName(cardId);
        TraceWeaver.o(106152);
    }

    public void setCardPos(String cardPos) {
        TraceWeaver.i(106158);
        cardTrace.setChannel(cardPos);
        TraceWeaver.o(106158);
    }

    public void setSessionId(String sessionId ) {
        TraceWeaver.i(106138);
        cardTrace.setAppName(sessionId);
        TraceWeaver.o(106138);
    }

    public void setOdsId(String odsId ) {
        TraceWeaver.i(106172);
        cardTrace.setLanguage(odsId);
        TraceWeaver.o(106172);
    }

    public void setPageId(String pageId) {
        TraceWeaver.i(106146);
        cardTrace.setPackageName(pageId);
        TraceWeaver.o(106146);
    }

    /**
     * Replaces the record object itself; later setters and getExposeConfig work on the new one.
     */
    public void setCardTrace(Metadata cardTrace) {
        TraceWeaver.i(106132);
        this.cardTrace = cardTrace;
        TraceWeaver.o(106132);
    }

    public void setModuleId(String moduleId) {
        TraceWeaver.i(106171);
        this.cardTrace.setRegion(moduleId);
        TraceWeaver.o(106171);
    }

    /**
     * A null card leaves the record untouched. Ids are stored as their String.valueOf text.
     */
    public void traceCard(CardDto card) {
        TraceWeaver.i(106110);
        if (card == null) {
            TraceWeaver.o(106110);
            return;
        }
        markTraced();
        setSessionId(StatCache.getInstance().getModule());
        setPageId(String.valueOf(card.getPageId()));
        setCardId(String.valueOf(card.getCardId()));
        setCardPos(String.valueOf(card.getSrcCardPos()));
        setOdsId(card.getOdsId());
        TraceWeaver.o(106110);
    }

    /**
     * Marks traced only for a non-null resource, but hands the resource to the data store's
     * saveResource in either case.
     */
    public void traceResource(ResourceDto resource) {
        TraceWeaver.i(106114);
        if (resource != null) {
            markTraced();
        }
        AppBusinessProxy.INSTANCE.getDataStore().saveResource(resource);
        TraceWeaver.o(106114);
    }

    @Override
    public Metadata getExposeConfig() {
        TraceWeaver.i(106128);
        Metadata metadata = cardTrace;
        TraceWeaver.o(106128);
        return metadata;
    }

    public String getCardId() {
        TraceWeaver.i(106150);
        String versionName = cardTrace.getVersionName();
        TraceWeaver.o(106150);
        return versionName;
    }

    /**
     * Reads the app name field, which setSessionId and traceCard write.
     */
    public String getPageId() {
        TraceWeaver.i(106135);
        String sessionId = cardTrace.getAppName();
        TraceWeaver.o(106135);
        return sessionId;
    }

    /**
     * Reads the package name field, which setPageId and traceCard write.
     */
    public String getOdsId() {
        TraceWeaver.i(106142);
        String odsId = cardTrace.getPackageName();
        TraceWeaver.o(106142);
        return odsId;
    }

}
