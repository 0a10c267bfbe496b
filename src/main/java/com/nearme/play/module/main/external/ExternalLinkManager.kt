/*
 * Routes app launches that come from outside, such as deep links, push notifications and desktop
 * widget taps, through one process-wide ExternalLinkManager. fromExternal is the full entry point.
 * It reads the launching Intent, records the outside channel, runs one-time welfare and channel
 * setup, checks the source against a whitelist, handles push details and then calls
 * handleDeepLink. handleDeepLink reports statistics, launches games or rewrites Intent extras for
 * the screens that follow. The deepLink, pushLink, pre-page and jump-mode fields carry state
 * between these calls, and resumePendingLink depends on an earlier parseDeepLinkFlag. Every method
 * wraps its body in TraceWeaver.i/o with a matching id, and each early return calls o first.
 */
package com.nearme.play.module.main.external

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.nearme.play.app.App
import com.nearme.play.module.appwidget.AppWidgetStatReporter
import com.nearme.play.module.appwidget.WidgetUpdater
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.feature.welfare.api.WelfareApi
import com.oplus.play.feature.welfare.internal.welfare.DiscountAreaOriginEnum
import com.oplus.play.feature.welfare.internal.welfare.WelfareDiscountHelper
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.constant.JumpContants
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager
import com.oplus.play.middleware.comp.common.feature.manager.PackageWhitelist
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager
import com.oplus.play.middleware.comp.common.util.ActivityUtils
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy
import com.oplus.play.middleware.comp.common.util.AppSessionInfo
import com.oplus.play.middleware.comp.common.util.LaunchLocateManager
import gamestat.GameLaunchStat
import app.util2.ExternalGameUtil
import app.util2.PageShowStat
import logging.Logger2
import app.platform.AppInfo2
import app.push.PushStatHelper
import app.card.util.Failure
import app.card.util.Success
import app.search.SearchNavigator
import splash.plugin.SplashBridge
import app.stat2.PageStatReporter
import app.stat2.StatContext

/**
 * The private constructor leaves COMPANION.instance as the only way to reach the manager, so its
 * flags stay the same across every launch in the process.
 */
class ExternalLinkManager private constructor() {
   /**
    * Set by parseDeepLinkFlag and read by resumePendingLink and getDeepLink. An Intent of null
    * leaves the earlier value in place.
    */
   private var deepLink = false
   /**
    * Holds the result of LaunchHelper.handleUri from recordOutChannel. initWelfareOnce passes it
    * to handleEnter, so recordOutChannel has to run first for it to count.
    */
   private var pushLink = false
   /**
    * Guards the welfare part of initWelfareOnce. setWelfareInit can clear it so that part runs
    * again, while channelInit has no reset.
    */
   private var welfareInit = false
   private var channelInit = false
   private val conversationUrl = "oaps://qg/message/conversation"
   private val TAG = "ExternalStartManager"
   /**
    * Overwritten on every handled deep link and null when the extra is missing. The page-show
    * report then uses "0" instead.
    */
   private var prePageId: String? = null
   private var preModuleId: String? = null
   /**
    * Stays "normal" until a deep link sets it from the URL path, and is kept for later reports.
    */
   private var jumpMode = "normal"

   companion object COMPANION {
      val instance: ExternalLinkManager = SingletonHolder.getInstance()
   }

   private object SingletonHolder {
      private val instance = ExternalLinkManager()
      fun getInstance(): ExternalLinkManager {
         TraceWeaver.i(107690)
         val manager = instance
         TraceWeaver.o(107690)
         return manager
      }
   }

   /**
    * Does nothing on the first activity init or for activities that are not AppCompatActivity.
    */
   private fun openWelfarePage(activity: Activity?, uri: Uri?, path: String?, isFirstInitActivity: Boolean) {
      TraceWeaver.i(107740)
      if (isFirstInitActivity) {
         TraceWeaver.o(107740)
         return
      }
      if (activity is AppCompatActivity) {
         WelfareApi.useAssistantAdditionWelfare(activity as AppCompatActivity?, uri, path)
      }
      TraceWeaver.o(107740)
   }

   private fun parseDeepLinkFlag(intent: Intent?) {
      TraceWeaver.i(107755)
      if (intent != null) {
         val uri = if (intent.data != null && !TextUtils.isEmpty(intent.data.toString())) {
            intent.data
         } else if (!TextUtils.isEmpty(intent.getStringExtra("oapsurl"))) {
            Uri.parse(intent.getStringExtra("oapsurl"))
         } else {
            null
         }
         deepLink = !TextUtils.isEmpty(uri?.toString())
      }
      TraceWeaver.o(107755)
   }

   /**
    * Takes the link from data or "oapsurl", then records statistics and session ids, launches or
    * redirects game links, and either hands desktop launches to handleTaskRootNavigation or writes
    * routing extras back into the same Intent. The overseas block at the end runs whenever the
    * Intent is non-null.
    */
   private fun handleDeepLink(activity: Activity?, intent: Intent?, splashController: SplashController?, isFirstInitActivity: Boolean) {
      TraceWeaver.i(107707)
      if (intent != null) {
         val oapsUrl: Uri? = if (intent.data != null && !TextUtils.isEmpty(intent.data.toString())) {
            intent.data
         } else if (!TextUtils.isEmpty(intent.getStringExtra("oapsurl"))) {
            Uri.parse(
               intent.getStringExtra("oapsurl")
            )
         } else {
            null
         }
         // An overseas "Extra" that is a conversation link clears the message red points.
         if (BaseApp.getSharedBaseApp().isOverseas()) {
            val Extra = if (!TextUtils.isEmpty(intent.getStringExtra("Extra"))) intent.getStringExtra("Extra") else ""
            if (!TextUtils.isEmpty(Extra) && Extra.toString().startsWith(conversationUrl)) {
               RedPointManager.obtainInstance().clearRedPoint("15,14")
            }
         }
         if (oapsUrl != null) {
            val host = oapsUrl.host
            val scheme = oapsUrl.scheme
            val path = oapsUrl.path
            Logger2.debug(TAG, "scheme: " + scheme + " host: " + host + " path: " + path)

            if (activity != null) {
               // All three values come from the launching Intent and the link path, and they
               // replace any values from an earlier link.
               preModuleId = ExternalGameUtil.getOrCreate(activity).getTrimmedExtra(intent, "pre_module_id")
               prePageId = ExternalGameUtil.getOrCreate(activity).getTrimmedExtra(intent, "pre_page_id")
               jumpMode = ExternalGameUtil.getOrCreate(activity).getPathName(oapsUrl.path)
               var isFromDeskTop = false
               try {
                  // String?.toBoolean() is true only for "true" in any case, so a missing
                  // parameter gives false.
                  isFromDeskTop = oapsUrl.getQueryParameter("isFromDeskTop").toBoolean()
               } catch (e: Exception) {
                  e.printStackTrace()
               }
               // The widget is refreshed only when this activity starts a new task.
               if (isFromDeskTop && activity!!.isTaskRoot) {
                  WidgetUpdater.update()
               }
               var moduleId = "0"
               var pageId = "0"
               if (preModuleId != null) {
                  moduleId = preModuleId as String
               }
               if (prePageId != null) {
                  pageId = prePageId as String
               }
               PageShowStat.reportPageShow("5059", moduleId, pageId, jumpMode)
               FeatureManager.getInstance().onExternalLaunch()
               val adp = oapsUrl.getQueryParameter("adp")
               // A non-empty "adp" replaces the app session id, and the game launch report below
               // then uses it.
               if (!TextUtils.isEmpty(adp)) {
                  AppSessionInfo.setSessionId(adp)
               }
               val enterMode = oapsUrl.getQueryParameter("enterMode")

               // A non-empty "enterMode" becomes the page-stat session id and is copied into the
               // data store.
               if (!TextUtils.isEmpty(enterMode)) {
                  PageStatReporter.setSessionId(enterMode)
                  val store = AppBusinessProxy.getDataStore()
                  store.updateSessionId(PageStatReporter.sessionId)
               }
               // Starts as the incoming link. A game type that is not enabled swaps it for a
               // login-check URI, and only the oaps branch writes it into the Intent.
               var handleUri: Uri? = oapsUrl
               if (ExternalGameUtil.getOrCreate(activity).isGameUrl(oapsUrl.toString())) {
                  val gameType = oapsUrl.getQueryParameter("playType")
                  val pkgName = oapsUrl.getQueryParameter("pkgName")
                  if (!TextUtils.isEmpty(pkgName)) {
                     // Enabled game types launch at once. Other types go through the login-check
                     // URI instead.
                     if (!ExternalGameUtil.getOrCreate(activity).isEnabledFlag(gameType)) {
                        val url = oapsUrl.toString()
                        handleUri = ExternalGameUtil.getOrCreate(activity).buildCheckLoginUri(url)
                     } else {
                        Logger2.debug(TAG, "启动游戏")
                        ExternalGameUtil.getOrCreate(activity).launchGame(oapsUrl)
                        GameLaunchStat.report(AppSessionInfo.getSessionId())
                        clearFullScreenFlag(activity, splashController)
                     }
                  }
               }
               // Desktop launches skip the extras, the game-result redirect and the welfare page,
               // and return here.
               if (isFromDeskTop) {
                  handleTaskRootNavigation(activity, oapsUrl, intent)
                  TraceWeaver.o(107707)
                  return
               } else {
                  if ("oaps".equals(scheme, true)) {
                     Logger2.debug(TAG, "scheme IS OAPS")
                     intent.putExtra("oapsurl", handleUri.toString())
                     intent.putExtra("form_oaps_deep_link", true)
                     clearFullScreenFlag(activity, splashController)
                  } else {
                     Logger2.debug(TAG, "scheme IS NOT OAPS")
                     // For links that are not oaps, the "Mode" and "Extra" query values are passed
                     // on as extras of the same name.
                     val Mode = oapsUrl.getQueryParameter("Mode")
                     val Extra = oapsUrl.getQueryParameter("Extra")
                     intent.putExtra("Mode", Mode)
                     intent.putExtra("Extra", Extra)
                     intent.putExtra("form_oaps_deep_link", false)
                  }

                  if (BaseApp.getSharedBaseApp().isOverseas()) {
                     intent.putExtra("form_external", true)
                  }
                  val uriStr = oapsUrl.toString()
                  // Only a game-result link starts the main activity again, with this rewritten
                  // Intent.
                  if (!TextUtils.isEmpty(uriStr) && uriStr.contains("nearmeplay://gameHall?Mode=GameResult&Extra=")) {
                     Logger2.debug(TAG, "I\'m playgame,the next is EndgameActivity")
                     intent.setClass(activity!!, AppInfo2.getMainActivity())
                     activity!!.startActivity(intent)
                     clearFullScreenFlag(activity, splashController)
                  }
                  openWelfarePage(activity, oapsUrl, path, isFirstInitActivity)
               }
            }
         }
         // Uses the main activity's helper instead of the launching one, and reads the link again
         // through getOapsUrl.
         if (BaseApp.getSharedBaseApp().isOverseas() && FeatureManager.getMainActivity() != null) {
            val tempActivity = FeatureManager.getMainActivity()
            val externalHelper = ExternalGameUtil.getOrCreate(tempActivity!!)
            val oapsUrl = externalHelper.getOapsUrl(intent)
            if (oapsUrl != null) {
               val uri = Uri.parse(oapsUrl)
               Logger2.debug(TAG, "oaps=>$uri")
               if (externalHelper.isGameUrl(oapsUrl)) {
                  val gameType = uri.getQueryParameter("playType")
                  Logger2.debug(TAG, "gameType=>$gameType")
                  val pkgName = uri.getQueryParameter("pkgName")
                  Logger2.debug(TAG, "pkgName=>$pkgName")
                  // Opens the link directly only when a package is named and the game type is
                  // enabled, then returns before the final trace exit.
                  if (!TextUtils.isEmpty(pkgName) && externalHelper.isEnabledFlag(gameType)) {
                     Logger2.debug(TAG, "启动非对战游戏或非H5游戏")
                     externalHelper.openUri(uri)
                     clearFullScreenFlag(activity, splashController)
                     TraceWeaver.o(107707)
                     return
                  }
               } else if (externalHelper.isGameHomeUrl(oapsUrl)) {
                  LaunchHelper.handleUri(uri)
               }
            }
         }
      }
      TraceWeaver.o(107707)
   }

   /**
    * Uses the Intent data as the link, or else parses the Intent action as a URI. When the "Extra"
    * query parameter is JSON whose "outChanel" is "push", the link is skipped. For example,
    * Extra={"outChanel":"push"} leaves pushLink at its old value.
    */
   private fun recordOutChannel(intent: Intent?) {
      TraceWeaver.i(107657)
      val it: Uri? = (if (intent?.data != null) Success(intent?.data) else Failure()).let {
         var uri: Uri? = null
         when (it) {
            is Success<*> -> {
               uri = it.value as Uri?
            }
            is Failure -> {
               uri = if (intent != null && intent.action != null) Uri.parse(intent.action) else null
            }
            else -> throw NoWhenBranchMatchedException()
         }
         uri
      }
      val receiveExtra = JsonHelper.newJsonObject(it?.getQueryParameter("Extra"))
      var fromExternal = ""
      // A null JSON result leaves fromExternal empty, and the link is then handled.
      if (receiveExtra != null) {
         fromExternal = receiveExtra.optString("outChanel")
      }
      if (!fromExternal.equals("push") && null != it) {
         pushLink = LaunchHelper.handleUri(it)
         LaunchHelper.handleAction(it.toString())
      }
      TraceWeaver.o(107657)
   }

   /**
    * The welfare entry and the channel locate each run once per process, unless setWelfareInit
    * clears welfareInit. The discount origin is set again on every call.
    */
   private fun initWelfareOnce(activity: Activity) {
      TraceWeaver.i(107672)
      if (!welfareInit) {
         welfareInit = true
         val channel = ActivityUtils.getChannel(activity)
         LaunchHelper.handleEnter(channel, pushLink)
         LaunchHelper.enterFromActivity(FeatureManager.getMainActivity())
      }
      if (!channelInit) {
         channelInit = true
         val tempChannel = ActivityUtils.getChannel(activity)
         LaunchLocateManager.onEnterId(tempChannel)
      }
      WelfareDiscountHelper.origin = DiscountAreaOriginEnum.QG_ORIGIN.origin
      TraceWeaver.o(107672)
   }

   private fun initSdkIfNeeded() {
      TraceWeaver.i(107678)
      // Starts the stat context only overseas and only when it is not already running, so repeat
      // calls do nothing.
      if (App.getSharedApp().isOverseas && !StatContext.getInstance().isInitialized()) {
         StatContext.getInstance().init()
      }
      TraceWeaver.o(107678)
   }


   /**
    * Only overseas does it skip the splash launch and clear the full-screen window flag. Both null
    * arguments are allowed.
    */
   private fun clearFullScreenFlag(activity: Activity?, splashController: SplashController?) {
      TraceWeaver.i(107745)
      if (BaseApp.getSharedBaseApp().isOverseas) {
         splashController?.skipLaunch()
         activity?.let {
            val window: Window? = it.window
            window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
         }
      }
      TraceWeaver.o(107745)
   }

   /**
    * Handles widget or desktop launches. As task root, it puts the link into extras for later
    * routing. Otherwise it opens search for search links, or reports a widget click for any link
    * that is not the home link.
    */
   private fun handleTaskRootNavigation(activity: Activity?, oapsUrl: Uri?, intent: Intent?) {
      TraceWeaver.i(107748)
      val uriStr = oapsUrl?.toString() ?: ""
      if (activity == null) {
         TraceWeaver.o(107748)
         return
      }
      Logger2.debug(TAG, "isTaskRoot=" + activity!!.isTaskRoot)
      if (activity!!.isTaskRoot) {
         if (intent != null) {
            // An Intent of null skips both extras, but the dialog-click report still runs.
            intent.putExtra("oapsurl", uriStr)
         }
         if (intent != null) {
            intent.putExtra("form_oaps_deep_link", true)
         }
      } else if (uriStr.contains(JumpContants.ActionEnum.SEARCH.path())) {
         SearchNavigator.startSearchWithHotWord(activity!!, "")
      } else {
         if (!uriStr.contains(JumpContants.ActionEnum.HOME.path())) {
            AppWidgetStatReporter.reportWidgetClick(oapsUrl)
         }
      }
      // Runs on every path where the activity is non-null.
      AppWidgetStatReporter.reportCommonDialogClick()
      TraceWeaver.o(107748)
   }

   /**
    * A shorter entry than fromExternal. It records the channel before setting the deep-link flag,
    * and it skips the whitelist check, push handling and deep-link routing.
    */
   fun handleIntent(intent: Intent?, activity: Activity) {
      TraceWeaver.i(107654)
      recordOutChannel(intent)
      //埋点注册
      initSdkIfNeeded()
      initWelfareOnce(activity)
      parseDeepLinkFlag(intent)
      TraceWeaver.o(107654)
   }

   /**
    * Entry point for an externally launched activity. Steps run in a fixed order: the deep-link
    * flag, the outside-channel record and one-time welfare setup first, then the source check,
    * push bookkeeping, and finally the deep link itself, so push source info is set before the
    * link is routed.
    */
   fun fromExternal(activity: Activity, intent: Intent?, splashController: SplashController?, isFirstInitActivity: Boolean) {
      TraceWeaver.i(107691)
      parseDeepLinkFlag(intent)
      if (!isFirstInitActivity) {
         recordOutChannel(intent)
      }
      initWelfareOnce(activity)
      val channel = ActivityUtils.getChannel(activity)
      // The source check applies only to logged-out users with a known channel. A disallowed
      // channel exits the app, and this method stops there.
      if (!AppInfo2.isLoggedIn() && PackageWhitelist.getInstance().isCommonConfigEnabled() && channel != null) {
         if (!PackageWhitelist.getInstance().isInWhitelist(channel)) {
            Logger2.error(TAG, "非法来源，启动失败:$channel")
            FeatureManager.finishAllActivities()
            TraceWeaver.o(107691)
            return
         }
      }
      // A launch counts as push when the action matches the stored push action or when either push
      // id extra is non-empty.
      if (intent != null && (TextUtils.equals(intent.action, AppBusinessProxy.getDataStore().getPushAction()) || !TextUtils.isEmpty(
            intent.getStringExtra("pushId")
         ) || !TextUtils.isEmpty(intent.getStringExtra("pushmsgid")))
      ) {
         ExternalIntentHandler.handlePushIntent(intent)
         if (!TextUtils.isEmpty(intent.getStringExtra("oapsurl"))) {
            val uri = Uri.parse(intent.getStringExtra("oapsurl"))
            val pkgName = uri.getQueryParameter("pkgName")
            PushStatHelper.getInstance().setSourceInfo("push", pkgName)
         }
         PushStatHelper.getInstance().reportPushEvent("launcher_create")
         // For example, pushId "123" and pushmsgid "m9" give "123|m9". pushId "123|m9" stays as it
         // is, and an empty pushId gives "|m9".
         val pushId = if (TextUtils.isEmpty(intent.getStringExtra("pushId"))) "" else intent.getStringExtra("pushId").toString()
         val pushmsgid: String? = intent.getStringExtra("pushmsgid")
         if (pushmsgid != null) {
            val pushSourceId = if (!pushId.contains(pushmsgid)) "$pushId|$pushmsgid" else pushId
            PageStatReporter.setSourcePage(pushSourceId)
         }
      }
      // Runs for push and non-push launches alike, once the source check has passed.
      handleDeepLink(activity, intent, splashController, isFirstInitActivity)
      TraceWeaver.o(107691)
   }

   /**
    * Only overseas does it mark the Intent, setting true when data or "oapsurl" holds a link and
    * false otherwise.
    */
   fun markExternalFlag(intent: Intent?) {
      TraceWeaver.i(107684)
      if (intent != null) {
         val oapsUrl = if (intent.data != null && !TextUtils.isEmpty(intent.data.toString())) {
            intent.data
         } else if (!TextUtils.isEmpty(intent.getStringExtra("oapsurl"))) {
            Uri.parse(intent.getStringExtra("oapsurl"))
         } else {
            null
         }
         if (BaseApp.getSharedBaseApp().isOverseas()) {
            intent.putExtra("form_external", oapsUrl != null)
         }
      }
      TraceWeaver.o(107684)
   }

   /**
    * Replays the link on a copy of the main activity's Intent once the splash is ready. With no
    * splash controller and isFirstInitActivity true, the welfare page is skipped. deepLink must
    * already be set by parseDeepLinkFlag.
    */
   fun resumePendingLink() {
      TraceWeaver.i(107760)
      val activity = FeatureManager.getMainActivity()
      if (activity != null && deepLink && SplashBridge.isSplashReady()) {
         val intent = Intent(activity.intent)
         handleDeepLink(activity, intent, null, true)
         ExternalIntentHandler.handleExternalIntent(activity, intent)
      }
      TraceWeaver.o(107760)
   }

   fun getDeepLink(): Boolean {
      TraceWeaver.i(107758)
      val isDeepLink = deepLink
      TraceWeaver.o(107758)
      return isDeepLink
   }

   fun getPushLink(): Boolean {
      TraceWeaver.i(107682)
      val isPushLink = pushLink
      TraceWeaver.o(107682)
      return isPushLink
   }

   /**
    * Setting this to false lets the next initWelfareOnce run the welfare entry again.
    */
   fun setWelfareInit(welfareInit: Boolean) {
      TraceWeaver.i(107653)
      this.welfareInit = welfareInit
      TraceWeaver.o(107653)
   }
}
