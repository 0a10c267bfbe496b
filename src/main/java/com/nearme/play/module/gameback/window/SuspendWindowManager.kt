/*
 * Keeps one process-wide floating back-to-game button and a delete target, both added as windows
 * through WindowManager. createSuspendWindow stores the context and picks the first game from the
 * config. It then either builds the floating view with its delete view and touch callbacks, or
 * removes the view; later show calls reuse and update the same view. Drag callbacks from the
 * floating view drive the delete view, and a click launches the stored game, then slides the
 * button toward its edge. mIsShow gates clicks, mIsStartGame freezes position refreshes, and
 * mLastStatus suppresses repeated slide animations.
 */
package com.nearme.play.module.gameback.window

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import com.heytap.game.instant.platform.proto.common.BuoyGameConfigRsp
import com.heytap.instant.game.web.proto.card.GameDto
import com.nearme.play.app.App
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager
import com.oplus.play.middleware.comp.common.util.CardGameConverter
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent
import app.navigation.VibratorHelper
import app.view.GameLauncherService
import logging.Logger2
import app.instance.ServiceHolder
import app.stat2.StatContext

/**
 * The constructor is private: callers obtain the single instance through getInstance, so all state
 * here outlives individual floating views.
 */
class SuspendWindowManager private constructor() {
    /**
     * Target status of the latest slide, PUT_AWAY or EJECT, chosen in suspendWindowAnimation; it
     * starts at -1 from init.
     */
    private var mDisplayStatus: Int
    private val PUT_AWAY: Int
    private val EJECT: Int
    /**
     * Status of the previous animation call; 0 matches neither PUT_AWAY (1) nor EJECT (2), so the
     * first suspendWindowAnimation call always animates.
     */
    private var mLastStatus = 0
    private var isClick = false
    /**
     * Guards addWindowGameDelete so only one delete view is created; the touch callbacks clear it,
     * which lets a later first-time showWindow build a new one.
     */
    private var isShowDeleteView = false
    private var mContext: Context? = null
    /**
     * Assigned only in showWindow when the floating view is first built.
     */
    private lateinit var windowManager: WindowManager
    private var floatRootView: GameBackWindowFloatingView? = null
    private var deleteView: GameBackWindowDeleteView? = null
    /**
     * First game of the latest config; it is kept when a newer config carries no games.
     */
    private var gameDto: GameDto? = null

    /**
     * mIsStartGame 是否点击了启动或下载
     */
    private var mIsStartGame = false
    /**
     * Makes onTouchMoveIn vibrate once per entry into the delete area; onTouchMoveOut clears it.
     */
    private var mIsVibrate = false

    /**
     * 是否展现悬浮窗
     */
    private var mIsShow = false

    // 是否启动的是h5小游戏
    private var isStartH5Game = false

    private var mTraceId: String? = null

    // 实验id
    private var mExperimentId: String? = null
    /**
     * Creates the delete target window at most once per isShowDeleteView cycle and adds it only if
     * it reports not shown; without a context nothing happens and the flag stays false.
     */
    private fun addWindowGameDelete() {
        TraceWeaver.i(107393)
        if (isShowDeleteView) {
            TraceWeaver.o(107393)
            return
        }
        if (mContext != null) {
            isShowDeleteView = true
            val mWindowManager = mContext!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            mWindowManager.defaultDisplay.getMetrics(displayMetrics)
            val deleteView = GameBackWindowDeleteView(mContext!!)
            this.deleteView = deleteView
            if (!deleteView.isShow()) {
                deleteView.initWindowParams(mWindowManager)
                deleteView.addView()
            }
        }
        TraceWeaver.o(107393)
    }

    /**
     * Click stat for the delete target: clickType is "yes" when the float is dismissed on it and
     * "no" when the finger only enters it. Page and module ids switch on whether the app is in the
     * background, and a null game turns app_id and opt_obj into the string "null".
     */
    private fun exposeGameBackWindowDeleteClick(gameDto: GameDto?, clickType: String) {
        TraceWeaver.i(107409)
        val page = if (BaseApp.getSharedBaseApp().isInBackground) "5050" else "5053"
        val mod = if (BaseApp.getSharedBaseApp().isInBackground) "2030" else "2041"
        StatContext.getInstance().createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                .addParam("mod_id", mod)
                .addParam("page_id", page)
                .addParam("app_id", gameDto?.appId.toString())
                .addParam("opt_obj", gameDto?.getvId().toString())
                .addParam("cont_type", "popup")
                .addParam("cont_desc", "delete_quick_back")
                .addParam("card_id", "20000003")
                .addParam("p_k", gameDto?.pkgName)
                .addParam("rela_cont_type", "button")
                .addParam("rela_cont_desc", clickType).send()
        TraceWeaver.o(107409)
    }

    /**
     * Exposure counterpart of the delete click stat, sent when showWindowGameDelete reveals a
     * hidden delete view.
     */
    private fun exposeGameBackWindowDeleteExpose(gameDto: GameDto) {
        TraceWeaver.i(107405)
        val page = if (BaseApp.getSharedBaseApp().isInBackground) "5050" else "5053"
        val mod = if (BaseApp.getSharedBaseApp().isInBackground) "2030" else "2041"
        StatContext.getInstance().createEvent(StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true))
                .addParam("mod_id", mod)
                .addParam("page_id", page)
                .addParam("app_id", gameDto.appId.toString())
                .addParam("opt_obj", gameDto.getvId().toString())
                .addParam("cont_type", "popup")
                .addParam("cont_desc", "delete_quick_back")
                .addParam("card_id", "20000003")
                .addParam("p_k", gameDto.pkgName).send()
        TraceWeaver.o(107405)
    }

    /**
     * Game click stat for a launch from the float; it adds the experiment id from the last config
     * and the trace id from setTraceId, either of which may be null.
     */
    private fun exposeGameDownloadClickStat(gameDto: GameDto) {
        TraceWeaver.i(107400)
        val page = if (BaseApp.getSharedBaseApp().isInBackground) "5050" else "5053"
        val mod = if (BaseApp.getSharedBaseApp().isInBackground) "2030" else "2041"
        StatContext.getInstance().createEvent(StatEvent.GAME_CLICK, StatContext.getDefaultType(true))
                .addParam("mod_id", mod)
                .addParam("page_id", page)
                .addParam("app_id", gameDto.appId.toString())
                .addParam("opt_obj", gameDto.getvId().toString())
                .addParam("experiment_id", mExperimentId)
                .addParam("click_type", "button")
                .addParam("card_id", "20000003")
                .addParam("card_code", "0")
                .addParam("card_pos", "0")
                .addParam("pos", "0")
                .addParam("target_id", gameDto.deliveryId)
                .addParam("source_key", gameDto.srcKey)
                .addParam("trace_id", mTraceId)
                .addParam("p_k", gameDto.pkgName).send()
        TraceWeaver.o(107400)
    }

    /**
     * gameDto is replaced only by a non-empty games list, so an empty config keeps the previous
     * game, while mExperimentId is always overwritten, even with null.
     */
    private fun refreshGameDto(gameBackBean: BuoyGameConfigRsp) {
        TraceWeaver.i(107363)
        if (gameBackBean.games != null && gameBackBean.games.size > 0) {
            gameDto = gameBackBean.games[0]
        }
        mExperimentId = gameBackBean.expItemId
        TraceWeaver.o(107363)
    }

    /**
     * Sets the start position that suspendWindowAnimation then shifts by 58dp: with putAway the
     * view starts 58dp past its edge (negative on the left, positive on the right), otherwise at
     * 0.
     */
    private fun reset(putAway: Boolean, left: Boolean) {
        TraceWeaver.i(107391)
        if (floatRootView != null) {
            if (left) {
                if (putAway) {
                    floatRootView!!.translationX = ScreenUtils.resourcesDpToPx(App.getSharedApp().resources,
                            -58f).toFloat()
                } else {
                    floatRootView!!.translationX = 0f
                }
            } else {
                if (putAway) {
                    floatRootView!!.translationX = ScreenUtils.resourcesDpToPx(App.getSharedApp().resources,
                            58f).toFloat()
                } else {
                    floatRootView!!.translationX = 0f
                }
            }
        }
        TraceWeaver.o(107391)
    }

    private fun showAppLogo(isHas: Boolean) {
        TraceWeaver.i(107398)
        // Does nothing until the floating view exists.
        if (floatRootView != null) {
            floatRootView!!.refreshAppLogo(isHas)
        }
        TraceWeaver.o(107398)
    }

    /**
     * The first call with a game builds the floating view, its delete view and the touch
     * callbacks; later calls reuse the view, refresh it with gameDto and slide it fully in. It
     * returns early, creating nothing, while gameDto is still null.
     */
    @SuppressLint("ClickableViewAccessibility", "RtlHardcoded")
    private fun showWindow(gameBackBean: BuoyGameConfigRsp) {
        TraceWeaver.i(107366)
        if (floatRootView == null) {
            if (gameDto == null) {
                TraceWeaver.o(107366)
                return
            }
            // The delete view is created before the float so the touch callbacks find it.
            addWindowGameDelete()
            windowManager = mContext?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            GameBackWindowFloatingView(mContext!!,
                    gameDto!!, gameBackBean.desc).apply {
                floatRootView = this
                mIsShow = true
                initWindowParams(windowManager)
                showOverallFloat()
                iTouchCallBack = (object : GameBackWindowFloatingView.ITouchCallBack {
                    // The finger entered the delete target: it vibrates once per entry, highlights
                    // the target and records a "no" delete click.
                    override fun onTouchMoveIn() {
                        TraceWeaver.i(107336)
                        if (deleteView != null && deleteView!!.isShow()) {
                            Logger2.debug(TAG, "onTouchMoveOut case 4")
                            isShowDeleteView = false
                            if (!mIsVibrate) {
                                mIsVibrate = true
                                VibratorHelper.vibrate(65)
                            }
                            deleteView!!.onMoveIn()
                            exposeGameBackWindowDeleteClick(gameDto, "no")
                        }
                        TraceWeaver.o(107336)
                    }

                    override fun onTouchMoveOut() {
                        TraceWeaver.i(107342)
                        if (deleteView != null && deleteView!!.isShow()) {
                            Logger2.debug(TAG, "onTouchMoveOut case 5")
                            mIsVibrate = false
                            isShowDeleteView = false
                            deleteView!!.onMoveOut()
                        }
                        TraceWeaver.o(107342)
                    }

                    // Releasing only hides the delete target; dismissing the float is left to
                    // onDismiss.
                    override fun onTouchUp() {
                        TraceWeaver.i(107330)
                        if (deleteView != null && deleteView!!.isShow()) {
                            Logger2.debug(TAG, "onTouchUp case 3")
                            isShowDeleteView = false
                            deleteView!!.dismissFloatDeleteView()
                        }
                        TraceWeaver.o(107330)
                    }

                    override fun onDismiss() {
                        TraceWeaver.i(107345)
                        // Dismisses only a float that is still shown, so a repeated callback does
                        // not send a second "yes" stat.
                        if (floatRootView != null && floatRootView!!.isShow) {
                            Logger2.debug(TAG, "onTouchMoveOut case 6")
                            isShowDeleteView = false
                            floatRootView!!.dismissFloatView()
                            exposeGameBackWindowDeleteClick(gameDto, "yes")
                        }
                        TraceWeaver.o(107345)
                    }

                    override fun onTouchMoving() {
                        TraceWeaver.i(107325)
                        // Runs repeatedly during a drag; showWindowGameDelete acts only while the
                        // delete view is hidden, so the exposure stat is sent once per reveal.
                        showWindowGameDelete(gameDto)
                        TraceWeaver.o(107325)
                    }
                })
            }
        } else {
            // Re-show path: marks the view shown, updates its background and game, then slides
            // with putAway true, which ends at translation 0.
            if (floatRootView != null) {
                floatRootView!!.visibility = View.VISIBLE
                floatRootView!!.isShow = true
                floatRootView!!.refreshModeChangeBg()
                floatRootView!!.update(gameDto)
                mIsShow = true
                isClick = true
                suspendWindowAnimation(true, false)
            }
        }
        // The click listener is set on every call, replacing the previous one.
        if (floatRootView != null) {
            floatRootView!!.setOnClickListener {
                TraceWeaver.i(107421)
                suspendWindowClick()
                TraceWeaver.o(107421)
            }
        }
        TraceWeaver.o(107366)
    }

    /**
     * Skipped when no delete view has been created yet.
     */
    private fun showWindowGameDelete(gameDto: GameDto?) {
        TraceWeaver.i(107395)
        if (deleteView != null && !deleteView!!.isShow()) {
            deleteView!!.showDeleteView()
            if (gameDto != null) {
                exposeGameBackWindowDeleteExpose(gameDto)
            }
        }
        TraceWeaver.o(107395)
    }

    /**
     * Launch path: sets the local whitelist condition, launches gameDto through the launcher
     * service and records the click stat. showStartGameSuspendWindow(false) then sets mIsStartGame
     * and tucks the float toward its edge.
     */
    private fun suspendWindowClick() {
        TraceWeaver.i(107378)
        // Clicks are ignored while mIsShow is false. showSuspendWindow sets mIsShow to isShow.
        if (mIsShow) {
            GameBackInvisibleWhiteList.getInstance().setLocalCondition(true)
            val gameLauncherService = ServiceHolder.getInstance(GameLauncherService::class.java)
            gameLauncherService.launchGame(FeatureManager.getMainActivity(),
                    CardGameConverter.toGameInfo(gameDto))
            if (gameDto != null) {
                exposeGameDownloadClickStat(gameDto!!)
            }
            showStartGameSuspendWindow(false)
        }
        TraceWeaver.o(107378)
    }

    /**
     * Entry point that stores the context the other methods need, so it runs before them. When
     * showSuspendWindow is false, the float is removed only if it, its window token and the window
     * manager pass the checks; it is then dropped so the next show builds it anew.
     */
    fun createSuspendWindow(gameBackDto: GameBackDto, context: Context) {
        TraceWeaver.i(107351)
        mContext = context
        if (gameBackDto.showSuspendWindow) {
            refreshGameDto(gameBackDto.buoyGameConfigRsp)
            showWindow(gameBackDto.buoyGameConfigRsp)
        } else {
            if (!GameBackUtils.isNull(floatRootView) && !GameBackUtils.isNull(floatRootView?.windowToken) && !GameBackUtils.isNull(windowManager)) {
                windowManager.removeView(floatRootView)
                floatRootView = null
            }
        }
        TraceWeaver.o(107351)
    }

    fun refreshRightLocal(right: Int) {
        TraceWeaver.i(107417)
        // Position refreshes are ignored after a game start until refreshStartGameValue(false)
        // clears mIsStartGame.
        if (mIsStartGame) {
            TraceWeaver.o(107417)
            return
        }
        if (floatRootView != null) {
            floatRootView!!.refreshRight(right)
        }
        TraceWeaver.o(107417)
    }

    fun refreshStartGameValue(isClick: Boolean) {
        TraceWeaver.i(107337)
        mIsStartGame = isClick
        TraceWeaver.o(107337)
    }

    fun setShow(isShow: Boolean) {
        TraceWeaver.i(107360)
        mIsShow = isShow
        TraceWeaver.o(107360)
    }

    fun setStartH5Game(startH5Game: Boolean) {
        TraceWeaver.i(107340)
        isStartH5Game = startH5Game
        TraceWeaver.o(107340)
    }

    fun setTraceId(traceId: String) {
        TraceWeaver.i(107332)
        mTraceId = traceId
        TraceWeaver.o(107332)
    }

    /**
     * putAway true slides the float fully in; false tucks it 58dp toward its edge.
     */
    fun showInGameSuspendWindow(isShow: Boolean) {
        TraceWeaver.i(107346)
        suspendWindowAnimation(isShow, false)
        TraceWeaver.o(107346)
    }

    fun showLogo(isShow: Boolean) {
        TraceWeaver.i(107361)
        showAppLogo(isShow)
        TraceWeaver.o(107361)
    }

    fun showStartGameSuspendWindow(isShow: Boolean) {
        TraceWeaver.i(107349)
        // Sets mIsStartGame, which blocks refreshRightLocal, before animating.
        mIsStartGame = true
        suspendWindowAnimation(isShow, false)
        TraceWeaver.o(107349)
    }

    fun showSuspendWindow(isShow: Boolean) {
        TraceWeaver.i(107343)
        if (floatRootView != null) {
            floatRootView!!.visibility = if (isShow) View.VISIBLE else View.GONE
        }
        // mIsShow follows isShow, so clicks are enabled only while the window is shown.
        setShow(isShow)
        TraceWeaver.o(107343)
    }

    /**
     * Picks a target status and a 58dp shift from the float's side and putAway, moves the view to
     * reset's start point and animates it by the shift over 200 ms. On the left, putAway true
     * starts at -58dp and moves +58dp to 0, and false starts at 0 and moves to -58dp. On the right
     * the signs flip, so putAway true still ends at 0. Nothing happens without a floating view.
     */
    fun suspendWindowAnimation(putAway: Boolean, justUpdateUiClick: Boolean) {
        TraceWeaver.i(107386)
        val left = floatRootView?.getDirection() == GameBackWindowFloatingView.Direction.left
        floatRootView?.apply {
            val translateX: Float
            if (left) {
                if (putAway) {
                    mDisplayStatus = EJECT
                    translateX = ScreenUtils.resourcesDpToPx(App.getSharedApp().resources,
                            58f).toFloat()
                } else {
                    mDisplayStatus = PUT_AWAY
                    translateX = ScreenUtils.resourcesDpToPx(App.getSharedApp().resources,
                            -58f).toFloat()
                }
            } else {
                if (putAway) {
                    mDisplayStatus = PUT_AWAY
                    translateX = ScreenUtils.resourcesDpToPx(App.getSharedApp().resources,
                            -58f).toFloat()
                } else {
                    mDisplayStatus = EJECT
                    translateX = ScreenUtils.resourcesDpToPx(App.getSharedApp().resources,
                            58f).toFloat()
                }
            }
            Logger2.debug(TAG, "  mLastStatus " + mLastStatus + " DisplayStatus " + mDisplayStatus)
            // A repeat call with the same status skips the animation unless justUpdateUiClick
            // forces it; switching sides with the same putAway gives the other status, so it
            // animates.
            if (justUpdateUiClick || mLastStatus != mDisplayStatus) {
                mLastStatus = mDisplayStatus
                reset(putAway, left)
                val animator = this.animate()
                        .translationXBy(translateX).setDuration(200)
                animator.start()
            } else {
                mLastStatus = mDisplayStatus
            }
        }
        TraceWeaver.o(107386)
    }

    companion object {
        private const val TAG = "SuspendWindowManager"

        @Volatile
        private var instance: SuspendWindowManager? = null

        /**
         * Lazily creates the single instance with double-checked locking on the class; the
         * volatile field makes the published instance visible to other threads.
         */
        @JvmStatic
        fun getInstance(): SuspendWindowManager {
            TraceWeaver.i(107423)
            val suspendWindowManager = obtainInstance()
            TraceWeaver.o(107423)
            return suspendWindowManager
        }

        @SuppressLint("StaticFieldLeak")
        private fun obtainInstance(): SuspendWindowManager {
            TraceWeaver.i(107356)
            if (instance == null) {
                synchronized(SuspendWindowManager::class.java) {
                    if (instance == null) {
                        instance = SuspendWindowManager()
                    }
                }
            }
            val suspendWindowManager = instance
            TraceWeaver.o(107356)
            return suspendWindowManager!!
        }
    }

    /**
     * Fixes the status constants, PUT_AWAY at 1 and EJECT at 2, and starts mDisplayStatus at -1 so
     * no status matches it yet.
     */
    init {
        TraceWeaver.i(107327)
        PUT_AWAY = 1
        EJECT = 2
        mDisplayStatus = -1
        TraceWeaver.o(107327)
    }
}
