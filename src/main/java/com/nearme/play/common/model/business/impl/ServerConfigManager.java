/*
 * Keeps the server-side app configuration: it persists the JSON string in preferences and parses
 * it to update URL whitelists, third-party mini game settings and common switches. init must run
 * first, because it sets preference; it then asks the ApolloConfigCallback module for a fresh
 * config and starts parsing the cached copy, both away from the caller's thread. Parsing is
 * serialised under parseLock and, once a fresh config has been parsed, cached copies are no longer
 * parsed. fetchApolloConfigObservable requests the fresh config over HTTP as an Observable.
 * loadConfigV2 only rewrites the stored string, which takes effect at the next cached load.
 */
package com.nearme.play.common.model.business.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.heytap.game.instant.platform.proto.common.ClientApolloCfg;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.feature.game.internal.controller.ThirdPartyMiniGameManager;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.ConfigSync;
import com.oplus.play.middleware.comp.common.util.UrlWhitelistUtil;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;
import app.data.CountSource;
import app.instance.ServiceHolder;
import app.host2.ServiceHostController;
import app.net.response.ResponseError;
import game.callback.ApolloConfigCallback;
import net.ralrero.UrlParams;
import logging.Logger2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerConfigManager implements CountSource {
    private final Map<String, Object> objectCache = new HashMap<>();
    /**
     * Guards freshConfigParsed and keeps parses started on different worker threads from running
     * parseSvrConfig at the same time.
     */
    private final Object parseLock = new Object();
    /**
     * Set by the first fresh parse and never cleared, so from then on every cached parse is
     * dropped for this instance's lifetime.
     */
    private boolean freshConfigParsed;
    private ApolloConfigCallback clientConfigModule;

    private IPreference preference;

    public ServerConfigManager() {
        TraceWeaver.i(113955);
        TraceWeaver.o(113955);
    }

    private static void onConfigSaved(String config) throws Exception {

    }

    /**
     * The preference write happens before onNext, so the emitted value is already persisted.
     */
    private void saveConfigAndEmit(String config, ObservableEmitter mEmitter) throws Exception {
        preference.putValue("sp_key_svr_config", config);
        mEmitter.onNext(config);
    }

    @SuppressLint("CheckResult")
    private void applyConfig(String config) {
        TraceWeaver.i(114010);
        // Saving and parsing are independent: the save runs on an Rx io thread and the parse on a
        // ThreadUtils worker, so parsing does not wait for the write, and a failed write is only
        // printed.
        Observable.<String>create((mEmitter) -> saveConfigAndEmit(config, mEmitter)).subscribeOn(Schedulers.io()).subscribe((r) -> onConfigSaved(r), Throwable::printStackTrace);
        applyConfigAsync(config, false);
        TraceWeaver.o(114010);
    }

    private void parseSvrConfig(String strConfig, boolean onlyCommon) {
        TraceWeaver.i(114024);
        Logger2.info("APP_PLAY", "parseSvrConfig=" + strConfig);
        // Null or empty input returns before any update; for a fresh config, parseConfig has
        // already set freshConfigParsed by then, so a cached config can still no longer be parsed.
        if (TextUtils.isEmpty(strConfig)) {
            Logger2.info("APP_PLAY", "parseSvrConfig str is empty");
            TraceWeaver.o(114024);
            return;
        }

        try {
            JSONObject jsonConfig = new JSONObject(strConfig);

            // Whitelists are replaced only when at least one whitelist key is present, so a config
            // without those keys keeps the current lists; the calls below run for every config
            // that parses.
            if (jsonConfig.has("web_whitelist") || jsonConfig.has("web_scheme_whitelist")) {
                UrlWhitelistUtil.updateWhiteLists(jsonConfig);
            }
            // 快游戏配置相关的我们这里也要在服务端下发的时候加上
            ThirdPartyMiniGameManager.INSTANCE.updateConfig(jsonConfig);
            CommonConfigUtil.applyWhiteListConfig(jsonConfig,onlyCommon);
            applyCommonConfig();
        } catch (JSONException e) {
            Logger2.error("APP_PLAY", "parseSvrConfig error=" + e.getMessage());
            e.printStackTrace();
        }
        TraceWeaver.o(114024);
    }

    private void parseConfig(String config, boolean onlyCommon) {
        synchronized (parseLock) {
            // The cached config is skipped once a fresh config has been applied.
            if (onlyCommon && freshConfigParsed) {
                return;
            }
            // For example, if the cached copy is parsed first and the fresh one second, both apply
            // in that order; if the fresh one comes first, the later cached parse returns at once.
            if (!onlyCommon) {
                freshConfigParsed = true;
            }
            parseSvrConfig(config, onlyCommon);
        }
    }

    /**
     * Reading the preference and scheduling the parse are both guarded, so a preference error is
     * only printed; the parse itself runs later on another worker.
     */
    private void loadCachedConfig() {
        try {
            String cachedConfig = preference.getString("sp_key_svr_config");
            applyConfigAsync(cachedConfig, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyConfigAsync(final String config, boolean onlyCommon) {
        TraceWeaver.i(114018);
        ThreadUtils.executeWork(() -> parseConfig(config, onlyCommon));
        TraceWeaver.o(114018);
    }

    @Override
    public void release2() {
        TraceWeaver.i(113963);
        TraceWeaver.o(113963);
    }

    /**
     * Runs after applyWhiteListConfig within parseSvrConfig and pushes the resulting
     * CommonConfigUtil values into the preference flag and ConfigSync.
     */
    private void applyCommonConfig() {
        TraceWeaver.i(114034);
        com.oplus.play.middleware.comp.common.util.PreferenceHelper.setBuglyEnabled(CommonConfigUtil.isInBuglyWhiteList());
        ConfigSync.sync(CommonConfigUtil.getSyncConfig());
        TraceWeaver.o(114034);
    }

    /**
     * A null config is ignored silently and a config whose JSON is null is only logged; any other
     * config is saved and parsed as a fresh config.
     */
    private void onClientApolloConfig(ClientApolloCfg config) {
        TraceWeaver.i(114002);
        if (config != null) {
            String cfgJson = config.getCfgJson();
            if (cfgJson != null) {
                applyConfig(cfgJson);
            } else {
                Logger2.info("APP_PLAY", "客户端配置为空");
            }
        }
        TraceWeaver.o(114002);
    }

    /**
     * Bridges the callback-based HTTP GET to the emitter: success emits 0 and then completes, an
     * HTTP failure errors with the ResponseError text, and an exception thrown while sending also
     * errors the stream.
     */
    private void fetchApolloConfig(ObservableEmitter emitter) throws Exception {
        try {
            NetworkClientUtil.sendGetRequest(PlayApiUrls.ConfigApi.clientConfigUrl(), null, ClientApolloCfg.class, new ResponseCallback<ClientApolloCfg>() {
            {
                TraceWeaver.i(113954);
                TraceWeaver.o(113954);
            }
            @Override
            public void onSuccess(ClientApolloCfg clientApolloCfg) {
                TraceWeaver.i(113958);
                Logger2.info("APP_PLAY", "recv ClientApolloCfg from http , config:" + clientApolloCfg);
                // When the switch is on, the V2 request starts before this response is applied;
                // its reply only updates the stored string.
                if (CommonConfigUtil.isLoadConfigV2Switch()) {
                    Logger2.info("APP_PLAY", "loadConfigV2");
                    loadConfigV2();
                }
                onClientApolloConfig(clientApolloCfg);
                // The emitted 0 only signals arrival; the config itself goes through
                // onClientApolloConfig, which has already scheduled its parse.
                emitter.onNext(0);
                emitter.onComplete();
                TraceWeaver.o(113958);
            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(113964);
                emitter.onError(new Throwable(error.toString()));
                TraceWeaver.o(113964);
            }
        }, 2);
        } catch (Throwable e) {
            emitter.onError(e);
        }
    }

    /**
     * Each call re-parses the stored string as a cached config, which has no effect once a fresh
     * config has been parsed.
     */
    public void initConfig() {
        TraceWeaver.i(113970);
        ThreadUtils.executeWork(() -> loadCachedConfig());
        TraceWeaver.o(113970);
    }


    public void loadConfigV2() {
        TraceWeaver.i(113982);
        UrlParams.Builder builder = new UrlParams.Builder();
        NetworkClientUtil.sendGetRequest(PlayApiUrls.ConfigApi.instantCommonUrl(), builder.build(),
                JSONObject.class, new ResponseCallback<JSONObject>() {
                    {
                        TraceWeaver.i(113936);
                        TraceWeaver.o(113936);
                    }

                    private void applyConfigList(JSONObject response) {
                        // Only a non-empty configDataList under data replaces the stored config; a
                        // missing data object or an empty list leaves it unchanged. The merged
                        // value is saved but not parsed here.
                        JSONObject jsonObject = response.optJSONObject("data");

                        if (jsonObject != null) {
                            Logger2.info("APP_PLAY", "loadConfigV2 ==> " + jsonObject);
                            JSONArray configDataList = jsonObject.optJSONArray("configDataList");
                            if (configDataList != null && configDataList.length() > 0) {
                                preference.putValue("sp_key_svr_config", CommonConfigUtil.mergeFunctionSwitches(configDataList));
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(JSONObject response) {
                        TraceWeaver.i(113942);
                        // Merging and the preference write run on a worker instead of the thread
                        // that delivered the response.
                        ThreadUtils.executeWork(() -> applyConfigList(response));
                        TraceWeaver.o(113942);
                    }

                    @Override
                    protected void onFailure(ResponseError error) {
                        TraceWeaver.i(113945);
                        Logger2.error("NetWork", error.toString());
                        Logger2.error("NetWork", Arrays.toString(new Throwable().getStackTrace()));
                        TraceWeaver.o(113945);
                    }

                }, 1);
        TraceWeaver.o(113982);
    }

    @Override
    public String getName() {
        TraceWeaver.i(113974);
        // Before init sets the preference, callers get null instead of an exception.
        if (preference == null) {
            TraceWeaver.o(113974);
            return null;
        }
        String config = preference.getString("sp_key_svr_config");
        TraceWeaver.o(113974);
        return config;
    }

    @Override
    public void init(Context context) {
        TraceWeaver.i(113960);
        preference = PreferenceHelper.getPreference("sp_app_configuration");
        // When no module is registered, no fresh config is requested here and only the cached copy
        // is parsed.
        clientConfigModule = ServiceHolder.getInstance(ServiceHostController.class).getService(ApolloConfigCallback.class);
        if (clientConfigModule != null) {
            clientConfigModule.fetchApolloConfig(cfg -> onClientApolloConfig(cfg));
        }
        // Starts right after the fetch is requested and does not wait for it; parseConfig decides
        // whether the cached parse still applies.
        initConfig();
        TraceWeaver.o(113960);
    }

    public Observable<Integer> fetchApolloConfigObservable() {
        TraceWeaver.i(113967);
        // The Observable is cold: nothing is sent until a subscriber arrives, and every
        // subscription sends a new request.
        Observable<Integer> retObservable = Observable.create(emitter -> fetchApolloConfig(emitter));
        TraceWeaver.o(113967);
        return retObservable;
    }

    @Override
    public Observable<Integer> getCountObservable() {
        TraceWeaver.i(113978);
        // Completion means the fresh config was received and its parse was scheduled, not that
        // parsing has finished.
        Observable<Integer> retOb = fetchApolloConfigObservable();
        TraceWeaver.o(113978);
        return retOb;
    }

}
