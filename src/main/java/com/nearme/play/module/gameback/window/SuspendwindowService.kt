/*
 * Shows a floating return-to-game window and a drag-to-delete target as system overlays, driven by
 * LiveData in ViewModleMain. onCreate subscribes the observers: the show event builds or refreshes
 * the floating view, the hide event removes it, and other events toggle its visibility, its logo
 * and whether a click launches the game. On the first show with a game, the delete target is added
 * before the floating view, which then gets its window params, click listener and touch callbacks.
 * Dragging shows the target, moving in and out changes its state with one vibration per entry, and
 * dismiss hides the floating view. Clicks and exposures send stat events carrying the latest
 * experiment id, and onDestroy removes whichever views are still attached.
 */
package com.nearme.play.module.gameback.window

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.LifecycleService
import app.instance.ServiceHolder
import app.navigation.VibratorHelper
import app.stat2.StatContext
import app.view.GameLauncherService
import com.heytap.game.instant.platform.proto.common.BuoyGameConfigRsp
import com.heytap.instant.game.web.proto.card.GameDto
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager
import com.oplus.play.middleware.comp.common.util.CardGameConverter
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent
import logging.Logger2

class SuspendwindowService : LifecycleService() {
    private val TAG = "SuspendwindowService"

    /**
     * Built on the first show that has a game and reused by later shows; set to null when the hide
     * event or onDestroy removes it, so the next show builds it again.
     */
    private var floatRootView: GameBackWindowFloatingView? = null
    /**
     * Limits vibration to once per entry into the delete target; onTouchMoveOut clears it.
     */
    private var mIsVibrate: Boolean = false
    /** 悬浮窗管理 */
    private lateinit var windowManager: WindowManager

    private var deleteView: GameBackWindowDeleteView? = null

    /**
     * Set when addWindowGameDelete adds a delete view, to block a second add; the touch callbacks
     * set it back to false.
     */
    private var isShowDeleteView = false

    /**
     * Gate for the click listeners: the game launches only while this is true. It is set by the
     * isShow event and set to true on every show.
     */
    private var mIsShow : Boolean = false

    /**
     * Overwritten on every showWindow call, even ones that return early, and sent as experiment_id
     * in the click stat.
     */
    private var mExperimentId: String ?= null

    override fun onCreate() {
        TraceWeaver.i(107413)
        super.onCreate()
        initObserve()
        TraceWeaver.o(107413)
    }

    override fun onDestroy() {
        // A non-null windowToken means the view is still attached, and removeView on a detached
        // view throws; windowManager is lateinit and only assigned on the first successful show,
        // hence the isInitialized check.
        if (floatRootView?.windowToken != null && ::windowManager.isInitialized) {
            windowManager.removeView(floatRootView)
        }
        floatRootView = null
        if (deleteView?.windowToken != null && ::windowManager.isInitialized) {
            windowManager.removeView(deleteView)
        }
        deleteView = null
        super.onDestroy()
    }

    private fun initObserve() {
        TraceWeaver.i(107416)
        val ViewModleMain = ViewModleMain
        // The service is the LifecycleOwner, so these observers are removed when the service is
        // destroyed, and each one also gets the value already set when it subscribes.
        ViewModleMain.isVisible.observe(this,
            { isVisible ->
                TraceWeaver.i(107419)
                floatRootView?.visibility = if (isVisible) View.VISIBLE else View.GONE
                TraceWeaver.o(107419)
            })
        ViewModleMain.isShowSuspendWindow.observe(this, {
            TraceWeaver.i(107450)
            if (it.showSuspendWindow) {
                showWindow(it.buoyGameConfigRsp)
            } else {
                // Removes only a view that exists and is attached. Clearing the field makes the
                // next show take the creation path again, including addWindowGameDelete.
                if (!GameBackUtils.isNull(floatRootView) && !GameBackUtils.isNull(floatRootView?.windowToken) && !GameBackUtils.isNull(windowManager)) {
                    windowManager.removeView(floatRootView)
                    floatRootView = null
                }

            }
            TraceWeaver.o(107450)
        })
        ViewModleMain.isShow.observe(this, {
            TraceWeaver.i(107462)
            // Only the click gate changes here; the view itself is not touched.
            mIsShow = it

            TraceWeaver.o(107462)
        })

        ViewModleMain.isShowLogo.observe(this, {
            TraceWeaver.i(107488)
            showAppLogo(it)
            TraceWeaver.o(107488)
        })

        TraceWeaver.o(107416)
    }

    /**
     * 展示桌面logo图标
     */
    private fun showAppLogo(isShow: Boolean) {
        TraceWeaver.i(107441)
        // Does nothing until the floating view has been created.
        floatRootView?.refreshAppLogo(isShow)
        TraceWeaver.o(107441)
    }

    @SuppressLint("ClickableViewAccessibility", "RtlHardcoded")
    private fun showWindow(buoyGameConfigRsp: BuoyGameConfigRsp) {
        TraceWeaver.i(107424)
        // gameDto is null when the config has no games. The first show then returns early; a later
        // show still reuses the view, and its click listener then runs with a null game.
        val gameDto = if (buoyGameConfigRsp.games != null && buoyGameConfigRsp.games.size > 0)
            buoyGameConfigRsp.games[0]
        else
            null
        //实验id
        mExperimentId = buoyGameConfigRsp.expItemId
        // 新增
        if (floatRootView == null) {
            // Nothing is shown on the first show until the config has a game.
            if (gameDto == null) {
                TraceWeaver.o(107424)
                return
            }
            // Must run before the touch callbacks below, because they dereference deleteView with
            // !!.
            addWindowGameDelete()

            // The only place windowManager is assigned; the hide branch and onDestroy depend on
            // it.
            windowManager =
                getSystemService(Context.WINDOW_SERVICE) as WindowManager

            val outMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(outMetrics)
            // This uses the null-checked gameDto. Later shows go through update(gameDto) and
            // accept null.
            floatRootView = GameBackWindowFloatingView(this, gameDto, buoyGameConfigRsp.desc)
            floatRootView!!.apply {
                mIsShow = true
                initWindowParams(windowManager)
                showOverallFloat()
                // This listener captures the non-null gameDto of the first config. It launches,
                // then hides, then sends the click stat; the reuse branch hides before launching.
                setOnClickListener {
                    if (mIsShow){
                        GameBackInvisibleWhiteList.getInstance().setLocalCondition(true)
                        GameBackInvisibleWhiteList.getInstance().setWhiteList(gameDto.pkgName)
                        //点击意味着要拉起游戏
                        ServiceHolder.getInstance(GameLauncherService::class.java).launchGame(FeatureManager.getMainActivity(), CardGameConverter.toGameInfo(gameDto))
                        floatRootView?.visibility = View.GONE
                        //埋点
                        exposeGameDownloadClickStat(gameDto)
                    }
                }

                iTouchCallBack = (
                    object : GameBackWindowFloatingView.ITouchCallBack {
                        override fun onTouchUp() {
                            TraceWeaver.i(107503)
                            // Touch-up only hides the target when it is showing; whether the drag
                            // ended inside it is handled by onDismiss.
                            if (deleteView!!.isShow()) {
                                Logger2.log(TAG, "onTouchUp case 3")
                                isShowDeleteView = false
                                deleteView!!.dismissFloatDeleteView()
                            }
                            TraceWeaver.o(107503)
                        }

                        override fun onTouchMoveIn() {
                            TraceWeaver.i(107508)
                            if (deleteView!!.isShow()) {
                                Logger2.log(TAG, "onTouchMoveOut case 4")
                                isShowDeleteView = false
                                // Vibrates for 65 ms only on the first move-in after a move-out,
                                // and sends the delete stat with "no".
                                if (!mIsVibrate) {
                                    mIsVibrate = true
                                    VibratorHelper.vibrate(65L)
                                }
                                deleteView!!.onMoveIn()
                                exposeGameBackWindowDeleteClick(gameDto, "no")
                            }
                            TraceWeaver.o(107508)
                        }

                        override fun onTouchMoveOut() {
                            TraceWeaver.i(107510)
                            if (deleteView!!.isShow()) {
                                Logger2.log(TAG, "onTouchMoveOut case 5")
                                mIsVibrate = false
                                isShowDeleteView = false
                                deleteView!!.onMoveOut()
                            }
                            TraceWeaver.o(107510)
                        }


                        override fun onTouchMoving() {
                            TraceWeaver.i(107500)
                            // Called on every move event, but showWindowGameDelete acts only while
                            // the target is hidden, so one drag gives one exposure.
                            showWindowGameDelete(gameDto)

                            TraceWeaver.o(107500)
                        }

                        override fun onDismiss() {
                            TraceWeaver.i(107512)
                            // Acts only while the floating view reports shown, so repeated dismiss
                            // callbacks hide it and send the "yes" stat once.
                            if (floatRootView!!.isShow) {
                                Logger2.log(TAG, "onTouchMoveOut case 6")
                                isShowDeleteView = false
                                floatRootView!!.dismissFloatView()

                                exposeGameBackWindowDeleteClick(gameDto, "yes")
                            }
                            TraceWeaver.o(107512)
                        }
                    }
                )
            }
        } else {
            // The reuse path adds no window, delete view or touch callbacks, so delete stats still
            // report the game captured on the first show.
            floatRootView!!.apply {
                visibility = View.VISIBLE
                isShow = true
                refreshModeChangeBg()
                refreshWindowLocal()
                update(gameDto)
                mIsShow = true
                // Replaces the earlier listener, so a click uses this call's gameDto; the click
                // stat is sent only when it is non-null.
                setOnClickListener {
                    if (mIsShow){
                        GameBackInvisibleWhiteList.getInstance().setLocalCondition(true)
                        GameBackInvisibleWhiteList.getInstance().setWhiteList(gameDto?.pkgName)
                        //点击意味着要拉起游戏
                        floatRootView?.visibility = View.GONE
                        ServiceHolder.getInstance(GameLauncherService::class.java).launchGame(FeatureManager.getMainActivity(), CardGameConverter.toGameInfo(gameDto))
                        //埋点
                        gameDto?.let { exposeGameDownloadClickStat(it) }
                    }
                }
            }
        }


        TraceWeaver.o(107424)
    }

    private fun addWindowGameDelete() {
        TraceWeaver.i(107434)
        // Prevents a second delete view while the flag is still set.
        if (isShowDeleteView) {
            TraceWeaver.o(107434)
            return
        }
        isShowDeleteView = true
        val windowManager =
            getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        deleteView = GameBackWindowDeleteView(this)
        // Window params are set and the view added only when the new view reports it is not
        // showing.
        if (!deleteView!!.isShow()) {
            deleteView!!.initWindowParams(windowManager)
            deleteView!!.addView()
        }
        TraceWeaver.o(107434)
    }

    private fun showWindowGameDelete(gameDto: GameDto ?) {
        TraceWeaver.i(107437)
        // Shows the target and sends the exposure only on the change from hidden to shown.
        if (!deleteView!!.isShow()) {
            deleteView!!.showDeleteView()
            gameDto?.let { exposeGameBackWindowDeleteExpose(it) }
        }
        TraceWeaver.o(107437)
    }


    /*游戏下载按钮点击*/
    private fun exposeGameDownloadClickStat(gameDto: GameDto) {
        TraceWeaver.i(107447)
        // experiment_id comes from the latest config and can be null when the config has none.
        StatContext.getInstance().createEvent(StatEvent.GAME_CLICK, StatContext.getDefaultType(true))
            .add("module_id", "2030").add("page_id", "5050")
            .add("app_id", gameDto.appId.toString())
            .add("opt_obj", gameDto.getvId().toString())
            .add("experiment_id", mExperimentId).add("click_type", "button").add(
            "card_id", "20000003"
        ).add("card_code", "0").add("card_pos", "0").add("pos", "0")
            .add("target_id", gameDto.deliveryId).add("source_key", gameDto.srcKey).add("trace_id", "0").add("p_k", gameDto.pkgName).send()

        TraceWeaver.o(107447)
    }

    /*游戏删除浮窗点击埋点*/
    private fun exposeGameBackWindowDeleteClick(gameDto: GameDto ?, values: String ?) {
        TraceWeaver.i(107460)
        StatContext.getInstance().createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
            .add("mod_id", "2030").add("page_id", "5050")
            .add("app_id", gameDto?.appId.toString()).add("opt_obj", gameDto?.getvId().toString())
            .add("cont_type", "popup").add("cont_desc", "delete_quick_back")
            .add("card_id", "20000003").add("p_k", gameDto?.pkgName)
            .add("rela_cont_type", "button").add("rela_cont_desc", values)
            .send()

        TraceWeaver.o(107460)
    }


    /*游戏删除浮窗曝光埋点*/
    private fun exposeGameBackWindowDeleteExpose(gameDto: GameDto) {
        TraceWeaver.i(107455)
        // Sent from showWindowGameDelete at most once for each time the target goes from hidden to
        // shown.
        StatContext.getInstance().createEvent(StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true))
            .add("mod_id", "2030").add("page_id", "5050")
            .add("app_id", gameDto.appId.toString()).add("opt_obj", gameDto.getvId().toString())
            .add("cont_type", "popup").add("cont_desc", "delete_quick_back")
            .add("card_id", "20000003").add("p_k", gameDto.pkgName).send()
        TraceWeaver.o(107455)
    }

}
