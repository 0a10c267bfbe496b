/*
 * Shows an install-progress page for one game package. It reads the package, name and icon URL
 * from the intent, starts that package's download on the first resume, and redraws a progress bar
 * and status text from the download updates it receives while registered with
 * DownloadListenerRegistry. A GameModuleCard presenter loads a card for the page and hands it back
 * through onCardLoaded. Once the package reports installed, the game is opened and the page
 * finishes 300 ms later. Page show, page leave and hide-button clicks are sent as stat events that
 * are keyed by the package's GameInfo.
 */
package com.nearme.play.module.gameload

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.fenrenia.oaps.api.download.DownloadStatus
import com.nearme.play.app.App
import com.nearme.play.card.base.dto.card.CardDto
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.util.QgCardUtils
import com.nearme.play.card.impl.view.cardview.CardViewLayout
import com.nearme.play.model.data.entity.GameDownloadInfo
import com.nearme.play.model.data.entity.GameInfo
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent
import com.oplus.play.standalone.uiwidget.QgTextView
import com.oplus.play.standalone.uiwidget.RoundedImageView
import app.install.DownloadInfoListener
import app.install.DownloadListenerRegistry
import app.install.GamesDownloadManager
import app.stat2.StatContext
import app.badge.InstallCardManager
import app.image.ColorImageLoader
import dialog.DialogHelper2
import logging.Logger2
import ui.popup.ContextUtil
import popup.TipsPopup
import pagestat.PageStatInfo

/**
 * Acts as the card presenter's LoadCallback and as a download listener; download updates arrive
 * for every package and are filtered by pkgName in onDownloadInfoReceived.
 */
class GameInstallPageActivity : BaseStatActivity, GameModuleCard.LoadCallback,
    DownloadInfoListener {
    private val TAG: String
    /**
     * Stays 0 when the download cache has no entry for pkgName or the entry's app id is null; it
     * is the id passed to requestModule.
     */
    private var appId: Int = 0
    private lateinit var cardViewLayout: CardViewLayout
    private lateinit var describeView: QgTextView
    private lateinit var gameIcon: RoundedImageView
    private var gameName: String? = null
    private lateinit var gameNameView: QgTextView
    private lateinit var bottomDescribe: QgTextView
    /**
     * Keeps onResume from asking for the download again on later resumes of the same instance;
     * startDownloadFromPage sets it.
     */
    private var downloadStarted: Boolean = false
    /**
     * Lets updateDownloadingProgress write the reminder text only on the first downloading update,
     * so text written later by showDownloadError is not replaced on the next progress tick.
     */
    private var firstDescribe: Boolean = false
    private lateinit var hideBtn: QgTextView
    private var iconUrl: String? = null
    /**
     * showDownloadError returns early when the incoming code equals this value, which starts at 0.
     */
    private var lastErrorCode: Int = 0
    private lateinit var pagePresenter: GameModuleCard
    /**
     * Set when the views are bound; onDestroy subtracts it from the current time to report how
     * long the page was open, in milliseconds.
     */
    private var pageStartTime: Long = 0
    private var pkgName: String? = null
    /**
     * Full progress-bar width in pixels. Partial widths are a share of it, so at a density of 3.0
     * the 142 dp width becomes 426 px.
     */
    private val progressWidth: Int
    private lateinit var progressText: QgTextView
    private lateinit var progressView: View
    /**
     * Caps the tips popup at one showing per instance, even though every resume schedules
     * tryShowTips.
     */
    private var showTips: Boolean = false
    private lateinit var titleView: QgTextView
    /**
     * Held so onDestroy can dismiss a popup that is still showing.
     */
    private var tipsPopup: TipsPopup? = null

    constructor() : super() {
        TraceWeaver.i(107572)
        this.TAG = "GameInstall"
        this.firstDescribe = true
        this.showTips = true
        // Uses the shared App's resources because an Android activity has no usable resources of
        // its own until it is attached, after construction.
        val dto: Int = ScreenUtils.resourcesDpToPx(App.getSharedApp().getResources(), 142f)
        this.progressWidth = dto
        TraceWeaver.o(107572)
    }

    /**
     * Returns null; this page sends its stats by hand through reportPageStat and reportJumpClick.
     */
    override fun getTracker(): PageStatInfo? {
        TraceWeaver.i(107577)
        TraceWeaver.o(107577)
        return null
    }

    /**
     * The order matters: extras must be read before the views show the name and icon, and appId
     * must be set before initPresenter requests the module.
     */
    override fun initContent(bundle: Bundle?) {
        TraceWeaver.i(107582)
        this.setContentView(R.layout.activity_game_install)
        this.readIntentExtras()
        this.initViews()
        this.initPresenter()
        TraceWeaver.o(107582)
    }

    fun readIntentExtras() {
        TraceWeaver.i(107592)
        // Each extra is null when the intent lacks it; a null pkgName later turns off the stats
        // and matches no download update.
        this.iconUrl = this.getIntent()?.getStringExtra("url")
        this.pkgName = this.getIntent()?.getStringExtra("apkPkgName")
        this.gameName = this.getIntent()?.getStringExtra("name")
        if (GamesDownloadManager.getInstance().getDownloadCache().get(this.pkgName) != null) {
            val l: Long? =
                GamesDownloadManager.getInstance().getDownloadCache().get(this.pkgName)!!
                    .getAppId()
            if (l != null) {
                // The cached app id is a Long and is narrowed to Int here.
                this.appId = l.toInt()
            }
        }
        TraceWeaver.o(107592)
    }

    fun initViews() {
        TraceWeaver.i(107599)
        // Each lookup uses !!, so a layout without one of these ids throws while the page is
        // starting.
        this.hideBtn = this.findViewById<QgTextView>(R.id.game_install_page_hide_btn)!!
        this.gameIcon = this.findViewById<RoundedImageView>(R.id.game_install_page_icon)!!
        this.gameNameView = this.findViewById<QgTextView>(R.id.game_install_page_name)!!
        this.progressView = this.findViewById<View>(R.id.game_install_page_progress)!!
        this.progressText = this.findViewById<QgTextView>(R.id.game_install_page_progress_text)!!
        this.describeView = this.findViewById<QgTextView>(R.id.game_install_page_describe)!!
        this.bottomDescribe = this.findViewById<QgTextView>(R.id.game_install_page_bottom_describe)!!
        this.cardViewLayout = this.findViewById<CardViewLayout>(R.id.game_install_page_cv)!!
        this.titleView = this.findViewById<QgTextView>(R.id.game_install_page_rv_title)!!
        // Below Android N (API 24), the icon's top margin is set to 110 dp; newer versions keep
        // the layout's margin.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            val params: ViewGroup.MarginLayoutParams =
                this.gameIcon.getLayoutParams() as ViewGroup.MarginLayoutParams
            params.topMargin = ScreenUtils.resourcesDpToPx(this.getResources(), 110f)
            this.gameIcon.setLayoutParams(params)
        }
        ColorImageLoader.displayImage(
            this.gameIcon,
            this.iconUrl,
            R.drawable.uikit_default
        )
        this.gameNameView.setText(this.gameName)
        // Hiding notifies the holder's listener, records the click and closes the page. It does
        // not pause or cancel the download, which goes on in the background.
        this.hideBtn.setOnClickListener {
            TraceWeaver.i(107705)
            val listener = ListenerHolder().getListener()
            if (listener != null) {
                listener.onReady()
            }
            this.reportJumpClick()
            this.finish()
            TraceWeaver.o(107705)
        }
        this.bottomDescribe.setText(this.getResources().getString(R.string.game_install_bottom_tips))
        // Sent here, after readIntentExtras, because both events need pkgName to find the
        // GameInfo.
        this.reportPageStat(StatEvent.PAGE_SHOW, null)
        this.reportPageStat(StatEvent.PAGE_SHOW_DATA, null)
        this.pageStartTime = System.currentTimeMillis()
        this.cardViewLayout.init(this, 1)
        TraceWeaver.o(107599)
    }

    private fun finishDelayed(activity: GameInstallPageActivity) {
        TraceWeaver.i(107714)
        activity.finish()
        TraceWeaver.o(107714)
    }

    private fun initPresenter() {
        TraceWeaver.i(107585)
        // The callback and context are set before requestModule so that the result has somewhere
        // to be delivered.
        this.pagePresenter = GameModuleCard()
        this.pagePresenter.setCallback(this)
        this.pagePresenter.setContext(this)
        this.pagePresenter.setSourceId(this.gameName)
        this.pagePresenter.requestModule(this.appId)
        TraceWeaver.o(107585)
    }

    /**
     * A failed load changes nothing; the card area keeps whatever visibility it already has.
     */
    override fun onLoadFailed() {
        TraceWeaver.i(107701)
        TraceWeaver.o(107701)
    }

    override fun onCardLoaded(dto: CardDto?) {
        TraceWeaver.i(107692)
        if (dto != null) {
            // Both header titles are the shortened game name, and the icons and action are cleared
            // so the header shows only text.
            dto.setHeaderMainTitle(
                GameModuleCard.ellipsizeTitle(
                    this,
                    this.gameName
                )
            )
            dto.setHeaderSubTitle(
                GameModuleCard.ellipsizeTitle(
                    this,
                    this.gameName
                )
            )
            dto.setHeaderLeftIcon(null)
            dto.setHeaderRightIcon(null)
            dto.setHeaderAction(null)
            // A null card sets INVISIBLE, so the area keeps its space.
            this.cardViewLayout.setVisibility(View.VISIBLE)
            this.cardViewLayout.setData(
                dto,
                this.pagePresenter.listener
            )
            // Exposure is reported only after the card's data has been bound to the layout.
            this.pagePresenter.reportExpose(dto)
        } else {
            this.cardViewLayout.setVisibility(View.INVISIBLE)
        }
        TraceWeaver.o(107692)
    }

    private fun reportPageStat(event: StatEvent, duration: String?) {
        TraceWeaver.i(107677)
        // Sends nothing when there is no package name or no GameInfo map.
        if (this.pkgName == null) {
            TraceWeaver.o(107677)
        } else if (GamesDownloadManager.getInstance().getGameInfos() == null) {
            TraceWeaver.o(107677)
        } else {
            val map: Map<String?, GameInfo?> =
                GamesDownloadManager.getInstance().getGameInfos()
            val info: GameInfo? = map.get(this.pkgName)
            val builder = StatContext.getInstance()
                .createEvent(event, StatContext.getDefaultType(true))
            // If the map has no entry for the package, info is null and app_id and opt_obj are
            // sent as the string "null", because Kotlin's toString on null gives "null".
            builder.add("module_id", "2040").add("page_id", "5051")
                .add("app_id", info?.getAppid().toString())
                .add("opt_obj", info?.getVid().toString()).add("p_k", this.pkgName)
            // Only the leave event passes a duration, so only that event carries dur.
            if (duration != null) {
                builder.add("dur", duration)
            }
            builder.send()
            TraceWeaver.o(107677)
        }
    }

    private fun reportJumpClick() {
        TraceWeaver.i(107686)
        // Uses the same guards as reportPageStat and records the hide button with fixed content
        // descriptors.
        if (this.pkgName == null) {
            TraceWeaver.o(107686)
        } else if (GamesDownloadManager.getInstance().getGameInfos() == null) {
            TraceWeaver.o(107686)
        } else {
            val map: Map<String?, GameInfo?> =
                GamesDownloadManager.getInstance().getGameInfos()
            val info: GameInfo? = map.get(this.pkgName)
            StatContext.getInstance()
                .createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                .add("mod_id", "2040").add("page_id", "5051")
                .add("app_id", info?.getAppid().toString())
                .add("opt_obj", info?.getVid().toString()).add("p_k", this.pkgName)
                .add("app_type", "apk_game")
                .add("cont_type", "widget")
                .add("cont_desc", "normal_jump")
                .add("rela_cont_type", "button")
                .add("rela_cont_desc", "the_background").send()
            TraceWeaver.o(107686)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TraceWeaver.activityAt(this, hasFocus)
    }

    override fun onResume() {
        TraceWeaver.i(107620)
        super.onResume()
        // Registers on every resume and unregisters only in onDestroy, so updates still arrive
        // while the page is stopped but not yet destroyed.
        DownloadListenerRegistry.register(this)
        if (!this.downloadStarted) {
            this.startDownloadFromPage()
        }
        val activity: GameInstallPageActivity = this
        // Handler() binds to the current thread's looper, which is the main thread here, and the
        // tips check runs 2000 ms after each resume.
        Handler().postDelayed({
            TraceWeaver.i(107708)
            activity.tryShowTips()
            TraceWeaver.o(107708)
        }, 2000)
        TraceWeaver.o(107620)
    }

    override fun onStop() {
        TraceWeaver.i(107704)
        super.onStop()
        // Each time the page stops, the install manager is asked to show its delayed install
        // toast.
        InstallCardManager.getInstance().showDelayedInstallToast()
        TraceWeaver.o(107704)
    }

    private fun tryShowTips() {
        TraceWeaver.i(107628)
        try {
            // The popup appears only if the page is alive, this instance has not shown it, and the
            // stored flag says the page has not been opened before.
            if (ContextUtil.isContextAlive(this.getActivity()) && this.showTips && !PreferenceHelper.isFirstOpenGameInstallPage(
                    this
                )
            ) {
                // The instance flag and the stored flag are set before show, so a failure while
                // showing still counts as shown; exceptions are swallowed.
                this.showTips = false
                PreferenceHelper.setFirstOpenGameInstallPage(this, true)
                this.tipsPopup = TipsPopup(this)
                this.tipsPopup?.setTipsText(this.getResources().getString(
                    R.string.game_install_page_tips_content
                ))
                // The delayed call can run after the page has started closing, so the popup is not
                // attached to a finishing or destroyed window.
                if (!this.isFinishing() && !this.isDestroyed()) {
                    this.tipsPopup?.show(this.hideBtn)
                }
            }
        } catch (e: Exception) {
        }
        TraceWeaver.o(107628)
    }

    override fun onDestroy() {
        TraceWeaver.i(107635)
        super.onDestroy()
        // Unregistering keeps later download updates from reaching views that have been destroyed.
        DownloadListenerRegistry.unregister(this)
        if (this.tipsPopup != null) {
            this.tipsPopup?.dismiss()
        }
        // For example, a page started at 1,000,000 ms and destroyed at 1,045,000 ms sends dur
        // "45000".
        this.reportPageStat(
            StatEvent.PAGE_LEAVE,
            (System.currentTimeMillis() - this.pageStartTime).toString()
        )
        TraceWeaver.o(107635)
    }

    private fun startDownloadFromPage() {
        TraceWeaver.i(107645)
        // The flag is set before the call, so a resume during the call does not start a second
        // download.
        this.downloadStarted = true
        GamesDownloadManager.getInstance().startDownload(this.pkgName, "", "", "")
        TraceWeaver.o(107645)
    }

    override fun onDownloadInfoReceived(downloadInfo: GameDownloadInfo) {
        TraceWeaver.i(107647)
        // An update must carry a non-empty package name equal to pkgName, so a null pkgName never
        // matches any update.
        if (!TextUtils.isEmpty(downloadInfo.getPackageName()) && downloadInfo.getPackageName() == this.pkgName) {
            this.handleDownloadInfo(downloadInfo)
        }
        TraceWeaver.o(107647)
    }

    private fun handleDownloadInfo(info: GameDownloadInfo) {
        TraceWeaver.i(107649)
        Logger2.a(this.TAG, " download info " + info)
        val i: Int = info.getStatus()
        // Uninitialized and paused downloads hide the description and show the paused text; the
        // bar keeps its last width.
        if (i == DownloadStatus.UNINITIALIZED.index()) {
            this.describeView.setVisibility(View.GONE)
            this.updatePausedProgress(info.getPercent())
        } else if (i == DownloadStatus.STARTED.index()) {
            this.updateDownloadingProgress(info.getPercent())
        } else if (i == DownloadStatus.PREPARE.index()) {
            this.updatePreparing()
        } else if (i == DownloadStatus.PAUSED.index()) {
            this.describeView.setVisibility(View.GONE)
            this.updatePausedProgress(info.getPercent())
        } else if (i != DownloadStatus.FINISHED.index()) {
            if (i == DownloadStatus.INSTALLING.index()) {
                this.updateDownloadingProgress(100f)
            } else if (i == DownloadStatus.INSTALLED.index()) {
                this.updateDownloadingProgress(100f)
                // The game is opened first, and the page finishes 300 ms later through
                // finishDelayed.
                GamesDownloadManager.getInstance().openInstalledGame(this, this.pkgName)
                val activity: GameInstallPageActivity = this
                Handler().postDelayed({ activity.finishDelayed(activity) }, 300)
            } else if (i == DownloadStatus.FAILED.index()) {
                // The error text is written before the description is made visible, so the old
                // text does not flash.
                this.showDownloadError(info.getErrorCode())
                this.describeView.setVisibility(View.VISIBLE)
                this.updatePausedProgress(info.getPercent())
            } else if (i == DownloadStatus.UPDATE.index() || i == DownloadStatus.RESERVED.index()) {
            } else {
                Logger2.a("TAG", "download stat " + info + ".status")
            }
        }
        TraceWeaver.o(107649)
    }

    /**
     * Only the texts change here; the bar width stays as it was.
     */
    private fun updatePreparing() {
        TraceWeaver.i(107656)
        this.progressText.setText(
            this.getResources().getString(R.string.game_install_prepare_download_btn_text)
        )
        this.describeView.setVisibility(View.VISIBLE)
        this.describeView.setText(this.getResources().getString(R.string.game_install_prepare_download_tips))
        TraceWeaver.o(107656)
    }

    private fun updateDownloadingProgress(percent: Float) {
        TraceWeaver.i(107664)
        this.describeView.setVisibility(View.VISIBLE)
        // The format string gets the float percent and a literal "%" is added after it.
        this.progressText.setText(
            this.getResources().getString(R.string.game_install_downloading, percent) + "%"
        )
        if (this.firstDescribe) {
            this.firstDescribe = false
            this.describeView.setText(this.getResources().getString(R.string.game_install_download_remind_context))
        }
        val params: RelativeLayout.LayoutParams =
            this.progressView.getLayoutParams() as RelativeLayout.LayoutParams
        var isFull: Boolean = false
        if (percent == 100f) {
            isFull = true
        }
        // At 100 the full width is used directly. Otherwise, for example, 426 / 100 * 37.5 =
        // 159.75, which truncates to 159 px.
        params.width = if (isFull) this.progressWidth else (this.progressWidth / 100f * percent).toInt()
        // The rule is added again on each update before setLayoutParams applies the new width.
        params.addRule(5, R.id.titlecenter)
        this.progressView.setLayoutParams(params)
        TraceWeaver.o(107664)
    }

    /**
     * Only the text changes, so a paused or failed bar stays at the width of the last downloading
     * update.
     */
    private fun updatePausedProgress(percent: Float) {
        TraceWeaver.i(107661)
        this.progressText.setText(
            this.getResources().getString(R.string.game_install_download_pause, percent) + "%"
        )
        TraceWeaver.o(107661)
    }

    private fun showDownloadError(errorCode: Int) {
        TraceWeaver.i(107671)
        Logger2.b(this.TAG, "download error stat " + errorCode)
        // A repeat of the remembered code leaves the description untouched.
        if (errorCode == this.lastErrorCode) {
            TraceWeaver.o(107671)
            return
        }
        // Codes map to texts. With a network available, -10002 opens the mobile-data dialog and
        // clears the text. Unknown codes are logged and also clear the text.
        val errorText: String? = when (errorCode) {
            -10003 ->
                this.getResources().getString(R.string.game_install_storage_space_lack_tips)
            -10008, -10007, -10004 ->
                this.getResources().getString(R.string.game_install_res_load_failed_tips)
            -10001 ->
                this.getResources().getString(R.string.game_install_fail_tips)
            -10002 ->
                if (!NetworkStateManager.isNetworkAvailable(this)) this.getResources().getString(
                    R.string.game_install_not_network_tips
                ) else {
                    this.showMobileDataDialog()
                    null
                }
            -10005 ->
                this.getResources().getString(R.string.game_install_not_network_tips)
            -10006 ->
                this.getResources().getString(R.string.game_install_game_disappear_tips)
            else -> {
                Logger2.b(this.TAG, "download error stat " + errorCode)
                null
            }
        }
        this.describeView.setText(errorText)
        TraceWeaver.o(107671)
    }

    private fun showMobileDataDialog() {
        TraceWeaver.i(107639)
        // Nothing is shown when the map has no GameInfo for pkgName.
        this.getActivity()
        val map: Map<String?, GameInfo?> =
            GamesDownloadManager.getInstance().getGameInfos()
        val gameInfo: GameInfo? = map.get(this.pkgName)
        if (gameInfo != null) {
            var size: Number = gameInfo.getSize()
            val download = GamesDownloadManager.getInstance().getDownloadCache()
            // With no cached entry, or a percent of 0, the dialog states the full size.
            if (download.containsKey(gameInfo.getPkgName()) && (download.get(gameInfo.getPkgName()) as GameDownloadInfo).getPercent() > 0.0f) {
                // only the part that is not downloaded yet is still needed
                val totalSize: Float =
                    gameInfo.getSize().toLong().toFloat()
                // For example, a size of 200,000,000 bytes at 40 percent leaves 200,000,000 −
                // 80,000,000 = 120,000,000 bytes, which formatSize turns into text for the dialog.
                size = (totalSize - (totalSize * ((download.get(gameInfo.getPkgName()) as GameDownloadInfo)
                    .getPercent() / 100.0f))).toLong()
            }
            DialogHelper2.createDialogWithButtons(
                this.getActivity(),
                String.format(
                    this.getActivity().getString(
                        R.string.game_install_mobile_data_dialog_title,
                        gameInfo.getDisplayName()
                    )
                ),
                String.format(
                    this.getActivity().getString(R.string.game_install_mobile_data_dialog_content),
                    QgCardUtils.formatSize(
                        size.toLong()
                    )
                ),
                DialogHelper2.ButtonConfig(
                    this.getActivity().getString(R.string.common_text_confirm),
                    DialogInterface.OnClickListener { dialog, _ ->
                        TraceWeaver.i(107710)
                        // Confirming asks the manager to start this package's download again.
                        this.startDownloadFromPage()
                        dialog.dismiss()
                        TraceWeaver.o(107710)
                    }
                ),
                DialogHelper2.ButtonConfig(
                    this.getActivity().getString(R.string.common_text_cancel),
                    DialogInterface.OnClickListener { dialog, _ ->
                        TraceWeaver.i(107712)
                        // Cancelling pauses the download, and the bar keeps its current width.
                        GamesDownloadManager.getInstance().pauseDownload(this.pkgName)
                        dialog.dismiss()
                        TraceWeaver.o(107712)
                    }
                ),
                R.style.COUIAlertDialog_BottomWarning
            )
        }
        TraceWeaver.o(107639)
    }

}
