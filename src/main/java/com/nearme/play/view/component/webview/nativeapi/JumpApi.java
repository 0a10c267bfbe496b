/*
 * Opens links requested by a web page, either through AppJumpUtil or as a titled web page. The
 * activity is held weakly so that this object does not keep it alive.
 */
package com.nearme.play.view.component.webview.nativeapi;

import android.app.Activity;
import android.content.Context;

import com.oplus.play.middleware.comp.common.util.AppJumpUtil;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import z9.WebPageLauncher;

public class JumpApi {
    final WeakReference<Activity> mActivityRef;
    final Context mAppContext;
    public JumpApi(Activity activity) {
        this.mActivityRef = new WeakReference(activity);
        this.mAppContext = activity.getApplicationContext();

    }

    private Context getContext(){
        // Falls back to the application context once the activity has been collected.
        Context context = this.mActivityRef.get();
        if (context == null) {
            return this.mAppContext;
        } else {
            return context;
        }
    }


    public void jumpByOAPS(JSONObject object) {

        String url = JSONHelper.getUrlStr(object);
        // Uses the application context even while the activity is alive.
        AppJumpUtil.openUrl(this.mAppContext, url);
    }

    public void jumpWeb(JSONObject object) {

        String title = JSONHelper.getName(object);
        String url = JSONHelper.getUrlStr(object);
        WebPageLauncher.openWebPage(this.getContext(), url, title);
    }

}
