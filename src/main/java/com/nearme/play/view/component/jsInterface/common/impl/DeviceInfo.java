/*
 * Builds a JSONObject that describes the device for the page. Brand and area come from
 * PhoneInfoUtils using the BaseApp instance, four fields come from DeviceUtil getters, and the
 * language comes from the default Locale. A JSONException from any put yields null rather than a
 * partial object.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;

import com.nearme.common.util.DeviceUtil;
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.PhoneInfoUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备信息
 */
public class DeviceInfo implements IJsApiSupport {


    @Override
    public Object execute(Context context, String data) {
        try {
            JSONObject deviceObj = new JSONObject();
            deviceObj.put("brand", PhoneInfoUtils.getBrand(BaseApp.getInstance()));
            deviceObj.put("model", DeviceUtil.w());
            deviceObj.put("colorosVersion", DeviceUtil.m());
            deviceObj.put("androidVersion", DeviceUtil.q());
            deviceObj.put("romVersion", DeviceUtil.y());
            deviceObj.put("lang", getSystemLocale());
            deviceObj.put("area", PhoneInfoUtils.getArea(BaseApp.getInstance()));
            return deviceObj;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Formats the default Locale as language_country, e.g. Locale("zh","CN") gives "zh_CN". A
     * locale with no country gives a trailing underscore, such as "en_". The "en_US" value is kept
     * only if getDefault returns null.
     */
    public String getSystemLocale() {
        Locale locale = Locale.getDefault();
        String lang = "en_US";
        if (locale != null) {
            lang = locale.getLanguage() + "_" + locale.getCountry();
        }
        return lang;
    }
    @Override
    public void execute(Context context, String data, String moduleName) {
        JsApiExecutor.run(this, context, data, moduleName);
    }
}
