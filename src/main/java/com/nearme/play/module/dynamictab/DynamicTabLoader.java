/*
 * Fetches one module for a scene and reports the outcome through LoadCallback. requestModule sends
 * a GET whose query holds the sceneId and an ext JSON built from the page id and position. On
 * success, the first ModuleItemRsp and the response's extra value go to onModuleLoaded. Data that
 * is missing, not a ModuleRsp, or an empty item list gives NO_DATA, and a failed request gives
 * REQUEST_ERROR.
 */
package com.nearme.play.module.dynamictab;

import android.text.TextUtils;

import app.net.response.ResponseError;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.module.ModuleItemRsp;
import com.heytap.instant.game.web.proto.module.ModuleRsp;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;

import java.util.List;

import logging.Logger2;
import net.ralrero.UrlParams;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicTabLoader {

    /**
     * For each request sent, exactly one of its two methods is called.
     */
    private final LoadCallback callback;
    private static final String tag;

    static {
        TraceWeaver.i(122627);
        tag = DynamicTabLoader.class.getSimpleName();
        TraceWeaver.o(122627);
    }

    public interface LoadCallback {

        void onModuleLoaded(ModuleItemRsp gameModuleResp, String statusJson);

        void onLoadFailed(LoadErrorViewHelper.ErrorStatus errorStatus);
    }

    public DynamicTabLoader(LoadCallback callback) {
        TraceWeaver.i(122603);
        this.callback = callback;
        TraceWeaver.o(122603);
    }

    /**
     * For example, pageId 7 and pos 0 give {"pageId":7,"pos":0}. If a JSONException is thrown, ext
     * stays null and null is returned.
     */
    private String buildExtJson(int pageId, int pos) {
        TraceWeaver.i(122611);
        JSONObject jsonObject = new JSONObject();
        String ext = null;
        try {
            jsonObject.put("pageId", pageId);
            jsonObject.put("pos", pos);
            ext = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TraceWeaver.o(122611);
        return ext;
    }

    public void requestModule(int sceneId, String pageId, int pos, String url) {
        TraceWeaver.i(122618);
        UrlParams.Builder paramsBuilder = new UrlParams.Builder();
        // A null or empty pageId returns before any request is made, so neither callback method
        // runs for this call.
        if (TextUtils.isEmpty(pageId))
        {
            TraceWeaver.o(122618);
            return ;
        }
        paramsBuilder.putInt("sceneId", sceneId);
        paramsBuilder.putString("ext", buildExtJson(Integer.parseInt(pageId), pos));
        NetworkClientUtil.getRequestWithHeaders(url, paramsBuilder.build(), Response.class, new ResponseCallback<Response>() {
            {
                TraceWeaver.i(122632);
                TraceWeaver.o(122632);
            }

            @Override
            public void onSuccess(Response response) {
                TraceWeaver.i(122638);
                String code = response.getCode();
                String msg = response.getMsg();
                Logger2.info(tag,"code = " + code + ", msg = " + msg);
                // The instanceof check alone already rules out null. Any other payload type is
                // treated as having no data.
                if (response.getData() != null && response.getData() instanceof ModuleRsp) {
                    ModuleRsp moduleRsp = (ModuleRsp) response.getData();
                    List<ModuleItemRsp> moduleItemRspList = moduleRsp.getModuleItemRspList();
                    if (moduleItemRspList != null && moduleItemRspList.size() > 0) {
                        // Only the first module item is used. The response extra's value is passed
                        // along as statusJson.
                        callback.onModuleLoaded(moduleItemRspList.get(0),getResponseExtra().getValue());
                    } else {
                        callback.onLoadFailed(LoadErrorViewHelper.ErrorStatus.NO_DATA);
                    }
                } else {
                    callback.onLoadFailed(LoadErrorViewHelper.ErrorStatus.NO_DATA);
                }
                TraceWeaver.o(122638);
            }

            @Override
            public void onFailure(ResponseError responseError) {
                TraceWeaver.i(122643);
                Logger2.error(tag, "onFailure " + responseError.message);
                // Any request failure is reported as REQUEST_ERROR. The error message is only
                // logged.
                callback.onLoadFailed(LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR);
                TraceWeaver.o(122643);
            }
        });
        TraceWeaver.o(122618);
    }
}
