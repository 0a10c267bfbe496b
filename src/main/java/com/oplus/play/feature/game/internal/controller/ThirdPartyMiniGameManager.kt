/*
 * Decides how to open a mini game hosted in another app from a deeplink, and reports what happens.
 * A table of per-platform info, keyed by the platform code as a string, can be replaced wholesale
 * by remote JSON config; each time it changes, a whitelist of deeplink prefixes is rebuilt from
 * it. A launch first asks the package manager whether anything can open the URL; if not, an
 * install dialog built from the matching platform entry is shown. Otherwise the link opens at once
 * or after a confirmation dialog, depending on a stored do-not-remind preference. Every launch,
 * dialog view and button press sends a stat event built from values held in StringSlots.
 */
package com.oplus.play.feature.game.internal.controller

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import app.stat2.StatContext

import com.google.gson.reflect.TypeToken
import com.nearme.play.model.data.entity.MiniProgramPlatform
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.feature.game.internal.data.entity.MiniProgramPlatformInfo
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import com.oplus.play.middleware.comp.common.util.StringSlots
import com.oplus.play.standalone.stat.constant.StatConstant

import dialog.DialogHelper2

import game.launch2.GameStartResult

import res.StringRes

import logging.Logger

import org.json.JSONObject

object ThirdPartyMiniGameManager {

    /**
     * Keys are the platform code written as a decimal string, so a map parsed from a JSON object,
     * whose keys are always strings, can replace this one directly. Entries with a null or blank
     * deeplink still count for code lookups but never match a URL prefix.
     */
    private var platformInfoMap: Map<String, MiniProgramPlatformInfo> = mapOf(
        MiniProgramPlatform.OPPO.code.toString() to MiniProgramPlatformInfo(
            packageName = "",
            deeplink = null,
            displayName = "Nimbus",
            installDialogDownloadStat = "",
            installDialogImageUrl = "",
            installDialogNativeImageUrl = "",
            notSupportImageUrl = "",
            notIgnoredSupportImageUrl = "",
        ),
        MiniProgramPlatform.WECHAT.code.toString() to MiniProgramPlatformInfo(
            packageName = "com.tencent.mm",
            deeplink = null,
            displayName = "微信",
            installDialogDownloadStat = "download_wechat",
            installDialogImageUrl = "https://images.example/uploadFiles/admin_appstore/202602/25/60fd36a97e4fac39ffa5f602c1fd2d29.png",
            installDialogNativeImageUrl = "https://images.example/uploadFiles/admin_appstore/202602/27/d12334f1df270cafb35625dd57724a44.png",
            notSupportImageUrl = "https://images.example/uploadFiles/admin_appstore/202603/05/5e2283b5dd2b0efbcab9b5bf21540a44.png",
            notIgnoredSupportImageUrl = "https://images.example/uploadFiles/admin_appstore/202603/05/7abb298cbf8e6a3bfe296bbce2ec4550.png",
        ),
        MiniProgramPlatform.DOUYIN.code.toString() to MiniProgramPlatformInfo(
            packageName = "com.ss.android.ugc.aweme",
            deeplink = "snssdk1128://microgame",
            displayName = "抖音",
            installDialogDownloadStat = "download_douyin",
            installDialogImageUrl = "https://images.example/uploadFiles/admin_appstore/202602/25/9fbd6df4971ae9a384cde876e62e9386.png",
            installDialogNativeImageUrl = "https://images.example/uploadFiles/admin_appstore/202602/27/d6bccfe9a81b9b75883c33777b715097.png",
            notSupportImageUrl = "https://images.example/uploadFiles/admin_appstore/202603/05/fb9730943529d8913fa4ab1ef7175edc.png",
            notIgnoredSupportImageUrl = "https://images.example/uploadFiles/admin_appstore/202603/05/d2e6d6eda7ff7365d13abd080f961a71.png",
        ),
        MiniProgramPlatform.ALIPAY.code.toString() to MiniProgramPlatformInfo(
            packageName = "com.eg.android.AlipayGphone",
            deeplink = "alipays://platformapi/startapp",
            displayName = "支付宝",
            installDialogDownloadStat = "download_alipay",
            installDialogImageUrl = "https://images.example/uploadFiles/admin_appstore/202602/25/85057653cc41c03ad42fdbcc434a8865.png",
            installDialogNativeImageUrl = "https://images.example/uploadFiles/admin_appstore/202602/27/aed53adcb2dc025984134390bc579c2c.png",
            notSupportImageUrl = "https://images.example/uploadFiles/admin_appstore/202603/05/28e06301bf5bf872003e7947207b9d9d.png",
            notIgnoredSupportImageUrl = "https://images.example/uploadFiles/admin_appstore/202603/05/429deba93e3ebce9e1a5dccf2a37ffd8.png",
        ),
        MiniProgramPlatform.KUAISHOU.code.toString() to MiniProgramPlatformInfo(
            packageName = "com.smile.gifmaker",
            deeplink = "kwai://gamezone/game",
            displayName = "快手",
            installDialogDownloadStat = "download_kuaishou",
            installDialogImageUrl = "https://images.example/uploadFiles/admin_appstore/202602/25/46bd2698d5e62fa4e33385f0b256b898.png",
            installDialogNativeImageUrl = "https://images.example/uploadFiles/admin_appstore/202602/27/fbf906f9cbf4f8b84217c410c7df241b.png",
            notSupportImageUrl = "https://images.example/uploadFiles/admin_appstore/202603/05/f3e1c85871694e14af4c397c92e15253.png",
            notIgnoredSupportImageUrl = "https://images.example/uploadFiles/admin_appstore/202603/05/3d7e212ac5876129fe5186d53da009cd.png",
        ),
    )

    @Volatile
    private var deeplinkWhitelist: List<String> = emptyList()

    /**
     * Returned instead of null whenever findPlatformInfo finds no entry, so callers such as
     * showInstallDialog always get a value to read from.
     */
    private val emptyInfo = MiniProgramPlatformInfo("", "", "", "", "")

    init {
        // Builds the whitelist from the built-in table on first use of the object, so
        // isWhitelistedUrl works before any remote config arrives.
        updateWhitelist()
    }

    private fun updateWhitelist() {
        TraceWeaver.i(81623)
        // A fresh list replaces the old one rather than being changed in place, so a reader
        // iterating the previous list is not disturbed.
        deeplinkWhitelist = platformInfoMap.values
            .mapNotNull { it.deeplink }
            .filter { it.isNotBlank() }
        TraceWeaver.o(81623)
    }

    fun updateConfig(jsonObject: JSONObject) {
        TraceWeaver.i(81629)
        // Without the key nothing is touched, and the current table and whitelist stay as they
        // are.
        if (jsonObject.has("third_party_mini_game_config")) {
            parseAndApplyConfig(jsonObject)
        }
        TraceWeaver.o(81629)
    }

    private fun parseAndApplyConfig(jsonObject: JSONObject) {
        TraceWeaver.i(81632)
        try {
            // The config is a JSON string nested inside the object, not a nested object, so it is
            // read as text and parsed in a second step.
            val config = jsonObject.optString("third_party_mini_game_config")
            if (config.isNotEmpty()) {
                val type = object : TypeToken<Map<String, MiniProgramPlatformInfo?>?>() {}.type
                // Replaces the whole table rather than merging, so any platform missing from the
                // config can no longer be found by code or by prefix until the next update.
                platformInfoMap = JsonHelper.fromJsonType(config, type)
                // Must follow the assignment; otherwise the whitelist would still list prefixes
                // from the old table.
                updateWhitelist()
            }
        } catch (e: Exception) {
            // On any parse failure both the table and the whitelist keep their previous values.
            Logger.error("ThirdPartyMiniGameManager", "updateThirdPartyMiniGameMiniGameConfig error")
        }
        TraceWeaver.o(81632)
    }

    private fun finishTransferActivity(context: Context) {
        TraceWeaver.i(81692)
        // Matches on the simple class name, so any other Activity, or a non-Activity context, is
        // left open.
        if (context is Activity && context.javaClass.simpleName == "RecentPlayAppWidgetGameTransferActivity") {
            context.finish()
            Logger.info("ThirdPartyMiniGameManager", "Finish RecentPlayAppWidgetGameTransferActivity after dialog dismissed")
        }
        TraceWeaver.o(81692)
    }

    private fun openDeeplink(context: Context, url: String) {
        TraceWeaver.i(81655)
        // The start event is sent before the activity is started, so it is recorded even if
        // startActivity throws.
        reportGameStart()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            // Needed because the context may not be an Activity, and starting an activity from a
            // non-Activity context requires a new task.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        TraceWeaver.o(81655)
    }

    private fun reportDialogClick(
        contDesc: String,
        relaContDesc: String,
        state: String? = null,
    ) {
        TraceWeaver.i(81705)
        val event = StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
            .add("page_id", StringSlots.pageId)
            .add("mod_id", StringSlots.moduleId)
            .add("cont_type", "popup")
            .add("cont_desc", contDesc)
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", relaContDesc)
        // Only the confirmation dialog passes a state, the checkbox value; install dialog clicks
        // are sent without one.
        if (state != null) {
            event.add("state", state)
        }
        event.send()
        TraceWeaver.o(81705)
    }

    private fun reportDialogExpose(contDesc: String) {
        TraceWeaver.i(81697)
        StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true))
            .add("page_id", StringSlots.pageId)
            .add("mod_id", StringSlots.moduleId)
            .add("cont_type", "popup")
            .add("cont_desc", contDesc)
            .send()
        TraceWeaver.o(81697)
    }

    fun canHandleDeepLink(context: Context, url: String): Boolean {
        TraceWeaver.i(81652)
        val canHandle = try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // MATCH_DEFAULT_ONLY limits the check to activities that accept implicit VIEW intents,
            // the same kind of intent openDeeplink later sends.
            context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null
        } catch (e: Exception) {
            // Any exception while parsing or resolving is treated as no app being able to handle
            // the URL.
            Logger.error("ThirdPartyMiniGameManager", "canHandleDeepLink error, url: $url")
            false
        }
        TraceWeaver.o(81652)
        return canHandle
    }

    fun resolveLaunchResult(launcherResult: Boolean, miniProgramPlatform: MiniProgramPlatform): GameStartResult {
        TraceWeaver.i(81657)
        // Each named platform maps success and failure to its own pair of results; any other
        // platform, including WECHAT and OPPO, falls through to RESULT_10 or RESULT_340.
        val result = if (miniProgramPlatform == MiniProgramPlatform.ALIPAY) {
            if (launcherResult) GameStartResult.RESULT_7 else GameStartResult.RESULT_320
        } else if (miniProgramPlatform == MiniProgramPlatform.DOUYIN) {
            if (launcherResult) GameStartResult.RESULT_8 else GameStartResult.RESULT_310
        } else if (miniProgramPlatform == MiniProgramPlatform.KUAISHOU) {
            if (launcherResult) GameStartResult.RESULT_9 else GameStartResult.RESULT_330
        } else {
            if (launcherResult) GameStartResult.RESULT_10 else GameStartResult.RESULT_340
        }
        TraceWeaver.o(81657)
        return result
    }

    fun findPlatformInfo(miniProgramPlatformCode: Int = 0, deeplink: String = ""): MiniProgramPlatformInfo {
        TraceWeaver.i(81642)
        // Only the WECHAT code is looked up by code; every other code is ignored and the match is
        // made by deeplink prefix alone.
        val result = if (miniProgramPlatformCode == MiniProgramPlatform.WECHAT.code) {
            platformInfoMap[miniProgramPlatformCode.toString()] ?: emptyInfo
        } else {
            if (deeplink.isBlank()) {
                TraceWeaver.o(81642)
                return emptyInfo
            }
            platformInfoMap.values.firstOrNull {
                val prefix = it.deeplink
                prefix != null && deeplink.startsWith(prefix)
            } ?: emptyInfo
        }
        TraceWeaver.o(81642)
        return result
    }

    fun isWhitelistedUrl(url: String?): Boolean {
        TraceWeaver.i(81648)
        if (url.isNullOrBlank()) {
            TraceWeaver.o(81648)
            return false
        }
        val isWhitelisted = try {
            val uri = Uri.parse(url)
            uri.scheme != null && uri.host != null &&
                deeplinkWhitelist.any { deeplink -> url.startsWith(deeplink) }
        } catch (e: Exception) {
            false
        }
        TraceWeaver.o(81648)
        return isWhitelisted
    }

    fun reportGameStart() {
        TraceWeaver.i(81713)
        // Page and module are read once into locals because the page value also decides which
        // extra fields are added below.
        val page = StringSlots.pageId
        val module = StringSlots.moduleId
        val event = StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.GAME_START_THIRD_PLATFORM_START, StatContext.getDefaultType(true))
            .add("page_id", page)
            .add("module_id", module)
            .add("pos", StringSlots.pos)
            .add("source_key", StringSlots.sourceKey)
            .add("trace_id", StringSlots.traceId)
            .add("app_id", StringSlots.appId)
            .add("opt_obj", StringSlots.optObj)
            .add("experiment_id", StringSlots.experimentId)
            .add("p_k", StringSlots.pk)
            .add("card_id", StringSlots.cardId)
            .add("card_pos", StringSlots.cardPos)
            .add("card_code", StringSlots.cardCode)
            .add("target_id", StringSlots.targetId)
            .add("feature_id", StringSlots.featureId)
        // Only these two page ids get the search-related fields; on every other page they are not
        // sent.
        if (page == """802""" || page == """803""") {
            event.add("user_input_word", StringSlots.userInputWord)
                .add("search_session_id", StringSlots.searchSessionId)
                .add("custom_key_word", StringSlots.customKeyWord)
                .add("user_group", StringSlots.userGroup)
                .add("search_type", StringSlots.searchType)
        }
        event.send()
        // Clears the slots after sending, so values filled in for this launch are not carried into
        // a later report.
        StringSlots.clearAll()
        TraceWeaver.o(81713)
    }

    // === 跳转其他游戏弹窗 ===

    fun showOtherGamesDialog(context: Context, block: () -> Unit) {
        TraceWeaver.i(81663)
        // Shared by all three listeners: the checkbox callback updates it and both buttons read
        // it, so each button reports the state at the moment it was pressed.
        var isChecked = true

        val title = context.getString(StringRes.wx_game_tips_dialog_title)
        val message = context.getString(StringRes.wx_game_tips_dialog_message)

        // 确定按钮配置
        val confirmText = context.getString(StringRes.wx_game_tips_dialog_start)
        val confirmListener = DialogInterface.OnClickListener { _, _ ->
            TraceWeaver.i(81718)
            // Saved before the launch, so that once the user confirms with the box checked,
            // startThirdPartyMiniGameByDeeplink skips this dialog on later launches.
            PreferenceHelper.setStartWxGameNotRemindState(context, isChecked)
            Logger.info("ThirdPartyMiniGameManager", "User chose to start, not remind: $isChecked")
            // The deeplink is opened only from this confirm path; cancelling never runs the block.
            block()
            val relaContDesc = if (isChecked) "not_remind_again_checked" else "not_remind_again_unchecked"
            reportDialogClick("go_to_othergames", "yes", relaContDesc)
            TraceWeaver.o(81718)
        }
        val confirmConfig = DialogHelper2.ButtonConfig(
            name = confirmText,
            listener = confirmListener,
            checked = false
        )

        // 取消按钮配置
        val cancelText = context.getString(StringRes.wx_game_tips_dialog_cancel)
        val cancelListener = DialogInterface.OnClickListener { _, _ ->
            TraceWeaver.i(81721)
            // Cancelling stores nothing, so the dialog appears again on the next launch.
            finishTransferActivity(context)
            Logger.info("ThirdPartyMiniGameManager", "User cancelled, not remind: $isChecked")
            val relaContDesc = if (isChecked) "not_remind_again_checked" else "not_remind_again_unchecked"
            reportDialogClick("go_to_othergames", "cancel", relaContDesc)
            TraceWeaver.o(81721)
        }
        val cancelConfig = DialogHelper2.ButtonConfig(
            name = cancelText,
            listener = cancelListener
        )

        // 创建声明链接
        val statementLink = DialogHelper2.StatementLinkString(StringRes.wx_game_tips_dialog_statement, -1)

        // 创建带声明链接和checkbox的对话框
        val builder = DialogHelper2.newSecurityBuilder(
            context,
            title,
            message,
            false,
            statementLink,
            true,
            true,
            confirmConfig,
            cancelConfig,
            { _, checked ->
                TraceWeaver.i(81726)
                isChecked = checked
                Logger.info("ThirdPartyMiniGameManager", "Checkbox changed: $checked")
                TraceWeaver.o(81726)
            },
            type = 19,
            cancelable = false
        )

        // The exposure event is sent right after show, once per dialog shown, no matter which
        // button is pressed later.
        val qgAlertDialogProxy = builder.create()
        qgAlertDialogProxy.show()
        reportDialogExpose("go_to_othergames")
        TraceWeaver.o(81663)
    }

    fun startThirdPartyMiniGameByDeeplink(context: Context, url: String): Boolean {
        TraceWeaver.i(81654)
        // Returns false only when no app can open the URL; the install dialog is then picked by
        // matching the URL against the deeplink prefixes.
        if (!canHandleDeepLink(context, url)) {
            showInstallDialog(context, findPlatformInfo(deeplink = url))
            TraceWeaver.o(81654)
            return false
        }

        // 检查是否显示“跳转其他游戏”弹窗
        if (!PreferenceHelper.isStartWxGameNotRemind(context)) {
            showOtherGamesDialog(context) {
                openDeeplink(context, url)
            }
        } else {
            openDeeplink(context, url)
        }

        TraceWeaver.o(81654)
        return true
    }

    fun showInstallDialog(context: Context, miniProgramPlatformInfo: MiniProgramPlatformInfo) {
        TraceWeaver.i(81674)
        // Falls back to "download_wechat" when the entry carries no stat name.
        val contDesc = miniProgramPlatformInfo.installDialogDownloadStat ?: "download_wechat"

        // The display name fills the title once and the message twice, so the string resources
        // must take one and two format arguments respectively.
        val title = context.resources.getString(StringRes.install_wx_tips_dialog_title, miniProgramPlatformInfo.displayName)
        val message = context.resources.getString(
            StringRes.install_wx_tips_dialog_message, miniProgramPlatformInfo.displayName, miniProgramPlatformInfo.displayName
        )

        val installText = context.resources.getString(StringRes.install_wx_tips_dialog_install)
        val installListener = DialogInterface.OnClickListener { _, _ ->
            TraceWeaver.i(81729)
            // Opens the app store page for the entry's package through a market URI; new-task is
            // added for the same reason as in openDeeplink.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${miniProgramPlatformInfo.packageName}")).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            reportDialogClick(contDesc, "yes")
            TraceWeaver.o(81729)
        }
        val installConfig = DialogHelper2.ButtonConfig(
            name = installText,
            listener = installListener
        )

        val cancelText = context.resources.getString(StringRes.install_wx_tips_dialog_cancel)
        val cancelListener = DialogInterface.OnClickListener { _, _ ->
            TraceWeaver.i(81735)
            finishTransferActivity(context)
            reportDialogClick(contDesc, "cancel")
            TraceWeaver.o(81735)
        }

        // Build the dialog and set dismiss listener
        val dialog = DialogHelper2.newCancelableBuilder(
            context, title, message, 0, null, installConfig,
            DialogHelper2.ButtonConfig(name = cancelText, listener = cancelListener)
        ).buildProxy()

        // Runs however the dialog closes, including after the install button, so a transfer
        // activity that launched the flow is finished in every case.
        dialog.setOnDismissListener {
            TraceWeaver.i(81737)
            finishTransferActivity(context)
            TraceWeaver.o(81737)
        }

        dialog.show()
        reportDialogExpose(contDesc)
        TraceWeaver.o(81674)
    }

}
