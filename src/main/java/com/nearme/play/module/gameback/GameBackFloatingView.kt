/*
 * Shows a draggable floating return button with a game icon and title, keeps it at a screen edge
 * and persists its position in preferences. The constructor measures dp-based sizes, sets a
 * bottom-centred drop zone in companion state and restores the saved margins; show() then places
 * the view and adds it to the parent of layerView. Touches flow through onTouchEvent: a press
 * plays a scale-and-corner animation, moves past the slop drag the margins and report drop-zone
 * entry and exit to ITouchCallBack, and a release either reports a dismiss or snaps to the nearest
 * edge through weltLR, which saves the position. mLayerParam must be non-null before show() or any
 * touch, and a callback must be set before any ACTION_UP, because those paths use !!.
 */
package com.nearme.play.module.gameback

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.heytap.instant.game.web.proto.card.GameDto
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView
import com.nearme.play.model.data.entity.GameInfo
import com.nearme.play.module.gameback.window.GameBackDto
import com.nearme.play.module.gameback.window.SuspendWindowManager
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import app.drawable.ShadowDrawable
import logging.Logger2
import util.DensityUtil
import dialog.ColorParser

class GameBackFloatingView : BaseAbsGameBackView {
    /**
     * Set once a move passes touchSlop; returning it from onTouchEvent consumes the gesture
     * instead of passing it to super.
     */
    private var isDragging = false
    /**
     * Finger and margin values captured at ACTION_DOWN, so each move sets the margins relative to
     * where the drag began and the view does not jump under the finger.
     */
    private var downRawX = 0
    private var downRawY = 0
    private var downLeftMargin = 0
    private var downTopMargin = 0
    private var rawX = 0
    private var rawY = 0
    /**
     * True from show() until dismissFloatView(); isShow() exposes it.
     */
    private var isShowing: Boolean = false
    private val touchSlop: Int
    private var edgeAnimator: ValueAnimator? = null

    private var touchCallBack: ITouchCallBack? = null
    private val context: Context
    /**
     * Distance the view is pushed past the left or right screen edge when docked, so part of it
     * stays off-screen.
     */
    private val hideOffset: Int
    private val initialTopMargin: Int
    private val hiddenLeftMargin: Int
    private val bottomOffset: Int
    private val viewHeight: Int
    /**
     * Offsets added to the margins to get the point tested against the drop zone; the 1.1 factor
     * matches the pressed scale.
     */
    private val touchOffsetX: Float
    private val touchOffsetY: Float
    /**
     * Replaced on every press; getActionDownScaleAnimationSet returns whichever set is current.
     */
    private var actionDownScaleAnimatorSet = AnimatorSet()
    private var iconView: QgRoundedImageView? = null
    private var backgroundView: View?
    private var backgroundDrawable: GradientDrawable?
    private var shadowView: View?
    private var scaleView: View?
    private val largeRadius: Float // large radius
    private val smallRadius: Float // small radius
    /**
     * Used both to decide which half the view's centre is in and to compute the right-edge margin.
     */
    private val viewWidth: Int

    constructor(mContext: Context, mGameDto: GameDto, title: String, attr: AttributeSet? = null, defStyleAttr: Int = 0) : super(mContext, attr, defStyleAttr) {
        this.context = mContext
        hideOffset = ScreenUtils.resourcesDpToPx(getResources(), 20f)
        bottomOffset = ScreenUtils.resourcesDpToPx(getResources(), 26f)
        viewHeight = ScreenUtils.resourcesDpToPx(getResources(), 220f)
        touchOffsetX = ScreenUtils.resourcesDpToPx(getResources(), 36f) * 1.1f
        touchOffsetY = ScreenUtils.resourcesDpToPx(getResources(), 34f) * 1.1f

        largeRadius = ScreenUtils.resourcesDpToPx(mContext.resources, 12f).toFloat()
        smallRadius = ScreenUtils.resourcesDpToPx(mContext.resources, 0f).toFloat()
        viewWidth = ScreenUtils.resourcesDpToPx(mContext.resources, 92f)

        FrameLayout.inflate(mContext, R.layout.float_back_window, this)
        iconView = findViewById(R.id.iv_game_icon)
        backgroundView = findViewById(R.id.layout_container)
        findViewById<TextView>(R.id.tv_text)!!.text = title
        // The layout_container background must be a GradientDrawable, or this cast throws; its
        // cornerRadii are rewritten throughout.
        backgroundDrawable = backgroundView?.background as GradientDrawable
        shadowView = findViewById(R.id.shadow_view)
        scaleView = findViewById(R.id.scale_view)
        GameInfo.setGifIconPicUrl(iconView, mGameDto.dynamicIcon, mGameDto.iconUrl, ColorDrawable(0xffedeff7.toInt()))

        // Default position: docked left, with its bottom 26dp above the screen bottom; with 3 px
        // per dp on a 2400px-tall screen, top = 2400 - (660 + 78) = 1662.
        hiddenLeftMargin = 0 - hideOffset
        initialTopMargin = getMScreenHeight() - (viewHeight + bottomOffset)

        initParams()

        // A press becomes a drag once the finger moves more than 20dp from where it went down.
        touchSlop = ScreenUtils.resourcesDpToPx(mContext.resources, 20f)
        setShadow()

        // Drop zone centred horizontally near the bottom. Assuming 3 px per dp on a 1080x2400
        // screen: rangeWidth = 540*1.1 = 594, so X runs 243..837; rangeHeight = (210+60)*1.1 = 297
        // and bottomShadowOffset = 240-60 = 180, so Y runs 1923..2220.
        val bottom = ScreenUtils.resourcesDpToPx(mContext.resources, 20f)
        val rangeWidth = ScreenUtils.resourcesDpToPx(mContext.resources, 180f).let {
            (it * 1.1).toInt()
        }
        val rangeHeight = ScreenUtils.resourcesDpToPx(mContext.resources, 70f).let {
            ((it + bottom) * 1.1).toInt()
        }
        val overBottom = ScreenUtils.resourcesDpToPx(mContext.resources, 80f)
        val bottomShadowOffset = overBottom - bottom
        // These companion fields are shared, so each new instance overwrites the zone for all
        // instances.
        rangeMinX = (getMScreenWidth() - rangeWidth) / 2
        rangeMaxX = (getMScreenWidth() + rangeWidth) / 2
        rangeMinY = getMScreenHeight() - rangeHeight - bottomShadowOffset
        rangeMaxY = rangeMinY + rangeHeight

        // Overwrites the shared saved margins with the stored ones, so a new instance starts where
        // the last one was left.
        initPositionFromFile()
    }

    /**
     * Stored as "left,top" in pixels; the default "-1,-1" gives the sentinel that show() reads as
     * no saved position.
     */
    private fun initPositionFromFile() {
        val positionStr = PreferenceHelper.getPrefs(context).getValue("game_back_position", "-1,-1") as String
        val strings = positionStr.split(",")
        savedLeftMargin = strings[0].toInt()
        savedTopMargin = strings[1].toInt()
    }

    /**
     * isLeft picks which side's corners grow from 0 to largeRadius while scaleView grows to 1.1x;
     * the other side is held at largeRadius. A running set is cancelled first so two presses never
     * animate together.
     */
    private fun playScaleAnimation(isLeft: Boolean) {
        if (actionDownScaleAnimatorSet.isRunning) {
            actionDownScaleAnimatorSet.cancel()
        }
        actionDownScaleAnimatorSet = AnimatorSet()
        val scaleXAnimator = ObjectAnimator.ofFloat(scaleView, "scaleX", 1f, 1.1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(scaleView, "scaleY", 1f, 1.1f)

        val cornerRadiusAnimator = ValueAnimator.ofFloat(0f, largeRadius).apply {
            addUpdateListener { animator ->
                val cornerRadius = animator.animatedValue as Float
                if (isLeft) {
                    updateCorners(cornerRadius, largeRadius)
                } else {
                    updateCorners(largeRadius, cornerRadius)
                }
            }
        }

        actionDownScaleAnimatorSet.duration = 320L
        actionDownScaleAnimatorSet.interpolator = PathInterpolator(0.1f, 0f, 0.2f, 1f)
        actionDownScaleAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator, cornerRadiusAnimator)
        actionDownScaleAnimatorSet.start()
    }

    /**
     * Writes the shared margins that updateWindowManager last copied from mLayerParam.
     */
    private fun savePositionToFile() {
        PreferenceHelper.getPrefs(context).putValueNow("game_back_position", savedLeftMargin.toString() + "," + savedTopMargin)
    }

    /**
     * GradientDrawable takes x,y radius pairs in order top-left, top-right, bottom-right,
     * bottom-left, so leftRadius lands on both left corners and rightRadius on both right corners.
     */
    private fun updateCorners(leftRadius: Float, rightRadius: Float) {
        backgroundDrawable?.cornerRadii = floatArrayOf(
                leftRadius, leftRadius, rightRadius, rightRadius,
                rightRadius, rightRadius, leftRadius, leftRadius
        )
        backgroundDrawable?.let { backgroundView?.background = it }
    }

    /**
     * Applies mLayerParam through the parent of layerView, the same parent show() added this view
     * to, then mirrors the margins into the shared saved fields for the next save.
     */
    private fun updateWindowManager() {
        layerView?.let {
            (it.parent as ViewGroup).updateViewLayout(this, mLayerParam)
        }
        savedLeftMargin = mLayerParam!!.leftMargin
        savedTopMargin = mLayerParam!!.topMargin
    }

    /**
     * Snaps to the nearer side: left when the view's centre is left of screen centre. With width
     * 1080 and viewWidth 276, the threshold is 540-138 = 402; leftMargin 300 goes left to -60,
     * while 500 goes right to 1080-276+60 = 864.
     */
    private fun weltLR() {
        if (actionDownScaleAnimatorSet.isRunning) {
            actionDownScaleAnimatorSet.cancel()
        }
        mLayerParam?.let {
            val isLeft = it.leftMargin < getMScreenWidth() / 2 - viewWidth / 2
            Logger2.debug("GameBackFloatingView", "weltLR isLeft = $isLeft")
            // Both targets leave hideOffset of the view off-screen.
            val targetX = if (isLeft) 0 - hideOffset else getMScreenWidth() - viewWidth + hideOffset
            edgeAnimator = ValueAnimator.ofInt(it.leftMargin, targetX).apply {
                addUpdateListener { animator ->
                    val value = animator.animatedValue as Int
                    it.leftMargin = value
                    // Each frame pushes the new margin to the parent and updates the shared saved
                    // margins.
                    updateWindowManager()
                }
            }
            val delta = targetX - it.leftMargin

            val scaleXAnimator = ObjectAnimator.ofFloat(scaleView, "scaleX", 1.1f, 1f)
            val scaleYAnimator = ObjectAnimator.ofFloat(scaleView, "scaleY", 1.1f, 1f)
            val cornerAnimator = ValueAnimator.ofFloat(largeRadius, 0f)
            cornerAnimator.addUpdateListener {
                val cornerRadius = it.animatedValue as Float
                if (isLeft) {
                    updateCorners(cornerRadius, largeRadius)
                } else {
                    updateCorners(largeRadius, cornerRadius)
                }
            }
            // Only the end of the corner animation saves the position, after the slide has reached
            // its target.
            cornerAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    savePositionToFile()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })

            val animatorSet = AnimatorSet()
            // Duration in ms is half the slide distance, using integer division: from 300 to -60
            // gives |-360/2| = 180ms; no movement gives 0.
            animatorSet.duration = (Math.abs(delta / 2)).toLong()
            animatorSet.interpolator = PathInterpolator(0.2f, 0f, 0.1f, 1f)
            animatorSet.playTogether(scaleXAnimator, scaleYAnimator, edgeAnimator, cornerAnimator)
            animatorSet.start()
        }
    }

    /**
     * Plays the base class dismiss animation and sends SuspendWindowManager a GameBackDto with no
     * config and showSuspendWindow false.
     */
    fun dismissFloatView() {
        isShowing = false
        playAnimator(true, false, 0L, 2)
        val dto = GameBackDto()
        dto.setBuoyGameConfigRsp(null)
        dto.setShowSuspendWindow(false)
        SuspendWindowManager.getInstance()?.createSuspendWindow(dto, context)
    }

    /**
     * Re-docks without animation: keeps the current side, restores the saved top and squares the
     * corners on the edge side.
     */
    fun updateEdgeLayout() {
        layerView?.let {
            val isLeft = mLayerParam?.leftMargin!! < getMScreenWidth() / 2 - viewWidth / 2
            mLayerParam!!.leftMargin = if (isLeft) hiddenLeftMargin else getMScreenWidth() - viewWidth + hideOffset
            mLayerParam!!.topMargin = savedTopMargin
            // A left margin beyond half the width means right-docked, so the left corners are
            // rounded and the right ones square; otherwise the reverse.
            if (mLayerParam!!.leftMargin > getMScreenWidth() / 2) {
                backgroundDrawable?.cornerRadii = floatArrayOf(
                    largeRadius, largeRadius, smallRadius, smallRadius,
                    smallRadius, smallRadius, largeRadius, largeRadius
                )
            } else {
                backgroundDrawable?.cornerRadii = floatArrayOf(
                    smallRadius, smallRadius, largeRadius, largeRadius,
                    largeRadius, largeRadius, smallRadius, smallRadius
                )
            }
            backgroundDrawable?.let { drawable -> backgroundView?.background = drawable }
            (it.parent as ViewGroup).updateViewLayout(this, mLayerParam)
        }
    }

    fun show() {
        Logger2.debug("GameBackFloatingView", "showFloat")
        isShowing = true
        // Either margin at -1 means nothing was saved, so the default left-docked position is used
        // and recorded.
        if (savedLeftMargin == -1 || savedTopMargin == -1) {
            mLayerParam!!.leftMargin = hiddenLeftMargin
            mLayerParam!!.topMargin = initialTopMargin
            savedLeftMargin = mLayerParam!!.leftMargin
            savedTopMargin = mLayerParam!!.topMargin
        } else {
            mLayerParam!!.leftMargin = savedLeftMargin
            mLayerParam!!.topMargin = savedTopMargin
        }
        if (mLayerParam!!.leftMargin > getMScreenWidth() / 2) {
            backgroundDrawable?.cornerRadii = floatArrayOf(
                    largeRadius, largeRadius, smallRadius, smallRadius,
                    smallRadius, smallRadius, largeRadius, largeRadius
            )
        } else {
            backgroundDrawable?.cornerRadii = floatArrayOf(
                    smallRadius, smallRadius, largeRadius, largeRadius,
                    largeRadius, largeRadius, smallRadius, smallRadius
            )
        }
        backgroundDrawable?.let { backgroundView?.background = it }
        // Inserted at index 1 of the layer's parent, so that parent must already have at least one
        // child.
        layerView?.let {
            (it.parent as ViewGroup).addView(this, 1, mLayerParam)
        }
    }

    /**
     * The given view must already sit in a ViewGroup, since show() casts its parent.
     */
    fun attachToLayer(view: View) {
        layerView = view
        show()
    }


    /**
     * Only the dismiss animation removes the view; other animation ends leave it attached.
     */
    override fun onAnimationEndOrCanceled(isDismissAnim: Boolean) {
        if (isDismissAnim) {
            layerView?.let {
                (it.parent as ViewGroup).removeView(this)
            }
        }
    }

    override fun onDetachedFromWindow() {
        // 在这里停止ValueAnimator
        edgeAnimator?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }

        // 调用父类的onDetachedFromWindow方法
        super.onDetachedFromWindow()
    }

    /**
     * Events flow DOWN, MOVE, then UP or CANCEL; mLayerParam must be non-null, because DOWN reads
     * it with !!.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 停止正在运行的动画
                edgeAnimator?.let {
                    if (it.isRunning) {
                        it.cancel()
                    }
                }
                isPressed = true
                isDragging = false
                downRawX = event.rawX.toInt()
                downRawY = event.rawY.toInt()
                downLeftMargin = mLayerParam!!.leftMargin
                downTopMargin = mLayerParam!!.topMargin

                // The scale animation rounds the corners on the side where the finger went down.
                playScaleAnimation(downRawX < getMScreenWidth() / 2)
            }
            MotionEvent.ACTION_MOVE -> {
                rawX = event.rawX.toInt()
                rawY = event.rawY.toInt()

                // Position is down margin plus finger travel; it is applied only after the slop is
                // exceeded.
                var newLeftMargin = downLeftMargin + rawX - downRawX
                var newTopMargin = downTopMargin + rawY - downRawY

                if (Math.abs(rawX - downRawX) > touchSlop
                        || Math.abs(rawY - downRawY) > touchSlop
                ) {
                    touchCallBack?.onTouchMoving()
                    isDragging = true
                    mLayerParam?.let {
                        it.leftMargin = newLeftMargin
                        // Top is clamped between the status bar and the screen bottom minus the
                        // view height; the left margin is not clamped.
                        if (newTopMargin < getStatusBarHeight()) {
                            it.topMargin = getStatusBarHeight()
                        } else if (newTopMargin > getMScreenHeight() - getHeight()) {
                            it.topMargin = getMScreenHeight() - getHeight()
                        } else {
                            it.topMargin = newTopMargin
                        }
                    }
                    updateWindowManager()

                    var xCenter: Float = mLayerParam!!.leftMargin + touchOffsetX
                    var yCenter: Float = mLayerParam!!.topMargin + touchOffsetY

                    // isTouchInArea makes onTouchMoveIn and onTouchMoveOut fire once per crossing
                    // of the zone boundary, not on every move.
                    if (rangeMinX <= xCenter.toInt() && xCenter.toInt() <= rangeMaxX &&
                            rangeMinY <= yCenter.toInt() && yCenter.toInt() <= rangeMaxY) {
                        if (!isTouchInArea) {
                            isTouchInArea = true
                            touchCallBack!!.onTouchMoveIn()
                        }
                    } else {
                        if (isTouchInArea) {
                            isTouchInArea = false
                            touchCallBack!!.onTouchMoveOut()
                        }
                    }
                } else {
                    // A finger that comes back within the slop clears dragging, so the event goes
                    // to super again.
                    isDragging = false
                }
            }
            MotionEvent.ACTION_UP -> {
                // Released inside the drop zone: the callback gets onDismiss then onTouchUp, and
                // there is no edge snap.
                if (isTouchInArea) {
                    isTouchInArea = false
                    touchCallBack!!.onDismiss()
                    touchCallBack!!.onTouchUp()
                } else {
                    touchCallBack!!.onTouchUp()

                    // Pressed state is cleared here only after a drag; a plain tap leaves press
                    // and click handling to super.
                    if (isDragging) {
                        isPressed = false
                    }
                    weltLR()
                }
            }
            // A cancelled gesture drops zone state and always snaps back to an edge.
            MotionEvent.ACTION_CANCEL -> {
                isTouchInArea = false
                touchCallBack?.onTouchUp()
                isPressed = false
                weltLR()
            }
        }
        return isDragging || super.onTouchEvent(event)
    }

    /**
     * The shadow is a ShadowDrawable on shadowView, drawn with a software layer; if building it
     * throws, the error is logged and no shadow is set.
     */
    fun setShadow() {
        val shadowRadius = DensityUtil.dpToPx(getContext(), 20f)
        val shadowColor: Int = ColorParser.parseColor("#14000000") // parse shadow color string
        val shadowCornerRadius: Float = DensityUtil.dpToPx(getContext(), 12f).toFloat()
        try {
            val shadowDrawable = ShadowDrawable.Builder().setCornerRadius(shadowCornerRadius.toInt()).setColor(shadowColor).setSpread(shadowRadius).setBlurStyle(ShadowDrawable.BLUR_NORMAL)
                    .build()
            shadowView?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            shadowView?.let { ViewCompat.setBackground(it, shadowDrawable) }
        } catch (ex: Exception) {
            Logger2.error("GameBackFloatingView", "error: " + ex.message)
        }
    }

    /**
     * A null gameDto passes null icon URLs; the alpha is reset to full opacity.
     */
    fun update(gameDto: GameDto?) {
        GameInfo.setGifIconPicUrl(iconView, gameDto?.dynamicIcon, gameDto?.iconUrl, ColorDrawable(0xffedeff7.toInt()))
        iconView?.alpha = 1f
    }

    fun getActionDownScaleAnimationSet(): AnimatorSet {
        return actionDownScaleAnimatorSet
    }

    fun getITouchCallBack(): ITouchCallBack? {
        return touchCallBack
    }

    fun isShow(): Boolean {
        return isShowing
    }

    fun setITouchCallBack(iTouchCallBack: ITouchCallBack?) {
        this.touchCallBack = iTouchCallBack
    }

    /**
     * During a drag onTouchMoving fires on every move past the slop, the MoveIn and MoveOut calls
     * fire on zone crossings, and on release onDismiss comes before onTouchUp.
     */
    interface ITouchCallBack {
        fun onTouchUp()

        fun onTouchMoveIn()

        fun onTouchMoveOut()

        fun onDismiss()

        fun onTouchMoving()
    }

    /**
     * State shared by every instance in the process: the saved margins and drop zone outlive any
     * one view, and isTouchInArea carries between gestures.
     */
    companion object {
        private var isTouchInArea = false
        private var savedLeftMargin = -1
        private var savedTopMargin = -1
        private var rangeMinX: Int = -1
        private var rangeMaxX: Int = -1
        private var rangeMinY: Int = -1
        private var rangeMaxY: Int = -1
    }
}
