/*
 * Returns the version of the package named by data as a JSONObject with versionCode and
 * versionName, both as strings. A package that is not found gives empty strings for both. The map
 * is serialized with JsonUtils and parsed back, and a parse failure returns null.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;
import com.oplus.play.core.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 类介绍：获取指定应用的版本信息
 * </p>
 */
public class OtherAppInfo implements IJsApiSupport {


    @Override
    public Object execute(Context context, String data) {
        Map<String, String> basicMap = new HashMap<>();
        PackageInfo packageInfo = null;
        try {
            // Flag 0 requests only the basic package info. A NameNotFoundException is printed and
            // leaves packageInfo null.
            packageInfo = context.getPackageManager().getPackageInfo(data, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            basicMap.put("versionCode", "");
            basicMap.put("versionName", "");
        } else {
            // The int code is turned into text, e.g. 120 becomes "120".
            basicMap.put("versionCode", String.valueOf(packageInfo.versionCode));
            basicMap.put("versionName", packageInfo.versionName);
        }
        try {
            return new JSONObject(JsonUtils.toJson(basicMap));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void execute(Context context, String data, String moduleName) {
        JsApiExecutor.run(this, context, data, moduleName);
    }
}
