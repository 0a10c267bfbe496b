/*
 * Parses the deep links that start the app and records where a launch came from. handleUri accepts
 * two URI shapes, copies game details from the query string or from a JSON "Extra" parameter into
 * this object's private fields, stores a session id, then calls requestAlsoPlayGames, which reads
 * those same fields to decide whether to load related games. handleEnter and enterFromActivity set
 * the calling package and the statistics channel, and handleAction runs overseas-only refresh
 * steps. The fields live in a singleton object, so values from one link stay until a later link
 * overwrites them.
 */
package com.nearme.play.module.main.external

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import app.stat2.StatContext
import com.nearme.play.module.assistantscreen.AssistantScreenDialogUtils
import com.nearme.play.module.dialog.feedback.FeedbackDialogManager
import com.nearme.play.module.gameback.GameBackController
import com.nearme.play.module.recentplay.RecentPlayCardManager
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.util.ActivityUtils
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy
import com.oplus.play.middleware.comp.common.util.AppSessionInfo
import com.oplus.play.middleware.comp.common.util.DesktopShortcutManager
import logging.Logger2

object LaunchHelper {

    /**
     * Reset at the start of every handleUri call and read back as its return value.
     */
    private var handled: Boolean
    private var gameId: String
    private var gameName: String
    private var playDuration: String
    private var outChannel: String
    private var gameProperty: String

    init {
        TraceWeaver.i(107743)
        handled = false
        gameId = ""
        gameName = ""
        playDuration = ""
        outChannel = ""
        gameProperty = ""
        TraceWeaver.o(107743)
    }

    private fun requestAlsoPlayGames() {
        TraceWeaver.i(107728)
        // This setting and the field check below must both pass before anything is requested;
        // otherwise only a log line is written.
        val isAgreeRecomState = DesktopShortcutManager.canShowDesktopShortcut()
        var isRequest = true
        // An engine-quit push only needs the game id; other sources need all fields
        if (outChannel == "enginQuitPush") {
            if (gameId.isEmpty()) {
                isRequest = false
            }
        } else if (gameId.isEmpty() || playDuration.isEmpty() || gameProperty.isEmpty()) {
            isRequest = false
        }

        if (isAgreeRecomState && isRequest) {
            RecentPlayCardManager.getInstance()
                .loadAlsoPlayGames(gameId, playDuration, outChannel, gameProperty)
        } else {
            Logger2.info(
                "LaunchHelper",
                "requestAlsoPlayGames isAgreeRecomState $isAgreeRecomState isRequest $isRequest"
            )
        }
        TraceWeaver.o(107728)
    }

    fun handleAction(action: String?) {
        TraceWeaver.i(107715)
        // Every step below runs only for overseas builds; elsewhere the call just opens and closes
        // the trace.
        if (BaseApp.getSharedBaseApp().isOverseas) {
            Logger2.info("InstantPlatform", "action=>$action")
            FeedbackDialogManager.requestPopup()
            if (GameBackController.getInstance(BaseApp.getSharedBaseApp()) != null) {
                GameBackController.getInstance(BaseApp.getSharedBaseApp())?.refreshExternalLinkState()
            }
            if (GameTimeCardManager.getInstance() != null) {
                GameTimeCardManager.getInstance().updateFromHallFlag(action)
            }

            val instance = AssistantScreenDialogUtils
            instance.loadGameBackFlag()
            Logger2.info("InstantPlatform", "isGameGoBack=>" + instance.isGameGoBack())
        }
        TraceWeaver.o(107715)
    }

    fun handleEnter(callingPkg: String?, isFromEngine: Boolean) {
        TraceWeaver.i(107720)
        val method: String? = callingPkg
        val manufacturer = StatContext.getInstance().manufacturer
        val enterId = StatContext.getInstance().userId
        Logger2.info(
            "LaunchHelper",
            "enterId = $manufacturer, isFromEngine = $isFromEngine, callingPkg = $callingPkg"
        )
        // A fixed marker replaces the package only for a non-empty manufacturer, a non-engine
        // entry and no calling package together. In every other case the calling package is kept
        // as given.
        val paramFormat: String? = if (!TextUtils.isEmpty(manufacturer) && !isFromEngine && TextUtils.isEmpty(
                callingPkg
            )
        ) {
            "not_from_the_engine_enter_id_null"
        } else {
            method
        }
        // The test reduces to a non-empty manufacturer and an engine entry; then the user id is
        // appended to the current channel after " + ". Otherwise the package chosen above is
        // stored and the channel becomes the user id. Example: an empty manufacturer with
        // callingPkg "a.b" stores "a.b" and sets the channel to the user id.
        if (!TextUtils.isEmpty(manufacturer) && (TextUtils.isEmpty(manufacturer) || isFromEngine)) {
            StatContext.getInstance()
                .setChannel(StatContext.getInstance().channel + " + " + enterId)
        } else {
            AppBusinessProxy.getDataStore().setCallingPkg(paramFormat)
            StatContext.getInstance().channel = enterId
        }
        TraceWeaver.o(107720)
    }

    fun handleUri(uri: Uri?): Boolean {
        TraceWeaver.i(107703)
        handled = false
        var adsJId = ""
        if (uri != null && uri.scheme == "oaps" && uri.host == "qg") {
            try {
                // A missing query parameter becomes the text "null" here, not an empty string.
                // Duration and property are cleared so values from an earlier link do not remain.
                gameId = "${uri.getQueryParameter("gameId")}"
                outChannel = "${uri.getQueryParameter("outChanel")}"
                playDuration = ""
                gameProperty = ""
            } catch (e: Exception) {
                e.printStackTrace()
            }

            Logger2.info("InstantPlatform", "gameId $gameId outChanel $outChannel")
            // adsJId is still empty in this branch, so the current session id is always taken,
            // with null mapped to an empty string.
            if (TextUtils.isEmpty(adsJId)) {
                adsJId = AppSessionInfo.getSessionId() ?: ""
            }
            handled = true
            requestAlsoPlayGames()
        } else if (uri != null && uri.scheme == "nearmeplay" && uri.host == "gameHall") {
            try {
                val extraJson = uri.getQueryParameter("Extra")
                Logger2.info("InstantPlatform", "extraJson=>$extraJson")
                // optString gives an empty string for a missing key. If parsing yields null, the
                // fields keep whatever an earlier link stored.
                val jsonObject = JsonHelper.newJsonObject(extraJson)
                if (jsonObject != null) {
                    adsJId = jsonObject.optString("adp")
                    gameId = jsonObject.optString("gameId")
                    gameName = jsonObject.optString("gameName")
                    playDuration = jsonObject.optString("playDuration")
                    outChannel = jsonObject.optString("outChanel")
                    gameProperty = jsonObject.optString("gameProperty")
                    // A missing property becomes "0", which passes the non-empty check in
                    // requestAlsoPlayGames.
                    gameProperty = if (gameProperty.isEmpty()) {
                        "0"
                    } else {
                        gameProperty
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            Logger2.info(
                "InstantPlatform",
                "adsID $adsJId gameId $gameId gameName $gameName playDuration $playDuration outChanel $outChannel gameProperty $gameProperty"
            )
            // Without an adp value in the JSON, the existing session id is written back unchanged.
            if (TextUtils.isEmpty(adsJId)) {
                adsJId = AppSessionInfo.getSessionId() ?: ""
            }
            handled = true
            requestAlsoPlayGames()
        }
        // Only a handled URI sets the session id; an unmatched one keeps the stored session id.
        if (handled) {
            AppSessionInfo.setSessionId(adsJId)
        }
        val isHandled: Boolean = handled
        TraceWeaver.o(107703)
        return isHandled
    }

    fun enterFromActivity(activity: Activity?) {
        TraceWeaver.i(107736);
        // The call goes ahead only when no manufacturer is recorded. In that case handleEnter
        // stores the calling package and sets the channel to the user id.
        if (!TextUtils.isEmpty(StatContext.getInstance().manufacturer)) {
            TraceWeaver.o(107736);
            return;
        }
        handleEnter(ActivityUtils.getCallingPackage(activity), false);
        TraceWeaver.o(107736);
    }
}
