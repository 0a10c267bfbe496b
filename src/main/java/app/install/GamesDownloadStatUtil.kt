/*
 * Sends analytics events for game cards and for the download, install, update and delete flow, one
 * public method per user action or exposure. Each method follows the same path: resolve module and
 * page ids, fill a map of keys and values on an event from
 * `StatContext.getInstance().createEvent`, then call `send()`. Methods that take a `GameDto` read
 * module and page ids from `StatCache` and let the current activity's `PageStatInfo` tracker
 * override them. Methods that take a `GameDownloadInfo` mostly use fixed ids and skip reporting
 * when `appId` is exactly 0. Each method opens with `TraceWeaver.i` and closes with
 * `TraceWeaver.o` under the same id, and each early return calls `o` first so the pair stays
 * matched.
 */
package app.install

import android.text.TextUtils
import app.stat2.PageStatReporter
import app.stat2.StatCache
import app.stat2.StatContext
import app.stat2.StatPositionData
import app.stat2.StatTrackable
import com.nearme.play.model.data.GameDto
import com.nearme.play.model.data.entity.GameDownloadInfo
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager
import com.oplus.play.middleware.comp.common.util.SequenceUtil
import com.oplus.play.standalone.stat.constant.StatConstant
import logging.Logger2
import pagestat.PageStatInfo

object GamesDownloadStatUtil {
    /**
     * Runs once, on first access to the singleton object, and only emits a matched trace pair; the
     * object keeps no state of its own.
     */
    init {
        TraceWeaver.i(86544)
        TraceWeaver.o(86544)
    }

    /**
     * Reports a `GAME_CLICK` for a card. This is the only `GameDto` method that takes both module
     * and page from the activity tracker rather than from the DTO. The parameters are placed under
     * other keys: `module` under `card_id`, `page` under `app_type` and `pos` under `click_type`.
     */
    fun reportCardClick(data: GameDto?, module: String?, page: String?, pos: String?) {
        TraceWeaver.i(86704)

        // Starts from the shared `StatCache` ids, then prefers the tracker of the foreground
        // activity when that activity implements `StatTrackable`.
        val activity = FeatureManager.getCurrentActivity()
        var module1 = StatCache.getInstance().module
        var page1 = StatCache.getInstance().page
        if (activity != null && activity is StatTrackable) {
            val stat: PageStatInfo? = activity.getTracker()
            // The override is field by field: a tracker with a null `moduleId` but a set `pageId`
            // keeps the cached module and replaces only the page.
            if (stat?.moduleId != null) {
                module1 = stat.moduleId
            }
            if (stat?.pageId != null) {
                page1 = stat.pageId
            }
        }
        // With a null `data` no event is built at all, but the closing trace call below still
        // runs.
        if (data != null) {
            // `TextUtils.isEmpty` is true for null and for zero length. So a download card code of
            // null or "" falls back to `gameCardCode`, while a code such as "A1" is used as it is.
            val cardCode =
                if (TextUtils.isEmpty(data.gameDownloadCardCode)) data.gameCardCode else data.gameDownloadCardCode
            // Joins the experiment id cached for the resolved page with the DTO's own experiment
            // id through `SequenceUtil.mergeSequences`, so both sources end up in one
            // `experiment_id` value.
            val experimentId = SequenceUtil.mergeSequences(
                StatCache.getInstance().getExperimentId(page1.toString()), data.experimentId
            )
            StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.GAME_CLICK, StatContext.getDefaultType(true))
                .add("module_id", module1)
                .add("page_id", page1)
                .add(("app_id"), data.gameInfo?.appid.toString())
                .add(("app_type"), page)
                .add(("opt_obj"), data.gameInfo?.vid.toString())
                .add(("experiment_id"), experimentId)
                .add(("click_type"), pos)
                .add("card_id", module)
                .add("card_code", cardCode)
                .add("card_pos", data.cardPos.toString())
                .add(("pos"), data.srcPosInCard.toString())
                .add(("target_id"), data.deliveryId)
                .add("source_key", data.gameInfo?.srcKey)
                .add("trace_id", data.traceId)
                .add("", data.gameInfo?.pkgName).send()
        }

        TraceWeaver.o(86704)
    }

    /**
     * Sends the same `GAME_CLICK` event as `reportCardClick`, but `page_id` and `card_id` come
     * from the DTO. Unlike `reportCardClick`, it still sends when `data` is null. In that case
     * every field converted with `.toString()` becomes the text "null" and the others are null.
     */
    fun reportGameCardClick(data: GameDto?, pos: String?, page: String?) {
        TraceWeaver.i(86549)
        val activity = FeatureManager.getCurrentActivity()
        var info = StatCache.getInstance().module
        // Only the module is taken from the tracker here; the page always comes from
        // `data.pageId`.
        if (activity != null && activity is StatTrackable) {
            val stat: PageStatInfo? = activity.tracker
            if (stat?.moduleId != null) {
                info = stat.moduleId
            }
        }
        // Same card code fallback as in `reportCardClick`, written with safe calls so a null
        // `data` gives a null card code.
        val cardCode =
            if (TextUtils.isEmpty(data?.gameDownloadCardCode)) data?.gameCardCode else data?.gameDownloadCardCode
        // The experiment lookup is keyed by the string form of `data?.pageId`, so a null DTO or
        // page id looks up the key "null".
        val experimentId = SequenceUtil.mergeSequences(
            StatCache.getInstance().getExperimentId(data?.pageId.toString()), data?.experimentId
        )
        StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.GAME_CLICK, StatContext.getDefaultType(true))
            .add("module_id", info)
            .add("page_id", data?.pageId.toString())
            .add("card_id", data?.cardId.toString())
            .add("card_pos", data?.cardPos.toString())
            .add("card_code", cardCode)
            .add("click_type", pos)
            .add("pos", data?.srcPosInCard.toString())
            .add("target_id", data?.deliveryId)
            .add("source_key", data?.gameInfo?.srcKey)
            .add("trace_id", data?.traceId)
            .add("app_id", data?.gameInfo?.appid.toString())
            .add("app_type", page)
            .add("opt_obj", data?.gameInfo?.vid.toString())
            .add("experiment_id", experimentId)
            .add("", data?.gameInfo?.pkgName)
            .send()

        TraceWeaver.o(86549)
    }

    /**
     * Reports the `GAME_DOWNLOAD_INSTALL_CLICK` event. It uses the key `mod_id` instead of
     * `module_id`, puts `pos` under `cont_type`, `contentDesc` under `cont_desc` and `type` under
     * `app_type`. It sends even when `data` is null.
     */
    fun reportDownloadInstallClick(
        data: GameDto?,
        type: String?,
        pos: String?,
        contentDesc: String?,
    ) {
        TraceWeaver.i(86570)

        // Module resolution matches `reportGameCardClick`: the cache first, then a non-null
        // tracker `moduleId`; the page is never read from the tracker.
        val activity = FeatureManager.getCurrentActivity()
        var info = StatCache.getInstance().module
        if (activity != null && activity is StatTrackable) {
            val stat: PageStatInfo? = activity.getTracker()
            if (stat?.moduleId != null) {
                info = stat.moduleId
            }
        }
        // A download card code that is null or empty falls back to `gameCardCode`.
        val cardCode = if (TextUtils.isEmpty(data?.gameDownloadCardCode)) {
            data?.gameCardCode
        } else {
            data?.gameDownloadCardCode
        }
        // Cached experiment id for this DTO's page, merged with the DTO's own experiment id.
        val experimentId = SequenceUtil.mergeSequences(
            StatCache.getInstance().getExperimentId(data?.pageId.toString()), data?.experimentId
        )
        StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.GAME_DOWNLOAD_INSTALL_CLICK,
                StatContext.getDefaultType(true)
            )
            .add("mod_id", info)
            .add("page_id", data?.pageId.toString())
            .add("card_id", data?.cardId.toString())
            .add("card_pos", data?.cardPos.toString())
            .add("card_code", cardCode)
            .add("cont_type", pos)
            .add("cont_desc", contentDesc)
            .add("pos", data?.srcPosInCard.toString())
            .add("target_id", data?.deliveryId)
            .add("source_key", data?.gameInfo?.srcKey)
            .add("trace_id", data?.traceId)
            .add("app_id", data?.gameInfo?.appid.toString())
            .add("app_type", type)
            .add("opt_obj", data?.gameInfo?.vid.toString())
            .add("experiment_id", experimentId)
            .add("", data?.gameInfo?.pkgName)
            .send()
        TraceWeaver.o(86570)
    }

    /**
     * Builds the same payload as `reportDownloadInstallClick`, key for key, but under the
     * `GAME_DOWNLOAD_INSTALLED` event. A new key must be added to both methods if they are to stay
     * alike.
     */
    fun reportGameDownloadInstalled(
        data: GameDto?,
        type: String?,
        pos: String?,
        contentDesc: String?,
    ) {
        TraceWeaver.i(86593)

        // Cached module, replaced by the foreground tracker's `moduleId` when present.
        val activity = FeatureManager.getCurrentActivity()
        var info = StatCache.getInstance().module
        if (activity != null && activity is StatTrackable) {
            val stat: PageStatInfo? = activity.getTracker()
            if (stat?.moduleId != null) {
                info = stat.moduleId
            }
        }
        val cardCode = if (TextUtils.isEmpty(data?.gameDownloadCardCode)) {
            data?.gameCardCode
        } else {
            data?.gameDownloadCardCode
        }
        val experimentId = SequenceUtil.mergeSequences(
            StatCache.getInstance().getExperimentId(data?.pageId.toString()), data?.experimentId
        )
        StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.GAME_DOWNLOAD_INSTALLED,
                StatContext.getDefaultType(true)
            )
            .add("mod_id", info)
            .add("page_id", data?.pageId.toString())
            .add("card_id", data?.cardId.toString())
            .add("card_pos", data?.cardPos.toString())
            .add("card_code", cardCode)
            .add("cont_type", pos)
            .add("cont_desc", contentDesc)
            .add("pos", data?.srcPosInCard.toString())
            .add("target_id", data?.deliveryId)
            .add("source_key", data?.gameInfo?.srcKey)
            .add("trace_id", data?.traceId)
            .add("app_id", data?.gameInfo?.appid.toString())
            .add("app_type", type)
            .add("opt_obj", data?.gameInfo?.vid.toString())
            .add("experiment_id", experimentId)
            .add("", data?.gameInfo?.pkgName)
            .send()
        TraceWeaver.o(86593)
    }

    /**
     * Reports `GAME_DOWNLOAD_PAUSED` with the same payload as `reportDownloadInstallClick`, plus
     * `rela_cont_type` and `rela_cont_desc`. `relaContDesc` is declared non-nullable, so callers
     * must always pass a value.
     */
    fun reportDownloadPaused(
        data: GameDto?,
        type: String?,
        pos: String?,
        contentDesc: String?,
        relaContType: String?,
        relaContDesc: String,
    ) {
        TraceWeaver.i(86648)

        // Module comes from the cache or the tracker; `page_id` comes from the DTO, as in the
        // other download methods.
        val activity = FeatureManager.getCurrentActivity()
        var info = StatCache.getInstance().module
        if (activity != null && activity is StatTrackable) {
            val stat: PageStatInfo? = activity.getTracker()
            if (stat?.moduleId != null) {
                info = stat.moduleId
            }
        }
        // Card code falls back to `gameCardCode` when the download card code is null or empty.
        val cardCode = if (TextUtils.isEmpty(data?.gameDownloadCardCode)) {
            data?.gameCardCode
        } else {
            data?.gameDownloadCardCode
        }
        val experimentId = SequenceUtil.mergeSequences(
            StatCache.getInstance().getExperimentId(data?.pageId.toString()), data?.experimentId
        )
        StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.GAME_DOWNLOAD_PAUSED, StatContext.getDefaultType(true)
            )
            .add("mod_id", info)
            .add("page_id", data?.pageId.toString())
            .add("card_id", data?.cardId.toString())
            .add("card_pos", data?.cardPos.toString())
            .add("card_code", cardCode)
            .add("cont_type", pos)
            .add("cont_desc", contentDesc)
            .add("rela_cont_type", relaContType)
            .add("rela_cont_desc", relaContDesc)
            .add("pos", data?.srcPosInCard.toString())
            .add("target_id", data?.deliveryId)
            .add("source_key", data?.gameInfo?.srcKey)
            .add("trace_id", data?.traceId)
            .add("app_id", data?.gameInfo?.appid.toString())
            .add("app_type", type)
            .add("opt_obj", data?.gameInfo?.vid.toString())
            .add("experiment_id", experimentId)
            .add("", data?.gameInfo?.pkgName)
            .send()
        TraceWeaver.o(86648)
    }

    /**
     * Sends the `GAME_DOWNLOAD_PAUSED_CLICK` event. Its keys and value sources are exactly those
     * of `reportDownloadPaused`; only the event constant differs.
     */
    fun reportDownloadPausedClick(
        data: GameDto?,
        type: String?,
        pos: String?,
        contentDesc: String?,
        relaContType: String?,
        relaContDesc: String,
    ) {
        TraceWeaver.i(86613)

        val activity = FeatureManager.getCurrentActivity()
        var info = StatCache.getInstance().module
        if (activity != null && activity is StatTrackable) {
            val stat: PageStatInfo? = activity.getTracker()
            if (stat?.moduleId != null) {
                info = stat.moduleId
            }
        }
        val cardCode = if (TextUtils.isEmpty(data?.gameDownloadCardCode)) {
            data?.gameCardCode
        } else {
            data?.gameDownloadCardCode
        }
        // Experiment id lookup is keyed by the DTO page id in string form, merged with the DTO's
        // experiment id.
        val experimentId = SequenceUtil.mergeSequences(
            StatCache.getInstance().getExperimentId(data?.pageId.toString()), data?.experimentId
        )
        StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.GAME_DOWNLOAD_PAUSED_CLICK, StatContext.getDefaultType(true)
            )
            .add("mod_id", info)
            .add("page_id", data?.pageId.toString())
            .add("card_id", data?.cardId.toString())
            .add("card_pos", data?.cardPos.toString())
            .add("card_code", cardCode)
            .add("cont_type", pos)
            .add("cont_desc", contentDesc)
            .add("rela_cont_type", relaContType)
            .add("rela_cont_desc", relaContDesc)
            .add("pos", data?.srcPosInCard.toString())
            .add("target_id", data?.deliveryId)
            .add("source_key", data?.gameInfo?.srcKey)
            .add("trace_id", data?.traceId)
            .add("app_id", data?.gameInfo?.appid.toString())
            .add("app_type", type)
            .add("opt_obj", data?.gameInfo?.vid.toString())
            .add("experiment_id", experimentId)
            .add("", data?.gameInfo?.pkgName)
            .send()
        TraceWeaver.o(86613)
    }

    /**
     * Reports `GAME_DOWNLOAD_PROCEED_CLICK` with the four-argument payload shared with
     * `reportDownloadInstallClick`, and no related-content keys.
     */
    fun reportDownloadProceedClick(
        data: GameDto?,
        type: String?,
        pos: String?,
        contentDesc: String?,
    ) {
        TraceWeaver.i(86633)

        val activity = FeatureManager.getCurrentActivity()
        var info = StatCache.getInstance().module
        if (activity != null && activity is StatTrackable) {
            val stat: PageStatInfo? = activity.getTracker()
            if (stat?.moduleId != null) {
                info = stat.moduleId
            }
        }
        // Null or empty `gameDownloadCardCode` selects `gameCardCode`.
        val cardCode = if (TextUtils.isEmpty(data?.gameDownloadCardCode)) {
            data?.gameCardCode
        } else {
            data?.gameDownloadCardCode
        }
        val experimentId = SequenceUtil.mergeSequences(
            StatCache.getInstance().getExperimentId(data?.pageId.toString()), data?.experimentId
        )
        StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.GAME_DOWNLOAD_PROCEED_CLICK, StatContext.getDefaultType(true)
            )
            .add("mod_id", info)
            .add("page_id", data?.pageId.toString())
            .add("card_id", data?.cardId.toString())
            .add("card_pos", data?.cardPos.toString())
            .add("card_code", cardCode)
            .add("cont_type", pos)
            .add("cont_desc", contentDesc)
            .add("pos", data?.srcPosInCard.toString())
            .add("target_id", data?.deliveryId)
            .add("source_key", data?.gameInfo?.srcKey)
            .add("trace_id", data?.traceId)
            .add("app_id", data?.gameInfo?.appid.toString())
            .add("app_type", type)
            .add("opt_obj", data?.gameInfo?.vid.toString())
            .add("experiment_id", experimentId)
            .add("", data?.gameInfo?.pkgName)
            .send()
        TraceWeaver.o(86633)
    }

    /**
     * Sends any given event with a fixed module id and the caller's page. It does not consult
     * `StatCache` or the activity tracker.
     */
    fun reportPageEvent(
        statEvent: StatConstant.StatEvent,
        page: String?,
        extraKv: String?,
    ) {
        TraceWeaver.i(86839)
        val stat =
            StatContext.getInstance().createEvent(statEvent, StatContext.getDefaultType(true))
                .add("module_id", "2040")
                .add("page_id", page)
        // `extraKv` is added only when it is non-null; a null value leaves the event with just the
        // module and page keys.
        if (extraKv != null) {
            stat.add("", extraKv)
        }
        stat.send()
        TraceWeaver.o(86839)
    }

    /**
     * Reports an install click from the download list. It uses fixed module and page literals and
     * always sends `cont_type` "update" and `cont_desc` "start", without checking install state.
     */
    fun reportInstallClick(gamesDownloadInfo: GameDownloadInfo?, position: Int?) {
        TraceWeaver.i(86849)
        // Returns early only when `appId` is exactly 0L. A null `gamesDownloadInfo` or a null
        // `appId` still sends, with those values as null. For example, `appId` 0 sends nothing and
        // `appId` 123 sends "123".
        if (gamesDownloadInfo != null && gamesDownloadInfo.appId != null && gamesDownloadInfo.appId == 0L) {
            TraceWeaver.o(86849)
            return
        }
        // The same literal is used for `page_id` and as the key of the experiment id lookup, so
        // the two always agree.
        val page = "5052"
        val experimentId = SequenceUtil.mergeSequences(
            StatCache.getInstance().getExperimentId(page), ""
        )
        StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.GAME_DOWNLOAD_INSTALL_CLICK, StatContext.getDefaultType(true)
            )
            .add("mod_id", "2040")
            .add("page_id", page)
            .add("pos", position?.toString())
            .add("cont_type", "update")
            .add("cont_desc", "start")
            .add(("trace_id"), gamesDownloadInfo?.traceId)
            .add(("app_id"), gamesDownloadInfo?.appId?.toString())
            .add("app_type", "apk_game")
            .add("app_source", "")
            .add("opt_obj", gamesDownloadInfo?.versionName)
            .add("experiment_id", experimentId)
            .add((""), gamesDownloadInfo?.packageName)
            .send()
        TraceWeaver.o(86849)
    }

    /**
     * Reports a continue-download click. `cont_type` depends on whether the package is already on
     * the device, and `cont_desc` is always "continue".
     */
    fun reportProceedClick(gamesDownloadInfo: GameDownloadInfo?, position: Int?) {
        TraceWeaver.i(86872)
        // Same guard as the other `GameDownloadInfo` methods: only an `appId` of exactly 0
        // suppresses the event.
        if (gamesDownloadInfo != null && gamesDownloadInfo.appId != null && gamesDownloadInfo.appId == 0L) {
            TraceWeaver.o(86872)
            return
        }
        // The install check runs at report time. An installed package reports `cont_type`
        // "update"; a package not yet installed reports "install".
        val isUpdate =
            GamesDownloadManager.getInstance().isPackageInstalled(gamesDownloadInfo?.packageName)
        val page = if (isUpdate) ""
        else ""
        val experimentId = SequenceUtil.mergeSequences(
            StatCache.getInstance().getExperimentId(page), ""
        )
        StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.GAME_DOWNLOAD_PROCEED_CLICK, StatContext.getDefaultType(true)
            )
            .add("mod_id", "2040")
            .add("page_id", page)
            .add("pos", position?.toString())
            .add(
                "cont_type",
                if (isUpdate) "update"
                else "install"
            )
            .add(("cont_desc"), "continue")
            .add(("trace_id"), gamesDownloadInfo?.traceId)
            .add(("app_id"), gamesDownloadInfo?.appId?.toString())
            .add(("app_type"), "apk_game")
            .add("app_source", "")
            .add(("opt_obj"), gamesDownloadInfo?.versionName)
            .add("experiment_id", experimentId)
            .add((""), gamesDownloadInfo?.packageName)
            .send()
        TraceWeaver.o(86872)
    }

    /**
     * Reports an install or update finishing, with `cont_desc` "finish", under the
     * `GAME_DOWNLOAD_INSTALLED` event.
     */
    fun reportInstalledFinish(gamesDownloadInfo: GameDownloadInfo?, position: Int?) {
        TraceWeaver.i(86885)
        if (gamesDownloadInfo != null && gamesDownloadInfo.appId != null && gamesDownloadInfo.appId == 0L) {
            TraceWeaver.o(86885)
            return
        }
        // `== true` turns a null info or a null `isUpdate` into false. Such a record reports
        // "install"; only an explicit true reports "update".
        val results = gamesDownloadInfo?.isUpdate == true
        val page = if (results) ""
        else ""
        val experimentId = SequenceUtil.mergeSequences(
            StatCache.getInstance().getExperimentId(page), ""
        )
        StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.GAME_DOWNLOAD_INSTALLED, StatContext.getDefaultType(true)
            )
            .add("mod_id", "2040")
            .add("page_id", page)
            .add("pos", position?.toString())
            .add(
                "cont_type",
                if (results) "update"
                else "install"
            )
            .add(("cont_desc"), "finish")
            .add(("trace_id"), gamesDownloadInfo?.traceId)
            .add(("app_id"), gamesDownloadInfo?.appId?.toString())
            .add("app_type", "apk_game")
            .add("app_source", "")
            .add(("opt_obj"), gamesDownloadInfo?.versionName)
            .add(("experiment_id"), experimentId)
            .add((""), gamesDownloadInfo?.packageName)
            .send()
        TraceWeaver.o(86885)
    }

    /**
     * Reports an icon tap as `GAME_CLICK` with `click_type` "icon". Module and page come straight
     * from `StatCache`, with no activity tracker override, and the key is `module_id` rather than
     * `mod_id`.
     */
    fun reportIconClick(gamesDownloadInfo: GameDownloadInfo?, position: Int?) {
        TraceWeaver.i(86898)
        // An `appId` of exactly 0 suppresses the event; a null info still sends with null app
        // fields.
        if (gamesDownloadInfo != null && gamesDownloadInfo.appId != null && gamesDownloadInfo.appId == 0L) {
            TraceWeaver.o(86898)
            return
        }
        val module = StatCache.getInstance().module
        val page = StatCache.getInstance().page
        val experimentId = SequenceUtil.mergeSequences(
            StatCache.getInstance().getExperimentId(page), ""
        )
        StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.GAME_CLICK, StatContext.getDefaultType(true)
            )
            .add("module_id", module)
            .add("page_id", page)
            .add(("pos"), position?.toString())
            .add("click_type", "icon")
            .add(("app_id"), gamesDownloadInfo?.appId?.toString())
            .add("trace_id", gamesDownloadInfo?.traceId)
            .add("app_type", "apk_game")
            .add("app_source", "")
            .add("opt_obj", gamesDownloadInfo?.versionName)
            .add(("experiment_id"), experimentId)
            .add("", gamesDownloadInfo?.packageName)
            .send()
        TraceWeaver.o(86898)
    }

    /**
     * Reports a pause tap as `GAME_DOWNLOAD_PAUSED_CLICK`. It always sends `cont_desc` "suspend"
     * and "click" for both related-content keys.
     */
    fun reportSuspendClick(gamesDownloadInfo: GameDownloadInfo?, position: Int?) {
        TraceWeaver.i(86863)
        if (gamesDownloadInfo != null && gamesDownloadInfo.appId != null && gamesDownloadInfo.appId == 0L) {
            TraceWeaver.o(86863)
            return
        }
        // As in `reportProceedClick`, whether the package is installed decides between `cont_type`
        // "update" and "install", checked when the report is made.
        val isInstalled =
            GamesDownloadManager.getInstance().isPackageInstalled(gamesDownloadInfo?.packageName)
        val page = if (isInstalled) ""
        else ""
        val experimentId = SequenceUtil.mergeSequences(
            StatCache.getInstance().getExperimentId(page), ""
        )
        StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.GAME_DOWNLOAD_PAUSED_CLICK, StatContext.getDefaultType(true)
            )
            .add("mod_id", "2040")
            .add("page_id", page)
            .add("pos", position?.toString())
            .add(
                "cont_type",
                if (isInstalled) "update"
                else "install"
            )
            .add(("cont_desc"), "suspend")
            .add(("rela_cont_type"), "click")
            .add(("rela_cont_desc"), "click")
            .add(("trace_id"), gamesDownloadInfo?.traceId)
            .add(("app_id"), gamesDownloadInfo?.appId?.toString())
            .add("app_type", "apk_game")
            .add("app_source", "")
            .add(("opt_obj"), gamesDownloadInfo?.versionName)
            .add(("experiment_id"), experimentId)
            .add((""), gamesDownloadInfo?.packageName)
            .send()
        TraceWeaver.o(86863)
    }

    /**
     * Reports an app exposure. The per-item details are packed into one `StatPositionData`,
     * serialized with `PageStatReporter.buildExposureLogExt` and sent under `opt_obj`, instead of
     * being sent as separate keys.
     */
    fun reportAppExpose(module: String?, position: Int?, gamesDownloadInfo: GameDownloadInfo?) {
        TraceWeaver.i(86844)
        if (gamesDownloadInfo != null && gamesDownloadInfo.appId != null && gamesDownloadInfo.appId == 0L) {
            TraceWeaver.o(86844)
            return
        }
        // The setters receive values as the code assigns them: `module` goes to `userId`, the
        // position text to `cardTitle`, `traceId` to `pageCode`, `versionName` to `uri` and the
        // app id text to `mainKey`. The rest are fixed literals.
        val stat = StatPositionData()
        val extStatPositions = ArrayList<StatPositionData>()
        stat.setChainId("2040")
        stat.setUserId(module)
        stat.setCardId("")
        stat.setCardTitle(position?.toString())
        stat.setGradeId("0")
        stat.setPageCode(gamesDownloadInfo?.traceId)
        stat.setModuleId("0")
        stat.setUri(gamesDownloadInfo?.versionName)
        stat.setActionId("0")
        stat.setSrcKey("")
        stat.setOdsId("")
        stat.setMainKey(gamesDownloadInfo?.appId?.toString())
        stat.setOrderId("")
        extStatPositions.add(stat)
        // The list always holds exactly one entry here. The `module` argument appears both inside
        // that entry and as the event's `page_id`.
        val extStatPositionInfo = PageStatReporter.buildExposureLogExt(extStatPositions)
        StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.EXPOSE_APP, StatContext.getDefaultType(true)
            )
            .add("module_id", "2040")
            .add("page_id", module)
            .add("app_source", "")
            .add("opt_obj", extStatPositionInfo)
            .send()
        TraceWeaver.o(86844)
    }

    /**
     * Reports the exposure of the game manager entry. The arguments are placed crosswise: `page`
     * under `mod_id` and `module` under `page_id`.
     */
    fun reportManagerExpose(page: String?, module: String?) {
        TraceWeaver.i(86743)
        Logger2.log("GamesDownloadStatUtil", "")
        // Update count from the download manager, with `false` passed to `getUpdateRedPointCount`.
        val updateGameCount =
            GamesDownloadManager.getInstance()
                .getUpdateRedPointCount(false)
        // Number of entries currently in the manager's downloading list.
        val gameCount =
            GamesDownloadManager.getInstance().downloadingInfos.size
        // The red flag is 1 when either count is positive. For example, 0 updates and 3 downloads
        // give `is_red` 1.
        val tag1 = if (updateGameCount > 0 || gameCount > 0) {
            1
        } else {
            0
        }
        StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true))
            .add("mod_id", page)
            .add("page_id", module)
            .add("cont_type", "widget")
            .add(("cont_desc"), "normal_jump")
            .add(("rela_cont_type"), "icon")
            .add(("rela_cont_desc"), "game_manager")
            .add("is_red", tag1.toString())
            .add(
                "red_number", (if (updateGameCount != 0) updateGameCount else 0)
                    .toString()
            )
            .send()
        TraceWeaver.o(86743)
    }

    /**
     * Reports a tap on one of the manager tabs, under whichever event the caller passes. `type`
     * selects both the page literal and which queue's size is reported.
     */
    fun reportJumpClick(type: Int?, event: StatConstant.StatEvent?) {
        TraceWeaver.i(86768)
        // Only `type == 0` selects the first page and the downloading list. Any other value, null
        // included, selects the second page and the update queue.
        val page =
            if (type == 0) "5054"
            else "5052"
        Logger2.log("GamesDownloadStatUtil", "")
        val gameNum: Int
        if (type == 0) {
            gameNum =
                GamesDownloadManager.getInstance().downloadingInfos.size
        } else {
            gameNum =
                GamesDownloadManager.getInstance().updateQueue.size
        }
        // Both red keys come from the same count. For example, a queue of 4 sends `is_red` "1" and
        // `red_number` "4", and an empty queue sends "0" and "0".
        StatContext.getInstance()
            .createEvent(event, StatContext.getDefaultType(true))
            .add("mod_id", "2040")
            .add("page_id", page)
            .add("cont_type", "widget")
            .add(("cont_desc"), "normal_jump")
            .add(("rela_cont_type"), "tag")
            .add(
                ("rela_cont_desc"),
                if (type == 0)
                    "load_manager"
                else
                    "game_update"
            )
            .add("is_red", (if (gameNum == 0) "0" else "1"))
            .add("red_number", (if (gameNum == 0) 0 else gameNum).toString())
            .send()
        TraceWeaver.o(86768)
    }

    /**
     * Reports the exposure of the install-finished suspension box. Module and page are resolved
     * like `reportCardClick`: the cache first, then each non-null tracker field.
     */
    fun reportSuspensionInstallExpose() {
        TraceWeaver.i(86672)

        val activity = FeatureManager.getCurrentActivity()
        var module = StatCache.getInstance().module
        var page = StatCache.getInstance().page
        if (activity != null && activity is StatTrackable) {
            val stat: PageStatInfo? = activity.getTracker()
            if (stat?.moduleId != null) {
                module = stat.moduleId
            }
            if (stat?.pageId != null) {
                page = stat.pageId
            }
        }
        Logger2.log("GamesDownloadStatUtil", "")
        StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true))
            .add("mod_id", module)
            .add("page_id", page)
            .add("cont_type", "suspension_box")
            .add(("cont_desc"), "install_finish")
            .send()

        TraceWeaver.o(86672)
    }

    /**
     * Click counterpart of `reportSuspensionInstallExpose`. It uses the same module and page
     * resolution and adds the caller's `relaContDesc` as the tapped button's description.
     */
    fun reportSuspensionInstallClick(relaContDesc: String) {
        TraceWeaver.i(86686)

        val activity = FeatureManager.getCurrentActivity()
        var module = StatCache.getInstance().module
        var page = StatCache.getInstance().page
        if (activity != null && activity is StatTrackable) {
            val stat: PageStatInfo? = activity.getTracker()
            if (stat?.moduleId != null) {
                module = stat.moduleId
            }
            if (stat?.pageId != null) {
                page = stat.pageId
            }
        }
        StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
            .add("mod_id", module)
            .add("page_id", page)
            .add("cont_type", "suspension_box")
            .add(("cont_desc"), "install_finish")
            .add(("rela_cont_type"), "button")
            .add(("rela_cont_desc"), relaContDesc)
            .send()

        TraceWeaver.o(86686)
    }

    /**
     * Reports the exposure of the delete control in the download list. Because `gamesDownloadInfo`
     * is non-nullable here, the guard only checks for an `appId` of exactly 0.
     */
    fun reportDeleteWidgetExpose(gamesDownloadInfo: GameDownloadInfo) {
        TraceWeaver.i(86789)
        if (gamesDownloadInfo.appId != null && gamesDownloadInfo.appId == 0L) {
            TraceWeaver.o(86789)
            return
        }

        Logger2.log("GamesDownloadStatUtil", "")
        StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true)
            )
            .add("mod_id", "2040")
            .add("page_id", "5054")
            .add("cont_type", "widget")
            .add(("app_id"), gamesDownloadInfo.appId?.toString())
            .add("app_source", "")
            .add("opt_obj", gamesDownloadInfo.versionName)
            .add((""), gamesDownloadInfo.packageName)
            .add("cont_desc", "normal_confirm")
            .add("rela_cont_type", "button")
            .add(
                "rela_cont_desc", "delete_download"
            )
            .send()
        TraceWeaver.o(86789)
    }

    /**
     * Sends the same keys and values as `reportDeleteWidgetExpose`, under the `CHINA_RES_CLICK`
     * event instead of the exposure event.
     */
    fun reportDeleteWidgetClick(gamesDownloadInfo: GameDownloadInfo) {
        TraceWeaver.i(86799)
        if (gamesDownloadInfo.appId != null && gamesDownloadInfo.appId == 0L) {
            TraceWeaver.o(86799)
            return
        }
        Logger2.log("GamesDownloadStatUtil", "")
        StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true)
            )
            .add("mod_id", "2040")
            .add("page_id", "5054")
            .add("cont_type", "widget")
            .add(("app_id"), gamesDownloadInfo.appId?.toString())
            .add("app_source", "")
            .add("opt_obj", gamesDownloadInfo.versionName)
            .add((""), gamesDownloadInfo.packageName)
            .add("cont_desc", "normal_confirm")
            .add("rela_cont_type", "button")
            .add(
                "rela_cont_desc", "delete_download"
            )
            .send()
        TraceWeaver.o(86799)
    }

    /**
     * Reports the delete confirmation popup being shown, with `cont_type` "popup" and no button
     * keys.
     */
    fun reportDeleteDialogExpose(gamesDownloadInfo: GameDownloadInfo) {
        TraceWeaver.i(86806)
        if (gamesDownloadInfo.appId != null && gamesDownloadInfo.appId == 0L) {
            TraceWeaver.o(86806)
            return
        }
        Logger2.log("GamesDownloadStatUtil", "")
        StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true)
            )
            .add("mod_id", "2040")
            .add("page_id", "5054")
            .add("cont_type", "popup")
            .add(("app_id"), gamesDownloadInfo.appId?.toString())
            .add("app_source", "")
            .add("opt_obj", gamesDownloadInfo.versionName)
            .add((""), gamesDownloadInfo.packageName)
            .add("cont_desc", "delete_download")
            .send()
        TraceWeaver.o(86806)
    }

    /**
     * Reports the user's choice in the delete popup. Only a true `isDelete` sends "yes" as
     * `rela_cont_desc`; false sends the other literal.
     */
    fun reportDeleteDialogClick(gamesDownloadInfo: GameDownloadInfo, isDelete: Boolean) {
        TraceWeaver.i(86822)
        if (gamesDownloadInfo.appId != null && gamesDownloadInfo.appId == 0L) {
            TraceWeaver.o(86822)
            return
        }
        Logger2.log("GamesDownloadStatUtil", "")
        StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true)
            )
            .add("mod_id", "2040")
            .add("page_id", "5054")
            .add("cont_type", "popup")
            .add(("app_id"), gamesDownloadInfo.appId?.toString())
            .add("app_source", "")
            .add("opt_obj", gamesDownloadInfo.versionName)
            .add((""), gamesDownloadInfo.packageName)
            .add("cont_desc", "delete_download")
            .add(("rela_cont_type"), "button")
            .add(
                ("rela_cont_desc"),
                if (isDelete) "yes"
                else ""
            )
            .send()
        TraceWeaver.o(86822)
    }
}
