/*
 * Looks up another installed package, named by the raw sParams string, through the PackageManager.
 * It returns that package's versionCode and versionName as a JSONObject. The synchronous execute
 * builds the result, and the callback form hands this instance to JsApiExecutor.run.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport;
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherAppInfo implements IJsApiSupport {

    public OtherAppInfo() {
        TraceWeaver.i(85910);
        TraceWeaver.o(85910);
    }

    @Override
    public Object execute(Context context, String sParams) {
        TraceWeaver.i(85911);
        Map<String,String> map=new HashMap<>();
        // Stays null when the package is not installed, so a failed lookup falls through to the
        // empty-string branch instead of ending the call.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(sParams, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Both keys are always present, so the page can read them without checking; they are empty
        // strings when no package was found.
        if(packageInfo==null){
            map.put("versionCode", "");
            map.put("versionName", "");
        }else{
            map.put("versionCode", String.valueOf(packageInfo.versionCode));
            map.put("versionName", packageInfo.versionName);
        }
        JSONObject result;
        try {
            // The map is serialized by JsonHelper and parsed back into a JSONObject; if that parse
            // throws, null is returned after the trace is closed.
            result = new JSONObject(JsonHelper.toJsonDefault(map));
        } catch (JSONException e) {
            e.printStackTrace();
            TraceWeaver.o(85911);
            return null;
        }
        TraceWeaver.o(85911);
        return result;
    }

    @Override
    public void execute(Context context, String sParams, String sCallback) {
        JsApiExecutor.run(this, context, sParams, sCallback);
    }

}
