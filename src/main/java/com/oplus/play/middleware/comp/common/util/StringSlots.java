/*
 * Keeps shared static string state that any caller can overwrite. Each setter assigns one field
 * between TraceWeaver markers, and clearAll sets all nineteen fields back to null. There is no
 * locking, and nothing links the fields to one another, so a reader sees whatever mix of values
 * the latest writers left.
 */
package com.oplus.play.middleware.comp.common.util;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Nineteen global string slots: the statistics context of the last game click (page, module,
 * position, search, card and trace fields), read when the game starts. The fields are public, so
 * they can be set either directly or through the setters.
 */
public class StringSlots {


    /**
     * Every field starts as null and holds the last value written, whether through a setter or by
     * direct assignment.
     */
    public static String moduleId = null;
    public static String pageId = null;
    public static String pos = null;
    public static String userInputWord = null;
    public static String searchSessionId = null;
    public static String customKeyWord = null;
    public static String userGroup = null;
    public static String searchType = null;
    public static String sourceKey = null;
    public static String traceId = null;
    public static String appId = null;
    /**
     * Written by setVid.
     */
    public static String optObj = null;
    public static String experimentId = null;
    /**
     * Written by setPkgName.
     */
    public static String pk = null;
    public static String cardId = null;
    public static String cardPos = null;
    public static String cardCode = null;
    public static String targetId = null;
    public static String featureId = null;


    /**
     * Sets each of the nineteen fields to null; a field not set again after this reads as null.
     */
    public static void clearAll() {
        TraceWeaver.i(120317);
        moduleId = null;
        pageId = null;
        pos = null;
        userInputWord = null;
        searchSessionId = null;
        customKeyWord = null;
        userGroup = null;
        searchType = null;
        sourceKey = null;
        traceId = null;
        appId = null;
        optObj = null;
        experimentId = null;
        pk = null;
        cardId = null;
        cardPos = null;
        cardCode = null;
        targetId = null;
        featureId = null;
        TraceWeaver.o(120317);
    }

    /**
     * Each setter only assigns its argument, null included, to one field. Field names match the
     * setter names except for setVid and setPkgName. Direct writes to the public fields skip the
     * trace markers these setters add.
     */
    public static void setModuleId(String moduleId) {
        TraceWeaver.i(120286);
        StringSlots.moduleId = moduleId;
        TraceWeaver.o(120286);
    }

    public static void setPageId(String pageId) {
        TraceWeaver.i(120288);
        StringSlots.pageId = pageId;
        TraceWeaver.o(120288);

    }

    public static void setPos(String pos) {
        TraceWeaver.i(120290);
        StringSlots.pos = pos;
        TraceWeaver.o(120290);

    }

    public static void setUserInputWord(String userInputWord) {
        TraceWeaver.i(120293);
        StringSlots.userInputWord = userInputWord;
        TraceWeaver.o(120293);

    }

    public static void setSearchSessionId(String searchSessionId) {
        TraceWeaver.i(120296);
        StringSlots.searchSessionId = searchSessionId;
        TraceWeaver.o(120296);
    }

    public static void setCustomKeyWord(String customKeyWord) {
        TraceWeaver.i(120299);
        StringSlots.customKeyWord = customKeyWord;
        TraceWeaver.o(120299);
    }

    public static void setUserGroup(String userGroup) {
        TraceWeaver.i(120301);
        StringSlots.userGroup = userGroup;
        TraceWeaver.o(120301);
    }


    public static void setSearchType(String searchType) {
        TraceWeaver.i(120303);
        StringSlots.searchType = searchType;
        TraceWeaver.o(120303);
    }


    public static void setSourceKey(String sourceKey) {
        TraceWeaver.i(120305);
        StringSlots.sourceKey = sourceKey;
        TraceWeaver.o(120305);
    }


    public static void setTraceId(String traceId) {
        TraceWeaver.i(120308);
        StringSlots.traceId = traceId;
        TraceWeaver.o(120308);
    }


    public static void setAppId(String appId) {
        TraceWeaver.i(120309);
        StringSlots.appId = appId;
        TraceWeaver.o(120309);
    }


    /**
     * Stores into optObj; no field carries this setter's name.
     */
    public static void setVid(String optObj) {
        TraceWeaver.i(120311);
        StringSlots.optObj = optObj;
        TraceWeaver.o(120311);
    }


    public static void setExperimentId(String experimentId) {
        TraceWeaver.i(120312);
        StringSlots.experimentId = experimentId;
        TraceWeaver.o(120312);

    }


    /**
     * Stores into pk.
     */
    public static void setPkgName(String pk) {
        TraceWeaver.i(120314);
        StringSlots.pk = pk;
        TraceWeaver.o(120314);
    }


    public static void setCardId(String cardId) {
        TraceWeaver.i(120277);
        StringSlots.cardId = cardId;
        TraceWeaver.o(120277);

    }


    public static void setCardPos(String cardPos) {
        TraceWeaver.i(120282);
        StringSlots.cardPos = cardPos;
        TraceWeaver.o(120282);
    }


    public static void setCardCode(String cardCode) {
        TraceWeaver.i(120279);
        StringSlots.cardCode = cardCode;
        TraceWeaver.o(120279);
    }

    public static void setTargetId(String targetId) {
        TraceWeaver.i(120285);
        StringSlots.targetId = targetId;
        TraceWeaver.o(120285);
    }

    public static void setFeatureId(String featureId) {
        TraceWeaver.i(120315);
        StringSlots.featureId = featureId;
        TraceWeaver.o(120315);
    }
}
