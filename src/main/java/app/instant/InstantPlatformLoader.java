/*
 * Fetches engine version info with a GET request and, unless EngineVersionManager reports it
 * handled the value by caching it, serializes it to JSON and stores it in preferences on a worker
 * thread. fetchConfig only starts the request; the anonymous ResponseCallback receives the result
 * later, and failures are only logged. TraceWeaver i/o calls with matching ids bracket the traced
 * methods.
 */
package app.instant;

import android.content.Context;

import com.heytap.game.instant.platform.proto.common.EnginerVersionInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import app.gamestart.EngineVersionManager;
import app.net.response.ResponseError;

import logging.Logger2;

public class InstantPlatformLoader {

    public void fetchConfig(final Context context) {
        TraceWeaver.i(129149);
        {
            // The request is asynchronous, so fetchConfig returns before either callback runs and
            // never hands the result back to its caller.
            NetworkClientUtil.sendGetRequest(PlayApiUrls.ConfigApi.versionInfoUrl(), null, EnginerVersionInfo.class, new ResponseCallback<EnginerVersionInfo>() {
                {
                    TraceWeaver.i(129137);
                    TraceWeaver.o(129137);
                }

                @Override
                public void onSuccess(EnginerVersionInfo config) {
                    TraceWeaver.i(129138);
                    Logger2.debug("APP_PLAY", "recv InstantPlatform from http , config:" + config);
                    Logger2.debug("InstantPlatformBusiness", "InstantPlatform dto recv" + config);
                    // A true result from cacheVersionInfo ends handling here and nothing is
                    // written to preferences; the exit marker is emitted first so the trace pair
                    // stays matched on this early return.
                    if(EngineVersionManager.cacheVersionInfo(config)){
                        TraceWeaver.o(129138);
                        return;
                    }
                    // The preference write is moved off the callback's thread through
                    // ThreadUtils.executeWork.
                    ThreadUtils.executeWork(() -> {
                        applyConfig(context, config);
                    });
                    TraceWeaver.o(129138);
                }

                @Override
                public void onFailure(ResponseError error) {
                    TraceWeaver.i(129142);
                    // Failure causes no retry and no change to stored preferences.
                    Logger2.debug("InstantPlatformBusiness", "req InstantPlatform failed");
                    TraceWeaver.o(129142);
                }

                private static void applyConfig(Context context, EnginerVersionInfo config) {
                    PreferenceHelper.setUpdateInstantPlatform(context, JsonHelper.toJsonDefault(config));
                }
            }, 2);
        }
        TraceWeaver.o(129149);
    }

    public InstantPlatformLoader() {
        TraceWeaver.i(129147);
        TraceWeaver.o(129147);
    }
}
