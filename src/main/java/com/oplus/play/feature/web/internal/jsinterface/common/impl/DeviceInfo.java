/*
 * Describes the device to a web page as a JSON object holding brand, model, three version strings,
 * language and region. Brand and region are read through the shared application, the locale string
 * comes from getSystemLocale, and the other values come from DeviceUtil. If building the object
 * throws JSONException the method returns null. The callback form passes through
 * JsApiExecutor.run.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl;

import android.content.Context;

import com.nearme.common.util.DeviceUtil;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.BrandRegionUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息Bean
 *
 */
public class DeviceInfo implements IJsApiSupport {

    @Override
    public Object execute(Context context, String param) {
        TraceWeaver.i(85544);
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject();
            // Brand and region use the shared application rather than the passed context, so they
            // do not change with whichever Context the caller supplies.
            jsonObject.put("brand", BrandRegionUtils.getRomBrand(BaseApp.getSharedBaseApp()));
            jsonObject.put("model", DeviceUtil.w());
            jsonObject.put("colorosVersion", DeviceUtil.m());
            jsonObject.put("androidVersion", DeviceUtil.q());
            jsonObject.put("romVersion", DeviceUtil.y());
            jsonObject.put("lang", getSystemLocale());
            jsonObject.put("area", BrandRegionUtils.getRegion(BaseApp.getSharedBaseApp()));
        } catch (JSONException e) {
            e.printStackTrace();
            TraceWeaver.o(85544);
            return null;
        }
        TraceWeaver.o(85544);
        return jsonObject;
    }

    /**
     * Joins language and country with an underscore: a default of Locale.US gives "en_US", and a
     * language-only locale such as new Locale("fr") gives "fr_" because its country is empty.
     */
    public String getSystemLocale() {
        TraceWeaver.i(85549);
        Locale locale = Locale.getDefault();
        String lang = null;
        if (locale != null) {
            lang = locale.getLanguage() + "_" + locale.getCountry();
        } else {
            // Fallback used only when Locale.getDefault returns null.
            lang = "en_US";
        }
        TraceWeaver.o(85549);
        return lang;
    }

    public DeviceInfo() {
        TraceWeaver.i(85542);
        TraceWeaver.o(85542);
    }

    @Override
    public void execute(Context context, String param, String callback) {
        JsApiExecutor.run(this, context, param, callback);
    }
}
