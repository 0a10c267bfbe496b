/*
 * Collects the category, name and parameters of one tracking event and delivers it. send or
 * sendNow enters doSend with the tag set, which routes to sendWithEngineInfo. That step may wait
 * for an asynchronous engine lookup, then calls doSend again with the tag cleared, where the gate
 * checks and delivery happen. In the main process the event goes to TrackApi once StatContext is
 * initialized, optionally copying its params into RalneLiaStatData. In any other process the whole
 * agent is forwarded to the CacheProvider over IPC, either at once or when the channel connects.
 */
package app.stat2;

import android.text.TextUtils;
import android.util.Log;

import com.nearme.play.qgipc.core.QGIPCService;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ProcessNameHelper;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.feature.cloudconfig.core.CacheExposeHelper;
import com.oplus.play.middleware.comp.common.util.AppSessionInfo;
import com.oplus.play.middleware.comp.common.util.CryptoHelper;
import com.oplus.play.middleware.comp.common.util.MinorsModeUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;
import app.service.InstanceCache;
import statservice.CacheProvider;
import ipc.ContextHolder;
import listener.ChannelListener;
import debug.DebugFlag;
import logging.Logger2;
import com.oplus.nearx.track.TrackApi;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计传递类
 *
 */
public class StatAgent {

    /**
     * Passed to TrackApi.track as the category; isExposeCategory compares it with the two expose
     * codes.
     */
    private final String category;
    private final String eventName;
    private final int eventType;
    private final boolean flag;

    /**
     * Shared by every send step, by the engine-lookup callback and by dispatch. addParam stores
     * names trimmed, while addAllParams copies keys exactly as given.
     */
    private final Map<String,String> params = new HashMap<>();

    /**
     * Key handed to CryptoHelper.encrypt when addParam is asked to encrypt a value.
     */
    private final String signKey = "ENCRYPTION_KEY_PLACEHOLDER";

    public StatAgent(String category, String eventName, int eventType, boolean flag) {
        TraceWeaver.i(114907);
        this.category = category;
        this.eventName = eventName;
        this.eventType = eventType;
        this.flag = flag;
        TraceWeaver.o(114907);
    }

    /**
     * Copies known keys into the global RalneLiaStatData; keys not listed here are ignored.
     */
    private void setRalneLiaValue(String key, String value) {
        TraceWeaver.i(114964);
        // Called for each param entry right after RalneLiaStatData.clear() in doSend, so a field
        // whose key is absent from this event keeps whatever clear() set.
        switch (key) {
            case "mod_id": {
                RalneLiaStatData.setKeyModIdValue(value);
                break;
            }
            case "source_key": {
                RalneLiaStatData.setSourceKeyValue(value);
                break;
            }
            case "page_id": {
                RalneLiaStatData.setPageIdValue(value);
                break;
            }
            case "ods_id": {
                RalneLiaStatData.setOdsIdValue(value);
                break;
            }
            case "vou_id": {
                RalneLiaStatData.setVouId(value);
                break;
            }
            case "relative_appid": {
                RalneLiaStatData.setRelativeAppId(value);
                break;
            }
            case "video_id": {
                RalneLiaStatData.setVideoIdValue(value);
                break;
            }
            case "trace_id": {
                RalneLiaStatData.setTraceId(value);
                break;
            }
            case "cont_type": {
                RalneLiaStatData.setKeyContType(value);
                break;
            }
            case "ad_trace_id":{
                RalneLiaStatData.setKeyAdTraceId(value);
                break;
            }
            case "opt_obj":{
                RalneLiaStatData.setKeyOptObjValue(value);
                break;
            }
            case "target_id":{
                RalneLiaStatData.setKeyTargetIdValue(value);
                break;
            }
            case "message_type":{
                RalneLiaStatData.setKeyMessageType(value);
                break;
            }
            case "user_group":{
                RalneLiaStatData.setKeyUserGroupValue(value);
                break;
            }
            case "cont_id":{
                RalneLiaStatData.setKeyContId(value);
                break;
            }
            case "app_id":{
                RalneLiaStatData.setKeyAppIdValue(value);
                break;
            }
            case "refresh_times":{
                RalneLiaStatData.setKeyRefreshTimesValue(value);
                break;
            }
            case "material_id":{
                RalneLiaStatData.setKeyMaterialId(value);
                break;
            }
            case "video_tag_id":{
                RalneLiaStatData.setKeyVideoTagIdValue(value);
                break;
            }
            case "video_collect_id":{
                RalneLiaStatData.setKeyVideoCollectIdValue(value);
                break;
            }
            case "search_session_id":{
                RalneLiaStatData.setKeySearchSessionIdValue(value);
                break;
            }
            case "user_input_word":{
                RalneLiaStatData.setKeyUserInputWordValue(value);
                break;
            }
            case "relative_cardid":{
                RalneLiaStatData.setRelativeCardId(value);
                break;
            }
            case "game_vid":{
                RalneLiaStatData.setKeyGameVidValue(value);
                break;
            }
            case "card_code":{
                RalneLiaStatData.setCardCodeValue(value);
                break;
            }
            case "custom_key_word": {
                RalneLiaStatData.setKeyCustomKeyWordValue(value);
                break;
            }
            case "experiment_id": {
                RalneLiaStatData.setKeyExperimentIdValue(value);
                break;
            }
            // Kept apart from mod_id above: module_id goes to setModuleIdValue, while mod_id goes
            // to setKeyModIdValue.
            case "module_id":{
                RalneLiaStatData.setModuleIdValue(value);
                break;
            }
            case "pos":{
                RalneLiaStatData.setPosValue(value);
                break;
            }
            case "card_id":{
                RalneLiaStatData.setCardIdValue(value);
                break;
            }
            case "card_pos":{
                RalneLiaStatData.setCardPosValue(value);
                break;
            }
            default:
                break;
        }
        TraceWeaver.o(114964);
    }

    /**
     * The engine lookup runs only when the event already carries an engine field and a product
     * key; its callback replaces each engine field with the value it got back, keeps the present
     * one when the lookup gave none, and then sends.
     */
    private void sendWithEngineInfo(boolean isStat) {
        TraceWeaver.i(114957);
        if (!TextUtils.isEmpty(params.get("engine_version")) ||
                !TextUtils.isEmpty(params.get("engine_pkg_name"))) {
            String pk = params.get("p_k");
            if (!TextUtils.isEmpty(pk)) {
                // 查询引擎信息后再发送
                BaseApp.getSharedBaseApp().getGameEngineInfo(pk, (suc, engineVersion, enginePkgName) -> {
                    if (!TextUtils.isEmpty(engineVersion)) {
                        params.put("engine_version", engineVersion);
                    }
                    if (!TextUtils.isEmpty(enginePkgName)) {
                        params.put("engine_pkg_name", enginePkgName);
                    }
                    // Called with tag false so doSend does not route back here and loop.
                    doSend(isStat, false);
                });
                TraceWeaver.o(114957);
                return;
            }
        }
        doSend(isStat, false);
        TraceWeaver.o(114957);
    }

    /**
     * adp is added only when the session id is non-empty. os_mode is always written, replacing any
     * value the caller set: minors mode on gives "minor", otherwise "normal".
     */
    private void addCommonParams(Map<String,String> params) {
        TraceWeaver.i(114976);
        // 添加通用参数
        String adp = AppSessionInfo.INSTANCE.getSessionId();
        if (!TextUtils.isEmpty(adp)) {
            params.put("adp", adp);
        }
        params.put("os_mode", MinorsModeUtil.INSTANCE.isMinorsModeEnabled() ? "minor" : "normal");
        TraceWeaver.o(114976);
    }

    private void doSend(boolean isStat, boolean tag) {
        TraceWeaver.i(114929);
        // A true tag marks the entry from sendNow; this branch only routes through the engine
        // step, which re-enters with tag false.
        if (tag) {
            sendWithEngineInfo(isStat);
            TraceWeaver.o(114929);
            return;
        }

        // Delivery continues only when BaseApp reports overseas and DebugFlag is enabled;
        // otherwise the event is dropped here without any log.
        if(!BaseApp.getSharedBaseApp().isOverseas() || !DebugFlag.isEnabled()){
            TraceWeaver.o(114929);
            return;
        }

        String traceId = params.get("trace_id");
        String optObj = params.get("opt_obj");
        // Drops expose events built from cached content while cache exposure is off and the
        // network is up. For example, trace_id "cache_7" or opt_obj "home_cache" on an EXPOSE or
        // CHINA_EXPOSE event returns here. When offline, such events still go through.
        if (!CacheExposeHelper.INSTANCE.isCacheExposeEnabled() && ((!TextUtils.isEmpty(traceId) && traceId.startsWith("cache")) || (!TextUtils.isEmpty(optObj) && optObj.contains("cache"))) && NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())) {
            if (isExposeCategory()) {
                Logger2.info("StatAgent.send", "return cache");
                TraceWeaver.o(114929);
                return;
            }
        }
        // Runs before the process check, so forwarded events carry adp and os_mode too.
        addCommonParams(params);

        if (ProcessNameHelper.isMainProcessFlag()) {
            // Events sent before StatContext is initialized are dropped, not queued.
            if (!StatContext.getInstance().isInitialized()) {
                TraceWeaver.o(114929);
                return;
            }
            try {
                // clear() runs before the copy, so RalneLiaStatData holds only this event's
                // recognised keys.
                if (isStat) {
                    RalneLiaStatData.clear();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        setRalneLiaValue(entry.getKey(), entry.getValue());
                    }
                }
                // dispatch is handed to ThreadUtils.executeSingle and reads params when it runs.
                ThreadUtils.executeSingle(() -> dispatch());
            } catch (IllegalAccessError e) {
                Logger2.warn("StatAgent.send", "send: " + e);
                e.printStackTrace();
            }
        } else {
            try {
                Logger2.info("StatAgent.send-sub", "in sub-process, c=" + category + ", n=" + eventName + " ipcConnect=" + ContextHolder.isConnected());
                if (ContextHolder.isConnected()) {
                    // The agent itself is passed to CacheProvider.forward; delivery in the
                    // receiving process is up to that provider.
                    InstanceCache.getProvider(CacheProvider.class).forward(this);
                } else {
                    // When IPC is not connected yet, the event is queued and forwarded once the
                    // service connects. The callback removes itself on disconnect or binder death, and in
                    // that case the event is dropped.
                    ContextHolder.addListener(new ChannelListener() {
                        {
                            TraceWeaver.i(114868);
                            TraceWeaver.o(114868);
                        }

                        @Override
                        public void onDisconnected(Class<? extends QGIPCService> serviceClass) {
                            TraceWeaver.i(114878);
                            ContextHolder.removeListener(this);
                            TraceWeaver.o(114878);
                        }

                        @Override
                        public void onConnected(Class<? extends QGIPCService> serviceClass) {
                            TraceWeaver.i(114874);
                            // The listener is removed before forwarding, so one connection
                            // forwards this event only once.
                            ContextHolder.removeListener(this);
                            InstanceCache.getProvider(CacheProvider.class).forward(StatAgent.this);
                            TraceWeaver.o(114874);
                        }

                        @Override
                        public void onBinderDied(Class<? extends QGIPCService> serviceClass) {
                            TraceWeaver.i(114882);
                            ContextHolder.removeListener(this);
                            TraceWeaver.o(114882);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error("StatAgent.send-sub", "send sub-process error=" + e.getMessage());
            }
        }
        TraceWeaver.o(114929);
    }

    /**
     * 添加参数
     *
     * @param name      参数key
     * @param value     参数value
     * @param encrypted 是否需要加密
     */
    public StatAgent addParam(String name, String value, boolean encrypted) {
        TraceWeaver.i(114913);
        // A null name is ignored with a log line. A null value is still stored, because HashMap
        // accepts it.
        if (name == null) {
            Logger2.info("StatAgent.add", "key is null");
            TraceWeaver.o(114913);
            return this;
        }
        if (encrypted) {
            // If encryption yields an empty result, the original value is stored instead.
            String encryptedValue = CryptoHelper.encrypt(signKey, value, null);
            if (!TextUtils.isEmpty(encryptedValue)) {
                value = encryptedValue;
            }
        }
        // Trimming makes " pos " and "pos" share one slot, and a later add with the same name
        // overwrites the earlier value.
        params.put(name.trim(), value);
        TraceWeaver.o(114913);
        return this;
    }

    /**
     * 添加所有参数
     *
     * @param map 所有参数
     */
    public StatAgent addAllParams(Map<String, String> map) {
        TraceWeaver.i(114921);
        if (map == null) {
            Logger2.info("StatAgent.add", "map is null");
            TraceWeaver.o(114921);
            return this;
        }
        // Unlike addParam, keys are not trimmed and values are never encrypted here.
        this.params.putAll(map);
        TraceWeaver.o(114921);
        return this;
    }

    /**
     * Adds all the given parameters and sends the event.
     */
    public void reportWith(Map<String, String> map) {
        // A null map is skipped by addAllParams, and the event is still sent with the current
        // params.
        addAllParams(map);
        send();
    }

    /**
     * 是否已包含参数
     *
     * @param key key
     * @return boolean
     */
    public boolean hasParam(String key) {
        TraceWeaver.i(114922);
        if (key == null) {
            Logger2.info("StatAgent.add", "map is null");
            TraceWeaver.o(114922);
            return false;
        }
        // A key mapped to null or to an empty string counts as absent.
        boolean hasParam = !TextUtils.isEmpty(this.params.get(key));
        TraceWeaver.o(114922);
        return hasParam;
    }

    /**
     * 当前统计是否是曝光类型的
     */
    boolean isExposeCategory() {
        TraceWeaver.i(114953);
        // Used by the cache-expose filter in doSend; a null or empty category never counts as
        // expose.
        boolean exposeCategory = !TextUtils.isEmpty(category) && (category.equals(StatConstant.StatCategory.EXPOSE.categoryCode()) || category.equals(StatConstant.StatCategory.CHINA_EXPOSE.categoryCode())) ;
        TraceWeaver.o(114953);
        return exposeCategory;
    }

    public StatAgent removeParam(String key) {
        TraceWeaver.i(114918);
        try {
            if (key == null) {
                Logger2.info("StatAgent.remove", "key is null");
            } else {
                this.params.remove(key);
            }
        } catch (Exception e) {
            Logger2.error("StatAgent.remove", e.toString());
        }
        TraceWeaver.o(114918);
        return this;
    }

    public void send() {
        TraceWeaver.i(114925);
        // send never copies params into RalneLiaStatData; sendNow(true) does.
        sendNow(false);
        TraceWeaver.o(114925);
    }

    /**
     * isStat true also fills RalneLiaStatData from this event's params.
     */
    public void sendNow(final boolean isStat) {
        TraceWeaver.i(114927);
        // Enters doSend with tag true, so sendWithEngineInfo runs before any gate check.
        doSend(isStat, true);
        TraceWeaver.o(114927);
    }

    private void dispatch() {
        Log.i("EventSender", "c=" + category + ", n=" + eventName + ", t=" + eventType + ", " + params);
        // The params map becomes a JSONObject here and is tracked under StatContext.TRACK_APP_ID;
        // eventType is logged but not passed to track.
        TrackApi.getInstance(StatContext.TRACK_APP_ID).track(category, eventName, new JSONObject(params));
    }

    /**
     * 统一添加参数接口
     *
     * @param name  参数key
     * @param value 参数value
     */
    public StatAgent addParam(String name, String value) {
        // Same as add: neither one encrypts the value.
        return addParam(name, value, false);
    }

    public StatAgent add(String name, String value) {
        TraceWeaver.i(114915);
        StatAgent statAgent = addParam(name, value, false);
        TraceWeaver.o(114915);
        return statAgent;
    }
}
