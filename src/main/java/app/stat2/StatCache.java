/*
 * Holds string statistics context under fixed keys, such as the page, the module, the product key
 * and per-page experiment ids. Every typed setter and getter goes through put and get. Those use a
 * local ConcurrentHashMap in the main process and the IPC CacheProvider in any other process, so
 * other processes read and write through that provider instead of the local map. get turns a
 * missing value into an empty string, and put stores a null value as an empty string.
 */
package app.stat2;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ProcessNameHelper;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.util.NumberParser;
import statservice.CacheProvider;
import app.service.InstanceCache;
import logging.Logger2;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 统计缓存类
 *
 */
public class StatCache {

    /**
     * Read and written only when ProcessNameHelper reports the main process.
     */
    private final ConcurrentHashMap<String, String> cache;

    /**
     * The shared instance returned by getInstance; the public constructor can still make separate
     * caches, each with its own map.
     */
    private static final StatCache INSTANCE;
    static {
        TraceWeaver.i(115112);
        INSTANCE = new StatCache();
        TraceWeaver.o(115112);
    }

    public StatCache() {
        TraceWeaver.i(115037);
        cache = new ConcurrentHashMap<>();
        TraceWeaver.o(115037);
    }

    /**
     * 获取缓存中的值
     *
     * @param key Key
     * @return String
     */
    public String get(String key) {
        TraceWeaver.i(115045);
        String ret;
        if (ProcessNameHelper.isMainProcessFlag()) {
            ret = cache.get(key);
        } else {
            ret = InstanceCache.getProvider(CacheProvider.class).get(key);
        }

        // get never returns null: a missing key, such as "module" before setModule is called,
        // yields "".
        if (ret == null) {
            ret = "";
        }
        TraceWeaver.o(115045);
        return ret;
    }

    /**
     * 获取实验Id：先取该页面已缓存的，
     * 没有 -> 从 Tab 配置中获取该页面的实验id并缓存
     */
    public String getExperimentId(String pageId) {
        TraceWeaver.i(115069);
        // The per-page key is the prefix plus the page id, so page "12" reads "experiment_id12".
        String expId = get("experiment_id" + pageId);
        if (TextUtils.isEmpty(expId)) {
            // An empty pageId returns null rather than "". Otherwise the id is parsed with
            // NumberParser.parseIntSafe and looked up in the tab configuration.
            expId = TextUtils.isEmpty(pageId) ? null : TabManager.Companion.getInstance().getExpItemId(NumberParser.parseIntSafe(pageId));
            // Only non-empty results are cached, so a page without an experiment queries
            // TabManager on every call.
            if (!TextUtils.isEmpty(expId)) {
                setExperimentIdForPage(expId, pageId);
            }
        }
        TraceWeaver.o(115069);
        return expId;
    }

    /**
     * 设置缓存的值
     *
     * @param k Key
     * @param v Value
     */
    public void put(String k, String v) {
        TraceWeaver.i(115041);
        Logger2.info("StatCache", "set k=" + k + ", v=" + v);
        // A null key is ignored, although the log line above still records the attempt.
        if (k == null) {
            TraceWeaver.o(115041);
            return;
        }
        // ConcurrentHashMap rejects null values, so null is stored as "", which get also returns
        // for a missing key.
        if (v == null) {
            v = "";
        }

        if (ProcessNameHelper.isMainProcessFlag()) {
            cache.put(k, v);
        } else {
            InstanceCache.getProvider(CacheProvider.class).put(k, v);
        }
        TraceWeaver.o(115041);
    }

    /**
     * 设置应用的id
     *
     * @param appId app id
     */
    public void setAppId(long appId) {
        TraceWeaver.i(115105);
        put("appid", String.valueOf(appId));
        TraceWeaver.o(115105);
    }

    /**
     * 为当前页面设置实验Id
     */
    public void setCurrentExperimentId(String experiment_id) {
        TraceWeaver.i(115066);
        // Reads the current page through get, so it targets whatever setPage last stored, or the
        // bare key "experiment_id" when no page is set.
        setExperimentIdForPage(experiment_id, getPage());
        TraceWeaver.o(115066);
    }

    /**
     * 设置实验Id
     */
    public void setExperimentIdForPage(String experiment_id, String pageId) {
        TraceWeaver.i(115067);
        put("experiment_id" + pageId, experiment_id);
        TraceWeaver.o(115067);
    }

    public void setModule(String module) {
        TraceWeaver.i(115052);
        put("module", module);
        TraceWeaver.o(115052);
    }

    public void setOpponent(String opponent) {
        TraceWeaver.i(115091);
        put("opponent", opponent);
        TraceWeaver.o(115091);
    }

    public void setOptObj(String optObj) {
        TraceWeaver.i(115074);
        put("optObj", optObj);
        TraceWeaver.o(115074);
    }

    public void setProductKey(String productKey) {
        TraceWeaver.i(115080);
        // Uses the same "p_k" key that StatAgent reads before its engine lookup.
        put("p_k", productKey);
        TraceWeaver.o(115080);
    }

    /**
     * 设置当前页面Id，并清空该页面缓存的实验Id
     */
    public void setPage(String page) {
        TraceWeaver.i(115057);
        // Clearing the experiment id first makes getExperimentId fetch this page's id again from
        // TabManager instead of reusing an older one.
        setExperimentIdForPage(null, page);
        put("page", page);
        TraceWeaver.o(115057);
    }

    /**
     * 设置上次进入应用的模块的id
     *
     * @param preModule 上次模块id
     */
    public void setPreModule(String preModule) {
        TraceWeaver.i(115061);
        put("pre_module", preModule);
        TraceWeaver.o(115061);
    }

    /**
     * 设置上次进入应用的页面的id
     *
     * @param prePage 上次页面的id
     */
    public void setPrePage(String prePage) {
        TraceWeaver.i(115065);
        put("pre_page", prePage);
        TraceWeaver.o(115065);
    }

    public void setUid2(String uid2) {
        TraceWeaver.i(115095);
        put("uid2", uid2);
        TraceWeaver.o(115095);
    }

    public static StatCache getInstance() {
        TraceWeaver.i(115040);
        StatCache inst = INSTANCE;
        TraceWeaver.o(115040);
        return inst;
    }

    public String getAppId() {
        TraceWeaver.i(115097);
        String appId = get("appid");
        TraceWeaver.o(115097);
        return appId;
    }

    public String getModule() {
        TraceWeaver.i(115049);
        String module = get("module");
        TraceWeaver.o(115049);
        return module;
    }

    public String getOpponent() {
        TraceWeaver.i(115087);
        String opponent = get("opponent");
        TraceWeaver.o(115087);
        return opponent;
    }

    public String getOptObj() {
        TraceWeaver.i(115072);
        String optObj = get("optObj");
        TraceWeaver.o(115072);
        return optObj;
    }

    public String getProductKey(){
        TraceWeaver.i(115076);
        String productKey = get("p_k");
        TraceWeaver.o(115076);
        return productKey;
    }

    public String getPage() {
        TraceWeaver.i(115055);
        String page = get("page");
        TraceWeaver.o(115055);
        return page;
    }

    public String getPreModule() {
        TraceWeaver.i(115059);
        String preModule = get("pre_module");
        TraceWeaver.o(115059);
        return preModule;
    }

    public String getPrePage() {
        TraceWeaver.i(115062);
        String prePage = get("pre_page");
        TraceWeaver.o(115062);
        return prePage;
    }

    public String getUid2() {
        TraceWeaver.i(115094);
        String uid2 = get("uid2");
        TraceWeaver.o(115094);
        return uid2;
    }
}
