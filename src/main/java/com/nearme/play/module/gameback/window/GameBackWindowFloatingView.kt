/*
 * Shows a draggable game-return ball as a window-manager overlay and docks it to the nearer screen
 * edge. The constructor inflates the layout, loads the game icon, and applies the shadow and the
 * day/night background. It also computes a delete zone from the screen size and reads a saved
 * position into shared companion fields. In onTouchEvent a press rounds the edge corners and moves
 * shift the window params by pointer deltas, reporting delete-zone crossings through
 * ITouchCallBack. A lift either reports a dismiss or runs weltLR, which slides the ball to an edge
 * and saves x,y; showOverallFloat needs the base class's window manager and params set first.
 */
package com.nearme.play.module.gameback.window

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.ViewCompat
import appcontext.AppContextHolder
import dialog.ColorParser as ColorUtil
import com.heytap.instant.game.web.proto.card.GameDto
import com.nearme.play.app.App
import com.nearme.play.card.impl.R
import com.nearme.play.module.gameback.BaseAbsGameBackView
import com.nearme.play.module.gameback.GameBackController
import com.oplus.play.core.util.ScreenUtils as DisplayUtil
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import com.oplus.play.standalone.uiwidget.QgTextView
import com.oplus.play.standalone.uiwidget.RoundedImageView
import qi.ImageLoader
import kotlin.math.abs
import logging.Logger
import com.nearme.play.card.impl.view.ShadowBg as ShadowDrawable
import com.oplus.play.core.util.DarkModeUtils
import com.oplus.play.core.util.ScreenUtils

/**
 * A overlay floating ball that can move
 *
 */
class GameBackWindowFloatingView(
    context: Context,
    statData: GameDto,
    title: String,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : BaseAbsGameBackView(context, attrs, defStyleAttr) {

    /**
     * Background drawable of gameBackBg, re-read by refreshModeChangeBg; all corner changes are
     * made on this object, so it must stay a GradientDrawable.
     */
    private var gameBackBgDrawable: GradientDrawable? = null
    /**
     * Slide animator from weltLR; onDetachedFromWindow cancels it if it is still running, so its
     * frames stop pushing layouts for a detached view.
     */
    private var mValueAnimator: ValueAnimator? = null
    /**
     * Display width in pixels from recordScreenWidth, which handleDirection halves to split left
     * from right. It stays 0 while no window manager exists, and then any lift x above 0 counts as
     * right.
     */
    private var mWidthPixels = 0

    /**
     * Edge the ball docks to; starts left and is reset from the lift or cancel x by
     * handleDirection.
     */
    private var mDirection: Direction
    /**
     * Raw x of the last lift or cancel; weltLR starts its slide from here, 52dp further left when
     * docking left.
     */
    private var mMoveUpX = 0

    private val mContext: Context

    /**
     * Orientation at the last recordScreenWidth call; a different value in onTouchEvent triggers a
     * recompute.
     */
    private var mOrientation:Int = 0

    /**
     * Last pointer position used for move deltas; on the right side x includes an extra floatWidth
     * (see ACTION_DOWN).
     */
    private var x = 0
    private var y = 0
    /**
     * Press point, fixed for the whole gesture, used to measure drag distance against slop.
     */
    private var downX = 0
    private var downY = 0
    /**
     * Set once a move passes slop and cleared only by the next ACTION_DOWN; while true, events are
     * consumed without reaching View's own handling.
     */
    private var isDrag = false
    /**
     * True between showOverallFloat and dismissFloatView.
     */
    var isShow = false

    /**
     * Receiver of drag, delete-zone and lift events; the move-in, move-out and lift paths use !!
     * on it, so it must be set before the ball is touched.
     */
    var iTouchCallBack: ITouchCallBack? = null

    /**
     * 20dp side margin; mOffsetX is its negative.
     */
    private val marginLRArea: Int
    private val marginBottomArea: Int
    /**
     * 220dp height, combined with the 26dp bottom margin to derive mOffsetY.
     */
    private val defaultHeight: Int
    private var statData: GameDto
    private var gameBackBg: View? = null
    private var gameBackContainer: FrameLayout? = null
    private var gameBackDesc: QgTextView? = null
    private var gameBackShadowBg: View? = null
    private var gameBackFloatView:View? = null
    private var gameBackWindowIconView: RoundedImageView? = null
    private var gameBackWindowLogo: RoundedImageView? = null
    private var gameBackWindowLogoBg: ImageView? = null

    constructor(context: Context, statData: GameDto, title: String) : this(context, statData, title, null)
    constructor(context: Context, statData: GameDto, title: String, attrs: AttributeSet?) : this(context, statData, title, attrs, 0)

    enum class Direction {
        left, right, move
    }

    /**
     * Corner animation of the current press; each press replaces it, and weltLR cancels it before
     * docking.
     */
    var actionDownScaleAnimationSet = AnimatorSet()

    /**
     * 12dp rounding for the inner-side corners; clearRadius (0dp) squares the side against the
     * screen edge.
     */
    private val realRadius = DisplayUtil.dpToPx(context.resources, 12.0f).toFloat()
    private val clearRadius = DisplayUtil.dpToPx(context.resources, 0.0f).toFloat()
    /**
     * Drag threshold: the pointer must move more than 20dp from the press point on either axis.
     */
    private val slop = DisplayUtil.dpToPx(context.resources, 20f)

    /**
     * 52dp ball width, added to the recorded x on right-side presses.
     */
    private val floatWidth: Int = DisplayUtil.dpToPx(context.resources, 52.0f)

    // 漂浮条件
    private val mOffsetX: Int
    private val mOffsetY: Int

    /**
     * Order matters: findViewById needs the inflated layout, and refreshModeChangeBg needs
     * gameBackBg. If the base class has no params yet, that call only sets the background and text
     * color.
     */
    init {
        mContext = context
        mDirection = Direction.left

        View.inflate(context, R.layout.view_float_window_gameback, this)
        marginLRArea = DisplayUtil.dpToPx(resources, 20f)
        marginBottomArea = DisplayUtil.dpToPx(resources, 26f)
        defaultHeight = DisplayUtil.dpToPx(resources, 220f)

        this.statData = statData

        gameBackWindowIconView = findViewById(R.id.gameBackWindowIconView)

        gameBackBg = findViewById(R.id.gameBackBg)
        gameBackContainer = findViewById(R.id.gameBackContainer)
        gameBackWindowLogo = findViewById(R.id.gameBackWindowLogo)
        gameBackWindowLogoBg = findViewById(R.id.gameBackWindowLogoBg)
        gameBackDesc = findViewById(R.id.gameBackDesc)
        gameBackDesc?.text = title
        gameBackShadowBg = findViewById(R.id.gameBackShadowBg)
        gameBackFloatView = findViewById(R.id.gameBackFloatView)

        setImageURL(gameBackWindowIconView, statData.iconUrl)

        mOffsetX = 0 - marginLRArea
        // Example: with 1 dp = 3 px and a screen height of 2400, mOffsetY = 2400 - (660 + 78) =
        // 1662.
        mOffsetY = getMScreenHeight() - (defaultHeight + marginBottomArea)

        setShadow()
        refreshModeChangeBg()

        // Fills mWidthPixels, mOrientation and the shared delete-zone bounds that onTouchEvent
        // compares against.
        recordScreenWidth()
        initPositionFromFile()
    }

    /**
     * Shared by every instance: the delete-zone flag, the saved position and the delete-zone
     * rectangle, so a newer instance overwrites an older one's values.
     */
    companion object {
        private const val TAG = "GameBackFloatingView"

        /**
         * True while the dragged ball is inside the delete zone. Each crossing fires onTouchMoveIn
         * or onTouchMoveOut once, and a lift or cancel clears the flag.
         */
        private var isInDeleteView = false
        /**
         * Last known window x,y, with -1 meaning none. Filled from preferences at start and from
         * the params on each updateWindowManager call.
         */
        private var mFloatBallParamsX = -1
        private var mFloatBallParamsY = -1

        /**
         * Preference key holding the position as "x,y".
         */
        private const val GAME_BACK_POSITION = "game_back_position"

        /**
         * Delete-zone rectangle in window-param coordinates, computed by recordScreenWidth.
         */
        private var mDeleteViewLocationXLeft = -1
        private  var mDeleteViewLocationXRight = -1
        private  var mDeleteViewLocationYTop = -1
        private  var mDeleteViewLocationYBottom = -1
    }

    /**
     * Parses the stored "x,y" into the shared fields, defaulting to -1,-1. A value without a
     * comma, or with non-integer parts, throws from the index or toInt.
     */
    private fun initPositionFromFile() {
        val positionStr = PreferenceHelper.getPrefs(mContext).getValue(GAME_BACK_POSITION, "-1,-1") as String
        var position = positionStr.split(",")
        mFloatBallParamsX = position[0].toInt()
        mFloatBallParamsY = position[1].toInt()
        Logger.info(
            TAG,
            "initPositionFromFile mFloatBallParamsX = $mFloatBallParamsX, " + "mFloatBallParamsY = $mFloatBallParamsY," +
                    " positionStr = $positionStr " + "position[0] = ${position[0]} " + "position[1] = ${position[1]} "
        )
    }

    /**
     * Grows the edge-side corners from 0 to realRadius over 320 ms so the ball rounds fully while
     * pressed. isLeft picks the animating side; the other side is held at realRadius.
     */
    private fun playScaleAnimation(isLeft: Boolean) {
        // The previous set is cancelled first so two sets never write the corners at once.
        if (actionDownScaleAnimationSet!!.isRunning) {
            actionDownScaleAnimationSet!!.cancel()
        }
        actionDownScaleAnimationSet = AnimatorSet()
        val animator = ValueAnimator.ofFloat(0.0f, realRadius)
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            if (isLeft) {
                updateCorners(value, realRadius)
            } else {
                updateCorners(realRadius, value)
            }
        }
        actionDownScaleAnimationSet!!.setDuration(320)
        actionDownScaleAnimationSet!!.setInterpolator(PathInterpolator(0.1.toFloat(), 0f, 0.2.toFloat(), 1f))
        // A new AnimatorSet is used on every press, so it holds only this press's animator.
        actionDownScaleAnimationSet!!.playTogether(animator)
        actionDownScaleAnimationSet!!.start()
    }

    /**
     * Recomputes the display width and the delete zone: 1.1 times a 180 x 70 dp box, centred, with
     * 28dp and 20dp trims and raised 160dp from the bottom. With 1 dp = 3 px and screen sizes 1080
     * x 2400, x runs from 540 - 297 - 84 = 159 to 540 + 297 - 60 = 777, and y runs from 2400 - 231
     * - 480 = 1689 to 1920.
     */
    private fun recordScreenWidth() {
        val windowManager = mWindowManager
        if (null != windowManager) {
            mOrientation = resources.configuration.orientation
            val outMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(outMetrics)
            mWidthPixels = outMetrics.widthPixels
        }
        val marginLeft = DisplayUtil.dpToPx(mContext.resources, 20f)

        val width = (DisplayUtil.dpToPx(mContext.resources, 180.0f) * 1.1).toInt() // 单位像素
        val height = (DisplayUtil.dpToPx(mContext.resources, 70.0f) * 1.1).toInt()
        val extraOffset = DisplayUtil.dpToPx(mContext.resources, 80.0f) * 2
        mDeleteViewLocationXLeft = getMScreenWidth() / 2 - width / 2 - DisplayUtil.dpToPx(mContext.resources, 28.0f)
        mDeleteViewLocationXRight = getMScreenWidth() / 2 + width / 2 - marginLeft
        mDeleteViewLocationYTop = getMScreenHeight() - height - (extraOffset)
        mDeleteViewLocationYBottom = mDeleteViewLocationYTop + height
    }

    /**
     * Saves whatever x,y updateWindowManager last recorded, asynchronously; weltLR calls it when
     * its corner animation ends.
     */
    private fun savePositionToFile() {
        Logger.info(
            TAG,
            "savePositionToFile mFloatBallParamsX = $mFloatBallParamsX, mFloatBallParamsY = $mFloatBallParamsY"
        )
        PreferenceHelper.getPrefs(mContext)
            .putValueAsync(GAME_BACK_POSITION, "$mFloatBallParamsX,$mFloatBallParamsY")
    }

    /**
     * Follows GradientDrawable's cornerRadii order (top-left, top-right, bottom-right,
     * bottom-left, x then y each): the first argument sets both left corners and the second both
     * right corners.
     */
    private fun updateCorners(topCorner: Float, bottomCorner: Float) {
        Logger.info(TAG, "updateCorners")
        gameBackBgDrawable?.let {
            it?.cornerRadii = floatArrayOf(
                topCorner,
                topCorner,
                bottomCorner,
                bottomCorner,
                bottomCorner,
                bottomCorner,
                topCorner,
                topCorner
            )
            gameBackBg?.background = it
        }

    }

    /**
     * Applies the params to the window and records them as the shared position. The params are
     * read with !!, so they must exist even when no window manager does.
     */
    private fun updateWindowManager() {
        Logger.info(TAG, "updateWindowManager")
        if (null != mWindowManager) {
            mWindowManager!!.updateViewLayout(this,mWindowManagerParams)
        }
        mFloatBallParamsX = mWindowManagerParams!!.x
        mFloatBallParamsY = mWindowManagerParams!!.y
    }

    /**
     * Marks the ball hidden and tells SuspendWindowManager and GameBackController it was
     * dismissed. It then runs the base class's animator and stores the current time as the
     * window's show time.
     */
    fun dismissFloatView() {
        isShow = false
        SuspendWindowManager.getInstance().setShow(false)
        playAnimator(true, false, 0L, 1)
        GameBackController.getInstance(mContext)?.setDismissed(true)
        PreferenceHelper.setWindowGameBackShowTime(App.getSharedApp(), System.currentTimeMillis())
    }

    /**
     * Whenever the base animation ends or is cancelled, the suspend window is reported as not
     * shown, whichever side animated.
     */
    override fun onAnimationEndOrCanceled(isLeft: Boolean) {
        SuspendWindowManager.getInstance().showSuspendWindow(false)
    }

    /**
     * Docks the ball after a lift or cancel. params.x slides from mMoveUpX to 0 (left) or to the
     * screen width (right) while the edge-side corners shrink from realRadius to 0. The position
     * is saved when the corner animation ends.
     */
    private fun weltLR() {
        if (actionDownScaleAnimationSet!!.isRunning) {
            actionDownScaleAnimationSet!!.cancel()
        }
        val params = mWindowManagerParams
        params?.let { mParams ->
            val isLeft: Boolean = mDirection == Direction.left
            Logger.info(TAG, "weltLR isLeft = $isLeft")
            val endX = if (isLeft) 0 else getMScreenWidth()

            // Docking left starts the slide one ball width left of the lift x.
            if (isLeft) {
                val marginF = DisplayUtil.dpToPx(mContext.resources, 52f)
                mMoveUpX -= marginF
            }
            mValueAnimator = ValueAnimator.ofInt(mMoveUpX, endX)
            // Example: a lift at x = 700 docking right on a 1080 px screen gives offsetX = 380, so
            // the slide lasts 190 ms; the halving is integer division.
            val offsetX = endX - mMoveUpX
            mValueAnimator?.addUpdateListener { animation ->
                mParams?.x = animation.animatedValue as Int
                updateWindowManager()
            }

            val animator = ValueAnimator.ofFloat(realRadius, 0f)
            animator.addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                if (isLeft) {
                    updateCorners(value, realRadius)
                } else {
                    updateCorners(realRadius, value)
                }
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                }

                override fun onAnimationEnd(p0: Animator) {
                    savePositionToFile()
                }

                override fun onAnimationCancel(p0: Animator) {
                }

                override fun onAnimationRepeat(p0: Animator) {
                }
            })


            // Both animators share one set, so the duration and interpolator apply equally to the
            // slide and the corners.
            val set = AnimatorSet()
            set.duration = Math.abs(offsetX / 2).toLong()
            set.setInterpolator(PathInterpolator(0.2.toFloat(), 0f, 0.1.toFloat(), 1f))
            set.playTogether(mValueAnimator, animator)
            set.start()
        }
    }

    /**
     * Reports this game's logo visibility to GameBackController, then shows the logo and its
     * background or removes them from layout with GONE.
     */
    fun refreshAppLogo(visible: Boolean) {
           GameBackController.getInstance(mContext)?.updateLogoVisibility(statData, visible)
           if (visible) {
               gameBackWindowLogo?.visibility = View.VISIBLE
               gameBackWindowLogoBg?.visibility = View.VISIBLE
           } else {
               gameBackWindowLogo?.visibility = View.GONE
               gameBackWindowLogoBg?.visibility = View.GONE
           }
    }



    /**
     * Squares the corners on the screen-edge side and restores full opacity. If params.x is past
     * half the screen, the right corners get clearRadius; otherwise the left ones do. It requires
     * mWindowManagerParams to be non-null.
     */
    fun refreshWindowLocal() {

        val outMetrics = DisplayMetrics()
        mWindowManager?.defaultDisplay?.getMetrics(outMetrics)

        if (mWindowManagerParams!!.x > getMScreenWidth() / 2) { // 半幅右侧
            gameBackBgDrawable?.cornerRadii =  floatArrayOf(
                realRadius,
                realRadius,
                clearRadius,
                clearRadius,
                clearRadius,
                clearRadius,
                realRadius,
                realRadius
            )
        } else {
            gameBackBgDrawable?.cornerRadii =
                floatArrayOf(
                    clearRadius,
                    clearRadius,
                    realRadius,
                    realRadius,
                    realRadius,
                    realRadius,
                    clearRadius,
                    clearRadius
                )
        }
        gameBackBg?.background = gameBackBgDrawable
        alpha = 1.0f
    }

    /**
     * 模式切换背景处理
     */
    fun refreshModeChangeBg() {
        // Picks the day or night background and text color. Setting a new background resource
        // replaces the drawable, so gameBackBgDrawable is re-read below.
        if (DarkModeUtils.isDarkMode(mContext)) {
            gameBackBg?.setBackgroundResource(R.drawable.gameback_gb_bg_dark)
            gameBackDesc?.setTextColor(mContext.resources.getColor(R.color.qg_black_to_white_60))
        } else {
            gameBackBg?.setBackgroundResource(R.drawable.gameback_gb_bg)
            gameBackDesc?.setTextColor(mContext.resources.getColor(R.color.qg_dark_mode_black_to_white_55))
        }

        // Throws if the chosen background resource is not a GradientDrawable.
        gameBackBgDrawable = gameBackBg?.background as GradientDrawable?
        if (null != mWindowManagerParams) {
            refreshWindowLocal()
        }

    }

    /**
     * 屏幕旋转后 调整布局
     */
    fun refreshRight(orientation: Int) {
        // On API 30 (R), portrait counts as right. On other versions only orientation 0
        // (Configuration.ORIENTATION_UNDEFINED) does.
        val isRight =
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R){
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    true
                } else {
                    false
                }
            }else{
                orientation == 0
            }
        SuspendWindowManager.getInstance().suspendWindowAnimation(isRight, true)
    }

    /**
     * Configuration changes include day/night switches, so the background and text colors are
     * reapplied.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        refreshModeChangeBg()
    }

    override fun onDetachedFromWindow() {
        if (null != mValueAnimator && mValueAnimator!!.isRunning) {
            mValueAnimator!!.cancel()
        }
        super.onDetachedFromWindow()
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        val windowManager = mWindowManager
        if (null != windowManager) {
            // Checked on every event so the width and delete zone match a rotated screen before
            // positions are compared.
            val orientation = resources.configuration.orientation
            if (orientation != mOrientation) { // 屏幕旋转了：横屏-》竖屏，竖屏-》横屏
                recordScreenWidth()
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // When the ball sits on the right, floatWidth is added to the recorded x. As a
                    // result, the first move delta includes a floatWidth jump; the drag check below
                    // measures from the press point instead.
                    x = if (mDirection == Direction.left) {
                        event.rawX.toInt()
                    } else {
                        event.rawX.toInt() + floatWidth
                    } // .left点击位置
                    y = event.rawY.toInt()
                    downX = event.rawX.toInt()
                    downY = event.rawY.toInt()
                    // Enables the pressed state and rounds the edge corners for the new press, and
                    // clears isDrag for the new gesture.
                    isPressed = true
                    playScaleAnimation(mDirection == Direction.left)
                    isDrag = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val nowX: Int = event.rawX.toInt()
                    val nowY: Int = event.rawY.toInt()
                    // Example: last x = 500 and the pointer at 530 moves params.x by 30. On the
                    // right side, the first delta is smaller by floatWidth.
                    val movedX = nowX - x
                    val movedY = nowY - y
                    x = nowX.toInt()
                    y = nowY.toInt()
                    // Params move by the delta rather than jumping to the raw point, so the
                    // finger's offset inside the ball is kept.
                    mWindowManagerParams?.x = mWindowManagerParams!!.x + movedX.toInt()
                    mWindowManagerParams?.y = mWindowManagerParams!!.y + movedY.toInt()
                    windowManager.updateViewLayout(this, mWindowManagerParams)
                    // The press becomes a drag once the finger is more than slop away from where
                    // it went down, and stays one until it is lifted.
                    if (isDrag || abs(nowX - downX) > slop || abs(nowY - downY) > slop) {
                        isDrag = true
                        if (iTouchCallBack != null) {
                            iTouchCallBack!!.onTouchMoving()
                        }
                        //判断移动的时候是否进入了删除区域
                        val x = mWindowManagerParams!!.x
                        // The zone is tested against params.x and against params.y raised by 20dp.
                        val y = mWindowManagerParams!!.y - DisplayUtil.dpToPx(mContext.resources, 20.0f)
                        val rect = mDeleteViewLocationXLeft <= x && x <= mDeleteViewLocationXRight && mDeleteViewLocationYTop <= y && y <= mDeleteViewLocationYBottom
                        if (rect) {
                            // 进入删除区域
                            if (!isInDeleteView) {
                                isInDeleteView = true
                                iTouchCallBack!!.onTouchMoveIn()
                            }
                            // Inside the zone the move is consumed here, because isDrag is already
                            // true.
                            return isDrag || super.onTouchEvent(event)
                        } else {
                            // 没进入删除区域
                            if (isInDeleteView) {
                                isInDeleteView = false
                                iTouchCallBack!!.onTouchMoveOut()
                            }
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // The lift x both decides the docking side and becomes the start of weltLR's
                    // slide.
                    mMoveUpX = event.rawX.toInt()
                    handleDirection(event.rawX.toInt(), event.rawY.toInt())
                    // In the delete zone no docking runs: onDismiss then onTouchUp are called and
                    // the flag is cleared.
                    if (isInDeleteView) {
                        isInDeleteView = false
                        iTouchCallBack!!.onDismiss()
                        iTouchCallBack!!.onTouchUp()
                    } else {
                        iTouchCallBack!!.onTouchUp()
                        if (isDrag) {
                            isPressed = false
                        }
                        weltLR()
                    }
                    windowManager.updateViewLayout(this, mWindowManagerParams)
                    // A drag is consumed here; a tap falls through to View's handling, which saw
                    // the press too and can perform a click.
                    if (isDrag) {
                        return true
                    }
                }
                // Cancel always docks and clears the zone flag, without calling onDismiss.
                MotionEvent.ACTION_CANCEL -> {
                    mMoveUpX = event.rawX.toInt()
                    handleDirection(event.rawX.toInt(), event.rawY.toInt())
                    isInDeleteView = false
                    iTouchCallBack?.onTouchUp()
                    isPressed = false
                    weltLR()
                }
            }
        }
        return isDrag || super.onTouchEvent(event)
    }

    fun handleDirection(nowX: Int, nowY: Int) {
        // Right only when x is strictly past half of mWidthPixels; exactly half counts as left.
        mDirection = if (nowX > mWidthPixels / 2) {
            Direction.right // 右侧
        } else {
            Direction.left // 左侧
        }
    }

    fun getDirection(): Direction {
        return mDirection
    }

    fun setImageURL(view: RoundedImageView?, url: String?) {
        ImageLoader.load(view, url)
    }


    /**
     * Fired by onTouchEvent: onTouchMoving on each move once dragging, onTouchMoveIn and
     * onTouchMoveOut on zone crossings, onDismiss on a lift inside the zone, and onTouchUp on
     * every lift or cancel.
     */
    interface ITouchCallBack {
        fun onDismiss()
        fun onTouchMoveIn()
        fun onTouchMoveOut()
        fun onTouchMoving()
        fun onTouchUp()
    }

    /**
     * Marks the ball shown and squares the corners on the side given by params.x. It then adds the
     * view to the window with the base class's params, so both the manager and the params must be
     * non-null.
     */
    fun showOverallFloat() {
        Logger.info(TAG, "showFloat")
        isShow = true
        if (mWindowManagerParams!!.x > getMScreenWidth() / 2) { // 半幅右侧
            gameBackBgDrawable?.cornerRadii =  floatArrayOf(
                realRadius,
                realRadius,
                clearRadius,
                clearRadius,
                clearRadius,
                clearRadius,
                realRadius,
                realRadius
            )
        } else {
            gameBackBgDrawable?.cornerRadii =  floatArrayOf(
                clearRadius,
                clearRadius,
                realRadius,
                realRadius,
                realRadius,
                realRadius,
                clearRadius,
                clearRadius
            )
        }
        gameBackBg?.background = gameBackBgDrawable

        mWindowManager!!.addView(this, mWindowManagerParams)
    }


    /**
     * A null DTO keeps the stored one, but the icon is still reloaded with a null URL.
     */
    fun update(statData: GameDto?) {
        if (statData != null) {
            this.statData = statData;
        }
        setImageURL(gameBackWindowIconView, statData?.getIconUrl())
    }

    /**
     * Builds a round-shape shadow with 12dp corners and a 20dp shadow radius in translucent black,
     * and sets it as gameBackShadowBg's background. An exception while building is only logged,
     * and the old background stays.
     */
    fun setShadow() {
        val width = ScreenUtils.dpToPx(context, 20.0f)
        val color = ColorUtil.parseColor("#14000000")
        val cornerRadius = ScreenUtils.dpToPx(context, 12.0f).toFloat()
        try {
            val descriptor = ShadowDrawable.Builder().setShapeRadius(cornerRadius.toInt())
                .setShadowColor(color).setShadowRadius(width)
                .setShape(ShadowDrawable.SHAPE_ROUND)
                .builder()
            gameBackShadowBg?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            gameBackShadowBg?.let { ViewCompat.setBackground(it, descriptor) }
        } catch (e: Exception) {
            Logger.error(TAG, "error: " + e.message)
        }
    }



    /**
     * RoundRect Outline
     */
    fun setOutline() {
        // Clips the whole view to a rounded rectangle of its own width and height with 16dp
        // corners.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val rect = Rect()
                view.getGlobalVisibleRect(rect)
                outline.setRoundRect(
                    Rect(0, 0, view.width, view.height),
                    DisplayUtil.dpToPx(AppContextHolder.getContext().getResources(), 16.0f).toFloat()
                )

            }
        }
        clipToOutline = true
    }

    /**
     * Sets the container to 52dp wide when zero is true and 62dp otherwise, always 114dp high.
     */
    fun replaceViewContainer(zero: Boolean) {
        gameBackContainer?.let { container ->
            val layoutParam = container.layoutParams
            if (zero) {
                layoutParam.width = DisplayUtil.dpToPx(mContext.resources, 52f) // bubble
            } else {
                layoutParam.width = DisplayUtil.dpToPx(mContext.resources, 62f) // 宽度
            }
            layoutParam.height = DisplayUtil.dpToPx(mContext.resources, 114f)
            container.layoutParams = layoutParam
        }
    }

}
