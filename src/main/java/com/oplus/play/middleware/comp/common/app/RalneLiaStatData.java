/*
 * Holds statistics context values for the whole process, kept entirely in static String fields
 * that callers set and read between events. Values live until a setter or a direct assignment
 * overwrites them, or clear() runs; clear() first logs a debug dump of many of them when
 * AppInfo2.isLoggedIn() is true, then passes the class to ReflectUtil.clearStaticFields. The trace
 * id and the click id are linked: setTraceId derives a click id from the new trace id, and
 * getClickId falls back to a generated id when none is set. Many methods wrap their single read or
 * write in TraceWeaver.i and TraceWeaver.o calls with a matching argument.
 */
package com.oplus.play.middleware.comp.common.app;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.res.ReflectUtil;
import com.oplus.play.middleware.comp.common.util.IdGenerator;

import app.platform.AppInfo2;

import logging.Logger2;

@Keep
public class RalneLiaStatData {
    /**
     * Public and non-final, so any code can assign these directly; the setters below are not the
     * only writers, and a read may see a value no setter stored.
     */
    public static String MODULE_ID_VALUE = null;
    public static String PAGE_ID_VALUE = null;
    public static String CARD_CODE_VALUE = null;
    public static String CARD_ID_VALUE = null;
    public static String CARD_POS_VALUE = null;
    public static String POS_VALUE = null;
    public static String SOURCE_KEY_VALUE = null;

    public static String ODS_ID_VALUE = null;
    public static String KEY_VERSION_NAME_VALUE = null;
    public static String KEY_VERSION_NAME_ONLY_VALUE = null;
    public static String KEY_CLICK_ID_VALUE = null;
    public static String VIDEO_ID_VALUE = null;//视频详情ID
    public static String KEY_VIDEO_TAG_ID_VALUE = null;//视频标签ID
    public static String KEY_VIDEO_COLLECT_ID_VALUE = null;//视频收藏ID

    public static String KEY_SEARCH_SESSION_ID_VALUE = null;
    public static String KEY_USER_INPUT_WORD_VALUE = null;
    public static String KEY_CUSTOM_KEY_WORD_VALUE = null;
    public static String KEY_USER_GROUP_VALUE = null;
    public static String KEY_TARGET_ID_VALUE = null;
    public static String KEY_REFRESH_TIMES_VALUE = null;
    public static String KEY_EXPERIMENT_ID_VALUE = null;

    public static String KEY_GAME_VID_VALUE = null;
    public static String KEY_GAME_BUOY_ENABLE = null;
    public static String KEY_GAME_ADD_DESKTOP_ENABLE = null;
    public static String KEY_GAME_USER_INFO = null;

    public static String KEY_AD_TRACE_ID = null;
    public static String KEY_APP_ID_VALUE = null;

    public static String KEY_OPT_OBJ_VALUE = null;
    /**
     * Private; within this class it is written by setTraceId and clearTraceId, read by getTraceId,
     * setClickId and the clear() dump.
     */
    private static String traceId = null;

    public static String KEY_XGAME_LIST_INFO = null;

    public static String KEY_MOD_ID_VALUE = null;

    public static String KEY_CONT_TYPE = null;
    public static String KEY_CONT_ID = null;
    /**
     * Unlike most fields these two are private, so from outside they are reachable only through
     * setRelativeCardId, getRelativeCardId, setRelativeAppId and getRelativeAppId.
     */
    private static String KEY_REL_CARD_ID = null;
    private static String KEY_REL_APP_ID = null;
    public static String KEY_MESSAGE_TYPE = null;
    public static String KEY_TAG_TYPE = null;
    public static String KEY_IS_LOGIN = null;
    public static String KEY_TAG_ID = null;
    public static String KEY_ACTIVITY_PKG_INFO = null;
    public static String KEY_AD_ID = null;
    public static String KEY_MATERIAL_ID = null;
    public static String KEY_VOU_ID = null;
    public static String KEY_FEATURE_ID = null;
    public static String KEY_SOURCE_TYPE = null;
    public static String KEY_MODULE = null;

    /**
     * Reads KEY_FEATURE_ID, which seFeatureId writes; the field is public, so direct assignments
     * show up here too.
     */
    public static String getFeatureId() {
        TraceWeaver.i(95589);
        String featureId = KEY_FEATURE_ID;
        TraceWeaver.o(95589);
        return featureId;
    }

    public static void seFeatureId(String keyFeatureId) {
        TraceWeaver.i(95591);
        KEY_FEATURE_ID = keyFeatureId;
        TraceWeaver.o(95591);
    }

    public static void clear() {
        TraceWeaver.i(95593);
        // The dump is built and logged only while AppInfo2.isLoggedIn() returns true; the
        // reflective clear below runs either way.
        if (AppInfo2.isLoggedIn()) {
            // Each value is printed as a key=value line, with null shown as the text null; some
            // fields, such as KEY_AD_ID, KEY_VOU_ID, KEY_MODULE and KEY_FEATURE_ID, are not in the
            // dump.
            Logger2.debug("StatAgent.send", "Engine Stat: " +
                    "moduleId=" + MODULE_ID_VALUE + "\n" +
                    "pageId=" + PAGE_ID_VALUE + "\n" +
                    "cardCode=" + CARD_CODE_VALUE + "\n" +
                    "cardId=" + CARD_ID_VALUE + "\n" +
                    "cardPos=" + CARD_POS_VALUE + "\n" +
                    "pos=" + POS_VALUE + "\n" +
                    "sourceKey=" + SOURCE_KEY_VALUE + "\n" +
                    "odsId=" + ODS_ID_VALUE + "\n" +
                    "versionName=" + KEY_VERSION_NAME_VALUE + "\n" +
                    "versionNameOnly=" + KEY_VERSION_NAME_ONLY_VALUE + "\n" +
                    "clickId=" + KEY_CLICK_ID_VALUE + "\n" +
                    "videoId=" + VIDEO_ID_VALUE + "\n" +
                    "searchSessionId=" + KEY_SEARCH_SESSION_ID_VALUE + "\n" +
                    "customKeyWord=" + KEY_CUSTOM_KEY_WORD_VALUE + "\n" +
                    "userInputWord=" + KEY_USER_INPUT_WORD_VALUE + "\n" +
                    "userGroup=" + KEY_USER_GROUP_VALUE + "\n" +
                    "videoTagId=" + KEY_VIDEO_TAG_ID_VALUE + "\n" +
                    "videoCollectId=" + KEY_VIDEO_COLLECT_ID_VALUE + "\n" +
                    "targetId=" + KEY_TARGET_ID_VALUE + "\n" +
                    "refreshTimes=" + KEY_REFRESH_TIMES_VALUE + "\n" +
                    "experientId=" + KEY_EXPERIMENT_ID_VALUE + "\n" +
                    "gameVid=" + KEY_GAME_VID_VALUE + "\n" +
                    ("adTraceId=" + KEY_AD_TRACE_ID + "\n") +
                    ("appId=" + KEY_APP_ID_VALUE + "\n") +
                    "optObj=" + KEY_OPT_OBJ_VALUE + "\n" +
                    "traceId=" + traceId + "\n" +
                    "xgameListInfo=" + KEY_XGAME_LIST_INFO + "\n" +
                    "modId=" + KEY_MOD_ID_VALUE + "\n" +
                    "contType=" + KEY_CONT_TYPE + "\n" +
                    "contId=" + KEY_CONT_ID + "\n" +
                    "relativeCardId=" + KEY_REL_CARD_ID + "\n" +
                    "relativeAppId=" + KEY_REL_APP_ID + "\n" +
                    "messageType=" + KEY_MESSAGE_TYPE + "\n" +
                    "tag_type=" + KEY_TAG_TYPE + "\n" +
                    "is_login=" + KEY_IS_LOGIN + "\n" +
                    "tag_id=" + KEY_TAG_ID + "\n" +
                    "material_id=" + KEY_MATERIAL_ID);
        }
        // An IllegalAccessException from the reflective clear is printed and swallowed, so clear()
        // carries on to its closing trace marker instead of throwing it.
        try {
            ReflectUtil.clearStaticFields(RalneLiaStatData.class);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        TraceWeaver.o(95593);
    }

    /**
     * Every field and method here is static, so an instance carries no state; the constructor only
     * emits trace markers.
     */
    public RalneLiaStatData() {
        TraceWeaver.i(95587);
        TraceWeaver.o(95587);
    }

    public static void setTraceId(String traceId) {
        TraceWeaver.i(95600);
        // The message is built before the assignment below, so it logs the trace id being
        // replaced, not the new one.
        Logger2.debug("check_traceId", "setTraceId" + RalneLiaStatData.traceId);
        RalneLiaStatData.traceId = traceId;
        // Must run after the assignment, because setClickId reads the new traceId to derive the
        // click id.
        setClickId();
        TraceWeaver.o(95600);
    }

    public static String getTraceId() {
        TraceWeaver.i(95601);
        String result = traceId;
        TraceWeaver.o(95601);
        return result;
    }

    /**
     * Only the trace id is reset; the click id derived from it stays, so getClickId keeps
     * returning that value.
     */
    public static void clearTraceId() {
        TraceWeaver.i(95604);
        Logger2.debug("check_traceId", "clearTraceId");
        traceId = null;
        TraceWeaver.o(95604);
    }

    private static void setClickId() {
        TraceWeaver.i(95605);
        // A null or empty trace id leaves the current click id untouched, so setTraceId(null) does
        // not clear it.
        if (!TextUtils.isEmpty(traceId)) {
            // A trace id that already contains an underscore becomes the click id as is, e.g. a_b
            // stays a_b; otherwise the current millisecond time is appended, e.g. abc at 5000 ms
            // becomes abc_5000.
            if (traceId.contains("_")) {
                KEY_CLICK_ID_VALUE = traceId;
            } else {
                KEY_CLICK_ID_VALUE = traceId + "_" + System.currentTimeMillis();
            }
        }
        TraceWeaver.o(95605);
    }

    public static String getClickId() {
        TraceWeaver.i(95608);
        // Lazy fallback: the generated id is stored, so later calls return the same value until
        // setTraceId or a direct assignment replaces it.
        if (KEY_CLICK_ID_VALUE == null) {
            KEY_CLICK_ID_VALUE = IdGenerator.generate();
        }
        String clickId = KEY_CLICK_ID_VALUE;
        TraceWeaver.o(95608);
        return clickId;
    }

    /**
     * Each setter from here on overwrites one static field with the argument as given, null
     * included, with no validation or trimming; the value stays until overwritten or clear() runs.
     */
    public static void setModuleIdValue(String moduleIdValue) {
        TraceWeaver.i(95610);
        MODULE_ID_VALUE = moduleIdValue;
        TraceWeaver.o(95610);
    }

    public static void setPageIdValue(String pageIdValue) {
        TraceWeaver.i(95612);
        PAGE_ID_VALUE = pageIdValue;
        TraceWeaver.o(95612);
    }

    public static void setSourceKeyValue(String sourceKeyValue) {
        TraceWeaver.i(95614);
        SOURCE_KEY_VALUE = sourceKeyValue;
        TraceWeaver.o(95614);
    }

    public static void setOdsIdValue(String odsIdValue) {
        TraceWeaver.i(95616);
        ODS_ID_VALUE = odsIdValue;
        TraceWeaver.o(95616);
    }

    public static void setCardIdValue(String cardIdValue) {
        TraceWeaver.i(95618);
        CARD_ID_VALUE = cardIdValue;
        TraceWeaver.o(95618);
    }

    /**
     * Shown in the clear() dump under the label experientId, not experimentId, which matters when
     * searching logs.
     */
    public static void setKeyExperimentIdValue(String value) {
        TraceWeaver.i(95619);
        KEY_EXPERIMENT_ID_VALUE = value;
        TraceWeaver.o(95619);
    }

    public static void setPosValue(String value) {
        TraceWeaver.i(95621);
        POS_VALUE = value;
        TraceWeaver.o(95621);
    }

    public static void setCardPosValue(String value) {
        TraceWeaver.i(95623);
        CARD_POS_VALUE = value;
        TraceWeaver.o(95623);
    }

    public static void setKeyTargetIdValue(String value) {
        TraceWeaver.i(95626);
        KEY_TARGET_ID_VALUE = value;
        TraceWeaver.o(95626);
    }

    public static void setKeyAppIdValue(String value) {
        TraceWeaver.i(95627);
        KEY_APP_ID_VALUE = value;
        TraceWeaver.o(95627);
    }

    /**
     * Shown in the clear() dump as cardCode; it shares the dump with card id, card position and
     * position set by the neighbouring setters.
     */
    public static void setCardCodeValue(String value) {
        TraceWeaver.i(95629);
        CARD_CODE_VALUE = value;
        TraceWeaver.o(95629);
    }

    public static void setVideoIdValue(String value) {
        TraceWeaver.i(95630);
        VIDEO_ID_VALUE = value;
        TraceWeaver.o(95630);
    }

    public static void setKeyVideoTagIdValue(String value) {
        TraceWeaver.i(95633);
        KEY_VIDEO_TAG_ID_VALUE = value;
        TraceWeaver.o(95633);
    }

    public static void setKeyVideoCollectIdValue(String value) {
        TraceWeaver.i(95636);
        KEY_VIDEO_COLLECT_ID_VALUE = value;
        TraceWeaver.o(95636);
    }

    public static void setKeySearchSessionIdValue(String value) {
        TraceWeaver.i(95638);
        KEY_SEARCH_SESSION_ID_VALUE = value;
        TraceWeaver.o(95638);
    }

    public static void setKeyUserGroupValue(String value) {
        TraceWeaver.i(95639);
        KEY_USER_GROUP_VALUE = value;
        TraceWeaver.o(95639);
    }

    public static void setKeyUserInputWordValue(String value) {
        TraceWeaver.i(95641);
        KEY_USER_INPUT_WORD_VALUE = value;
        TraceWeaver.o(95641);
    }

    public static void setKeyCustomKeyWordValue(String value) {
        TraceWeaver.i(95642);
        KEY_CUSTOM_KEY_WORD_VALUE = value;
        TraceWeaver.o(95642);
    }

    public static void setKeyRefreshTimesValue(String value) {
        TraceWeaver.i(95643);
        KEY_REFRESH_TIMES_VALUE = value;
        TraceWeaver.o(95643);
    }

    public static void setKeyGameVidValue(String value) {
        TraceWeaver.i(95644);
        KEY_GAME_VID_VALUE = value;
        TraceWeaver.o(95644);
    }

    /**
     * Shown in the clear() dump as adTraceId; it is a separate field from the private traceId that
     * drives the click id.
     */
    public static void setKeyAdTraceId(String value) {
        TraceWeaver.i(95645);
        KEY_AD_TRACE_ID = value;
        TraceWeaver.o(95645);
    }

    public static void setKeyOptObjValue(String value) {
        TraceWeaver.i(95646);
        KEY_OPT_OBJ_VALUE = value;
        TraceWeaver.o(95646);
    }

    /**
     * Shown in the clear() dump as modId, a separate line from moduleId, which setModuleIdValue
     * writes.
     */
    public static void setKeyModIdValue(String modIdValue) {
        TraceWeaver.i(95647);
        KEY_MOD_ID_VALUE = modIdValue;
        TraceWeaver.o(95647);
    }

    public static void setKeyContType(String contType) {
        TraceWeaver.i(95648);
        KEY_CONT_TYPE = contType;
        TraceWeaver.o(95648);
    }

    public static void setKeyContId(String contId) {
        TraceWeaver.i(95649);
        KEY_CONT_ID = contId;
        TraceWeaver.o(95649);
    }

    /**
     * The field is private, so this setter and getRelativeCardId are the only access from outside;
     * the dump labels it relativeCardId.
     */
    public static void setRelativeCardId(String relativeCardId) {
        TraceWeaver.i(95650);
        KEY_REL_CARD_ID = relativeCardId;
        TraceWeaver.o(95650);
    }

    public static void setRelativeAppId(String relativeAppId) {
        TraceWeaver.i(95651);
        KEY_REL_APP_ID = relativeAppId;
        TraceWeaver.o(95651);
    }

    public static String getRelativeCardId() {
        TraceWeaver.i(95653);
        String relativeCardId = KEY_REL_CARD_ID;
        TraceWeaver.o(95653);
        return relativeCardId;
    }

    public static String getRelativeAppId() {
        TraceWeaver.i(95652);
        String relativeAppId = KEY_REL_APP_ID;
        TraceWeaver.o(95652);
        return relativeAppId;
    }

    public static void setKeyMessageType(String messageType) {
        TraceWeaver.i(95655);
        KEY_MESSAGE_TYPE = messageType;
        TraceWeaver.o(95655);
    }

    /**
     * Shown in the clear() dump as xgameListInfo.
     */
    public static void setKeyXgameListInfo(String keyXgameListInfo) {
        TraceWeaver.i(95656);
        KEY_XGAME_LIST_INFO = keyXgameListInfo;
        TraceWeaver.o(95656);
    }

    public static String getKeyTagType() {
        TraceWeaver.i(95657);
        String keyTagType = KEY_TAG_TYPE;
        TraceWeaver.o(95657);
        return keyTagType;
    }

    public static void setKeyTagType(String keyTagType) {
        TraceWeaver.i(95660);
        KEY_TAG_TYPE = keyTagType;
        TraceWeaver.o(95660);
    }

    /**
     * Takes a boolean but stores text: true becomes yes and false becomes no; the field stays null
     * until this is first called, and the dump shows it as is_login.
     */
    public static void setKeyIsLogin(boolean isLogin) {
        TraceWeaver.i(95661);
        KEY_IS_LOGIN = isLogin ? "yes" : "no";
        TraceWeaver.o(95661);
    }

    public static String getKeyTagId() {
        TraceWeaver.i(95664);
        String keyTagId = KEY_TAG_ID;
        TraceWeaver.o(95664);
        return keyTagId;
    }

    /**
     * Shown in the clear() dump as tag_id, next to tag_type from setKeyTagType.
     */
    public static void setKeyTagId(String keyTagId) {
        TraceWeaver.i(95666);
        KEY_TAG_ID = keyTagId;
        TraceWeaver.o(95666);
    }

    /**
     * This value is not part of the clear() dump, so it does not appear in that log line.
     */
    public static void setKeyActivityPkgInfo(String activityPkgInfo) {
        TraceWeaver.i(95667);
        KEY_ACTIVITY_PKG_INFO = activityPkgInfo;
        TraceWeaver.o(95667);
    }

    /**
     * KEY_AD_ID is not in the clear() dump, unlike KEY_AD_TRACE_ID.
     */
    public static void setKeyAdId(String adId) {
        TraceWeaver.i(95668);
        KEY_AD_ID = adId;
        TraceWeaver.o(95668);
    }

    public static String getKeySourceType() {
        TraceWeaver.i(95671);
        String keySourceType = KEY_SOURCE_TYPE;
        TraceWeaver.o(95671);
        return keySourceType;
    }

    /**
     * Paired with getKeySourceType; this field is not in the clear() dump.
     */
    public static void setKeySourceType(String keySourceType) {
        TraceWeaver.i(95670);
        KEY_SOURCE_TYPE = keySourceType;
        TraceWeaver.o(95670);
    }

    public static String getKeyModule() {
        TraceWeaver.i(95674);
        String keyModule = KEY_MODULE;
        TraceWeaver.o(95674);
        return keyModule;
    }

    /**
     * Paired with getKeyModule; this field is not in the clear() dump.
     */
    public static void setKeyModule(String keyModule) {
        TraceWeaver.i(95672);
        KEY_MODULE = keyModule;
        TraceWeaver.o(95672);
    }

    /**
     * The last entry of the clear() dump, shown as material_id.
     */
    public static void setKeyMaterialId(String materialId) {
        TraceWeaver.i(95675);
        KEY_MATERIAL_ID = materialId;
        TraceWeaver.o(95675);
    }

    /**
     * KEY_VOU_ID has no getter and is not in the clear() dump, so it can be read only through the
     * public field.
     */
    public static void setVouId(String vouId) {
        TraceWeaver.i(95676);
        KEY_VOU_ID = vouId;
        TraceWeaver.o(95676);
    }
}
