/*
 * Routes intents that reach the app from outside, such as deep links, OAPS links and pushes, to
 * screens and statistics. handleExternalIntent acts only when the app runs in overseas mode. A
 * boolean extra then sends the intent either to the OAPS path, which hands a URL to JumpRouter, or
 * to the normal path, which switches on a "Mode" extra. handlePushIntent is separate and only
 * records where the launch came from, in PageStatReporter and the data store. isMatchingAction
 * compares an intent's action with the stored external action.
 */
package com.nearme.play.module.main.external;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.install.GamesDownloadManager;
import app.navigation.TransferUtil;
import app.push.PushStatHelper;
import app.stat2.PageStatReporter;
import app.stat2.StatContext;

import com.nearme.play.module.others.QuickGameActivity;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.welfare.internal.welfare.InboxMessageUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import logging.Logger2;

import org.json.JSONObject;

import web.launch.WebIntents;

public class ExternalIntentHandler {
    /**
     * The action string comes from the data store, not from a constant, so what matches can change
     * at run time.
     */
    public static String getDefaultAction() {
        TraceWeaver.i(123670);
        String action = AppBusinessProxy.INSTANCE.getDataStore().getExternalAction();
        TraceWeaver.o(123670);
        return action;
    }

    public static void handleExternalIntent(Activity activity, Intent intent) {
        TraceWeaver.i(123681);
        Logger2.info("DeepLink", "handleExternalIntent curIntent:" + intent);
        // Both a null intent and non-overseas mode make the call do nothing apart from logging.
        if (intent != null && BaseApp.getSharedBaseApp().isOverseas()) {
            Logger2.info("DeepLink", "handleExternalIntent curIntent:" + intent);
            // The same flag is set to true by SplashController.startNextActivity, so splash clicks
            // always take the OAPS path.
            boolean booleanExtra = intent.getBooleanExtra("form_oaps_deep_link", false);
            PushStatHelper.getInstance().reportPushEvent("OAPS_external_intent");
            if (booleanExtra) {
                handleOapsExternalIntent(activity, intent);
            } else {
                handleNormalExternalIntent(activity, intent);
            }
        }
        TraceWeaver.o(123681);
    }

    /**
     * Chooses on the "Mode" extra: GameResult and QuickGame also need a non-null "Extra"; Web and
     * ApkGame do not check it here. Any other mode, including null, opens nothing.
     */
    public static void handleNormalExternalIntent(Activity activity, Intent intent) {
        String title;
        TraceWeaver.i(123703);
        String mode = intent.getStringExtra("Mode");
        String extra = intent.getStringExtra("Extra");
        Logger2.info("DeepLink", "handleNormalExternalIntent: mode:" + mode + " extra:" + extra);
        if (mode != null && mode.equals("GameResult") && extra != null) {
            TransferUtil.openEndGame(activity, extra);
        } else if (mode != null && mode.equals("QuickGame") && extra != null) {
            Intent quickGameIntent = new Intent(activity, QuickGameActivity.class);
            quickGameIntent.putExtra("Extra", extra);
            activity.startActivity(quickGameIntent);
        } else if (mode != null && mode.equals("Web")) {
            // url starts empty so that a JSON failure, such as a null or malformed "Extra", leaves
            // both url and title empty and the empty-url check below skips the launch.
            String url = "";
            try {
                JSONObject jSONObject = new JSONObject(extra);
                url = jSONObject.optString("url");
                // With Extra {"url":"u","title":"t"} this gives url "u" and title "t". optString
                // returns an empty string for a missing key instead of throwing.
                title = jSONObject.optString("title");
            } catch (Exception e) {
                Logger2.error("DeepLink", "CPLoginActivity deeplink->web error parse json" + e.getMessage());
                title = url;
            }
            if (!TextUtils.isEmpty(url)) {
                Intent createH5WebIntent = WebIntents.createH5WebIntent(activity, url, title);
                // A null intent from WebIntents ends the method without opening anything.
                if (createH5WebIntent == null) {
                    TraceWeaver.o(123703);
                    return;
                }
                // Passes both origin flags on from the incoming intent to the web screen, with
                // false when they are absent.
                createH5WebIntent.putExtra("form_external", intent.getBooleanExtra("form_external", false));
                createH5WebIntent.putExtra("form_oaps_deep_link", intent.getBooleanExtra("form_oaps_deep_link", false));
                activity.startActivity(createH5WebIntent);
            }
        } else if (mode != null && mode.equals("ApkGame")) {
            // Uses FeatureManager's current activity, not the activity passed in.
            GamesDownloadManager.getInstance().openInstalledGame(FeatureManager.getCurrentActivity(), extra);
        }
        TraceWeaver.o(123703);
    }

    public static void handleOapsExternalIntent(Activity activity, Intent intent) {
        TraceWeaver.i(123693);
        PushStatHelper.getInstance().reportPushEvent("handle_OAPS_external_intent");
        Logger2.info("DeepLink", "handleOAPSExternalIntent: oapsurl:" + intent.getStringExtra("oapsurl"));
        // Falls back to the "path" extra when "oapsurl" is missing or empty.
        String stringExtra = intent.getStringExtra("oapsurl");
        if (TextUtils.isEmpty(stringExtra)) {
            stringExtra = intent.getStringExtra("path");
        }
        // Reports the message as opened before the emptiness check, so an empty or null URL is
        // reported too.
        InboxMessageUtils.INSTANCE.reportMessageOpened(stringExtra);
        Logger2.info("DeepLink", "oapsUrl:" + stringExtra);
        if (!TextUtils.isEmpty(stringExtra)) {
            // Appends the marker with the right separator: "x?a=1" becomes
            // "x?a=1&form_external=true", and "x" becomes "x?form_external=true".
            if (stringExtra.contains("?")) {
                stringExtra = stringExtra + "&form_external=true";
            } else {
                stringExtra = stringExtra + "?form_external=true";
            }
            JumpRouter.jumpWithTraceId(activity, stringExtra, "");
        }
        TraceWeaver.o(123693);
    }

    /**
     * Builds the source page from the push id and message id. With pushId "p1" and pushmsgid "m2"
     * it is "p1|m2". If the message id is empty, or is already part of pushId (pushId "p1m2"), it
     * is just pushId.
     */
    public static void handlePushIntent(Intent intent) {
        TraceWeaver.i(123718);
        // A missing pushId becomes "" so the contains call below cannot fail on null.
        String stringExtra = intent.getStringExtra("pushId");
        if (TextUtils.isEmpty(stringExtra)) {
            stringExtra = "";
        }
        String stringExtra2 = intent.getStringExtra("pushmsgid");
        if (TextUtils.isEmpty(stringExtra2) || stringExtra.contains(stringExtra2)) {
            PageStatReporter.setSourcePage(stringExtra);
        } else {
            PageStatReporter.setSourcePage(stringExtra + "|" + stringExtra2);
        }
        // Reads the value just stored in PageStatReporter. When it is empty the enter id falls
        // back to the session id and the enter mode is left as it was.
        if (TextUtils.isEmpty(PageStatReporter.sourcePage)) {
            AppBusinessProxy.INSTANCE.getDataStore().setEnterId(PageStatReporter.sessionId);
        } else {
            AppBusinessProxy appBusinessProxy = AppBusinessProxy.INSTANCE;
            appBusinessProxy.getDataStore().setEnterMode("push");
            appBusinessProxy.getDataStore().setEnterId(PageStatReporter.sourcePage);
        }
        Logger2.info("APP_LAUNCH", "push id = " + PageStatReporter.sourcePage + " enter mode =" + StatContext.getInstance().getModel());
        TraceWeaver.o(123718);
    }

    public static boolean isMatchingAction(Intent intent) {
        TraceWeaver.i(123674);
        // A null intent gives false without reading the stored action.
        boolean matches = intent != null && getDefaultAction().equals(intent.getAction());
        TraceWeaver.o(123674);
        return matches;
    }
}
