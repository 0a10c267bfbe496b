/*
 * Turns a long press on a list item view into a drag: a delayed task on the main thread starts the
 * drag, a copy view from the callback is added to the window's root ViewGroup, and that copy
 * follows the finger by changing its margins. Every move hit-tests the finger point against the
 * drop zones and moves the highlight between them. On release, endDrag plays a return animation to
 * the item when no zone is under the finger; otherwise it hands the zone to onDragEnd, and the
 * public fade-out or success animations can finish the copy. The current item, item view, copy and
 * zone are shared by the touch handlers, animation listeners and public methods, so the order of
 * calls decides what each of them still finds.
 */
package app.drag

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.garberex.appcompat.animation.c_2
import com.garberex.appcompat.animation.f_2
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils

import kotlin.math.abs

import logging.Logger2

/**
 * 通用拖拽工具类，封装长按触发、浮动视图、拖拽手势、高亮检测、回归动画。
 *
 * 使用方式：
 * 1. 实现 DragCallback 接口处理拖拽生命周期
 * 2. 通过 addDropZone() 添加 DropZone
 * 3. 在 RecyclerView Item 的 OnTouchListener 中调用 handleTouchEvent()
 */
class DragHelper<T>(
    private val config: DragConfig,
    private val callback: DragCallback<T>
) {

    /**
     * Main-looper handler that delays the long-press task, so the task runs on the same thread as
     * the touch handlers and animation listeners that share these fields.
     */
    private val handler = Handler(Looper.getMainLooper())

    /** 当前是否正在拖拽 */
    var isDragging = false
        private set
    /**
     * True from the start of returnToOriginalPosition until its move animation ends; while it is
     * set, endDrag keeps the floatingView reference instead of clearing it.
     */
    private var isAnimatingReturn = false
    /**
     * Set on every ACTION_DOWN; cleared by endDrag after a drop, or by the return animation's end
     * listener if no newer press arrived in the meantime.
     */
    private var currentItem: T? = null
    private var currentItemView: View? = null
    /**
     * View built by callback.createFloatingView and added to the root ViewGroup; null until a drag
     * creates it, and null again after removeFloatingView or after endDrag handles a drop.
     */
    private var floatingView: View? = null
    /**
     * True while animateDropFadeOut fades the original view; endDrag checks it so it does not
     * reset the alpha and grey filter partway through that fade.
     */
    private var isFadingOut = false

    /** 长按手指按下时的原始坐标 */
    private var downRawX = 0f
    /**
     * Screen coordinates; every ACTION_MOVE measures its drift against these to decide whether to
     * cancel the long press.
     */
    private var downRawY = 0f

    /** floatingView 左上角相对于手指的偏移 */
    private var touchOffsetX = 0f
    /**
     * Example: pressing at raw (300, 800) on an item whose screen origin is (250, 760) gives (50,
     * 40), so the copy keeps the same point under the finger.
     */
    private var touchOffsetY = 0f

    /**
     * A new instance replaces this on every ACTION_DOWN; the return animation compares identity
     * with it to tell whether another press began while it ran.
     */
    private var longPressRunnable: Runnable? = null
    /**
     * Zone under the finger at the last move, or null; endDrag reads it to choose between the
     * return animation and a drop.
     */
    private var currentDropZone: DropZone? = null

    /** 按优先级排序的放置区域列表 */
    private val dropZones = mutableListOf<DropZone>()

    // region Public API ================================================================

    /**
     * 添加一个放置区域（添加后自动按优先级升序排序）
     * @param zone 放置区域定义
     */
    fun addDropZone(zone: DropZone) {
        // Adding the same zone twice keeps both entries; after the sort, list order rather than
        // insertion order decides which overlapping zone wins.
        dropZones.add(zone)
        // 按优先级升序排列
        if (dropZones.size > 1) {
            // Ascending order puts the smallest priority value first, so priority 0 wins over
            // priority 1 where they overlap; the sort is stable, so equal priorities keep their
            // insertion order.
            dropZones.sortWith(compareBy { it.priority })
        }
    }

    /** 清除所有放置区域 */
    fun clearDropZones() {
        // Only empties the list; a zone that is still highlighted or stored as currentDropZone is
        // not unhighlighted here.
        dropZones.clear()
    }

    /**
     * 处理每个 Item 的触摸事件
     * 在 RecyclerView Item 的 OnTouchListener 中调用
     *
     * @return true 表示消费了事件（拖拽进行中），false 表示未处理
     */
    fun handleTouchEvent(v: View, event: MotionEvent, item: T): Boolean {
        // The full action value is compared, so actions for a second pointer match no branch and
        // return false.
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> onActionDown(v, event, item)
            MotionEvent.ACTION_MOVE -> onActionMove(v, event)
            // Cancel is handled like up, so a parent that takes over the gesture still ends the
            // drag and removes the pending long press.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onActionUpOrCancel(v, event)
            else -> false
        }
    }

    /** 手动触发归位动画 */
    fun triggerReturnToOriginalPosition() {
        // Both references exist during a drag and, after a release outside every zone, until the
        // return animation ends; after a drop endDrag clears them, so this only logs a warning.
        val itemView = currentItemView
        val fv = floatingView
        if (itemView != null && fv != null) {
            Logger2.debug(TAG, "triggerReturnToOriginalPosition: 手动触发回归动画")
            returnToOriginalPosition(itemView, fv)
            return
        }
        Logger2.warn(TAG, "triggerReturnToOriginalPosition: itemView或floatingView为null，无法执行")
    }

    // endregion

    // region Touch Handling =========================================================

    /**
     * ACTION_DOWN：记录起始坐标，设置长按检测 Runnable
     */
    private fun onActionDown(view: View, event: MotionEvent, item: T): Boolean {
        // 记录按下坐标，用于后续计算 move 偏移量
        downRawX = event.rawX
        downRawY = event.rawY
        // Resetting here means each press starts out waiting for the long press, even if an
        // earlier drag was never ended.
        isDragging = false
        currentItem = item
        currentItemView = view

        // 调试日志：记录 itemView 位置和手指偏移
        val itemViewLocation = IntArray(2)
        // This location and the relative touch point feed only the debug log; the offset used for
        // dragging is computed later in createFloatingView.
        view.getLocationOnScreen(itemViewLocation)
        val touchX = event.x  // 手指在 itemView 内的相对 x 坐标
        val touchY = event.y  // 手指在 itemView 内的相对 y 坐标

        logDebug("ACTION_DOWN: rawXY=($downRawX, $downRawY), " +
                "itemViewXY=(${itemViewLocation[0]}, ${itemViewLocation[1]}), " +
                "relativeXY=($touchX, $touchY), " +
                "itemViewSize=(${view.width}x${view.height})")

        // 如果有父容器，记录父容器信息
        view.parent?.let { parent ->
            if (parent is RecyclerView) {
                logDebug("ACTION_DOWN: RecyclerView padding=(${parent.paddingLeft}, ${parent.paddingTop}, " +
                        "${parent.paddingRight}, ${parent.paddingBottom})")
            }
        }

        // 创建长按检测任务
        longPressRunnable = Runnable {
            // The task is removed on a large move and on up/cancel, so it fires only when the
            // finger stays within the slop for the whole timeout; the flag check stops a second
            // start.
            if (!isDragging) {
                logDebug("Long press detected, starting drag")
                isDragging = true
                startDrag(view, item)
            }
        }
        // 延迟触发长按检测
        handler.postDelayed(longPressRunnable!!, config.longPressTimeout)
        // Returning true keeps the later MOVE and UP events of this gesture coming to this
        // listener, even before the long press fires.
        return true
    }

    /**
     * ACTION_MOVE：检测移动距离过大时取消长按；拖拽中更新浮动视图位置+触发回调
     */
    private fun onActionMove(view: View, event: MotionEvent): Boolean {
        // 计算移动距离
        val deltaX = abs(event.rawX - downRawX)
        val deltaY = abs(event.rawY - downRawY)
        // longPressThreshold is given in dp and converted with the view's resources; if it
        // resolves to 24 px, a 30 px drift on either axis cancels the press while 20 px does not.
        val touchSlop = ScreenUtils.resourcesDpToPx(
            view.context.resources,
            config.longPressThreshold
        )

        // Before the long press fires, moves are never consumed; movement within the slop leaves
        // the pending task in place.
        if (!isDragging) {
            // 移动距离超过阈值，取消长按检测（让 RecyclerView 处理滚动）
            if (deltaX > touchSlop || deltaY > touchSlop) {
                logDebug("ACTION_MOVE cancel long press, delta=($deltaX, $deltaY)")
                // Once removed, later moves keep returning false and isDragging stays false, so
                // this gesture can no longer become a drag.
                longPressRunnable?.let { handler.removeCallbacks(it) }
                return false
            }
            return false
        }

        // 拖拽中：更新浮动视图位置，触发移动回调
        logVerbose("ACTION_MOVE dragging at (${event.rawX}, ${event.rawY})")
        // The copy and the zone highlight are updated before onDragMove, so the highlight already
        // matches this point when the callback runs.
        updateFloatingViewPosition(event.rawX, event.rawY)
        // Passes the item captured at ACTION_DOWN with raw screen coordinates, the same system the
        // drop zones are tested in.
        currentItem?.let { callback.onDragMove(it, event.rawX, event.rawY) }
        return true
    }

    /** ACTION_UP / ACTION_CANCEL：清理状态，拖拽结束则触发 onDragEnd */
    private fun onActionUpOrCancel(view: View, event: MotionEvent): Boolean {
        logDebug("ACTION_UP/CANCEL isDragging=$isDragging at (${event.rawX}, ${event.rawY})")
        // 取消长按检测任务
        longPressRunnable?.let { handler.removeCallbacks(it) }

        // A release before the long press fires only removes the task and returns false;
        // currentItem and currentItemView keep the pressed item.
        if (isDragging) {
            endDrag(view, event.rawX, event.rawY)
            isDragging = false
            return true
        }
        return false
    }

    // endregion

    // region Drag Lifecycle ==========================================================

    /** 开始拖拽：禁止 RecyclerView 拦截触摸事件 → 原 itemView 半透明+变灰 → 创建浮动视图 */
    private fun startDrag(view: View, item: T) {
        // Order matters: the parent stops intercepting first, then the item is dimmed, the
        // callback is told, and createFloatingView reads the downRawX/Y stored by the press.
        logDebug("startDrag: item=$item")
        // 禁止 RecyclerView 拦截触摸事件，确保拖拽手势不被 RecyclerView 处理
        view.parent?.requestDisallowInterceptTouchEvent(true)

        // The same flag gates the alpha restore in the return animation and the style reset in
        // endDrag.
        if (config.enableAutoAlphaChange) {
            applyDraggingStyle(view, true)
        }

        // 触发拖拽开始回调
        callback.onDragStart(item, view)
        // 创建并添加浮动视图到根 ViewGroup
        createFloatingView(item, view)
    }

    /**
     * 结束拖拽：恢复触摸事件 → 检测放置区域 → 通知回调 → 触发落地动画或回归原位
     */
    private fun endDrag(view: View, eventX: Float, eventY: Float) {
        // Both early returns skip onDragEnd and leave currentItem, the copy and zone highlights as
        // they are; the second happens, for example, when createFloatingView found no root
        // ViewGroup.
        val item = currentItem
        if (item == null) {
            Logger2.error(TAG, "endDrag: currentItem is null")
            return
        }
        val fv = floatingView
        if (fv == null) {
            Logger2.error(TAG, "endDrag: floatingView is null")
            return
        }

        Logger2.debug(TAG, "endDrag: 开始处理，位置=($eventX, $eventY)")
        Logger2.debug(TAG, "endDrag: currentDropZone=${currentDropZone?.id}")
        Logger2.debug(TAG, "endDrag: floatingView位置=(${fv.x}, ${fv.y})")

        // 恢复 RecyclerView 拦截触摸事件
        view.parent?.requestDisallowInterceptTouchEvent(false)

        // 清除所有高亮
        dropZones.forEach { it.setHighlighted(false) }

        // 没有放到任何区域 → 回归原位
        if (currentDropZone == null) {
            Logger2.debug(TAG, "endDrag: 没有放到任何区域，准备播放回归原位置动画")
            // The return animation keeps using currentItemView and floatingView until it ends,
            // which is why the no-zone branch below leaves that state for its end listener.
            returnToOriginalPosition(view, fv)
        } else {
            Logger2.debug(TAG, "endDrag: 放到了区域 ${currentDropZone?.id}，不播放回归动画")
        }
        // 通知回调拖拽结束
        Logger2.debug(TAG, "endDrag: 通知回调 onDragEnd")
        // Runs after the return animation has started and while floatingView and currentItemView
        // are still set, so animateDropFadeOut or animateDropSuccess called inside onDragEnd still
        // find both; once a drop is handled below they are cleared and later calls return early.
        callback.onDragEnd(item, currentDropZone, eventX, eventY)

        // 处理完成后重置状态
        if (currentDropZone != null) {
            Logger2.debug(TAG, "endDrag: 有 dropZone，清理状态")
            // Example: a drop with no return animation running clears the zone, item, item view
            // and floatingView reference; a copy still fading is then removed by its own listener
            // through the parent-removal branch of removeFloatingView(fv).
            currentDropZone = null
            currentItem = null
            currentItemView = null

            // 如果没有播放归位动画，立即清空 floatingView 引用
            // 如果播放了归位动画，保留 floatingView 引用等待 returnToOriginalPosition 完成
            if (floatingView != null && !isAnimatingReturn) {
                Logger2.debug(TAG, "endDrag: 没有归位动画，立即清空 floatingView 引用")
                floatingView = null
            } else {
                Logger2.debug(TAG, "endDrag: 有归位动画或 floatingView 已清空，保留等待动画完成")
            }

            // 恢复半透明变灰（若未在执行淡出动画）
            if (config.enableAutoAlphaChange && !isFadingOut) {
                // If animateDropFadeOut was started from onDragEnd, isFadingOut is true here and
                // the original view keeps fading to zero instead of jumping back to alpha 1.
                applyDraggingStyle(view, false)
            }
        } else {
            // currentDropZone is already null here; currentItem, currentItemView and floatingView
            // stay set until the return animation's end listener clears them.
            Logger2.debug(TAG, "endDrag: 没有 dropZone，状态留给动画完成后处理")
            // 回归动画将自动清理
            currentDropZone = null
        }

        Logger2.debug(TAG, "endDrag: 处理完成")
    }

    // endregion

    // region Floating View ===========================================================

    /**
     * 创建浮动视图并添加到根 ViewGroup
     * 浮动视图使用 FrameLayout.LayoutParams + margin 定位（避免 RecyclerView 的 layoutParams 干扰）
     */
    private fun createFloatingView(item: T, view: View) {
        // 找到根 ViewGroup
        val rootViewGroup = findRootViewGroup(view) ?: return

        // Reached only after a root ViewGroup is found, so without one the callback never builds a
        // copy and floatingView stays null for the whole drag.
        val fv = callback.createFloatingView(item, view)

        // 获取 itemView 在屏幕上的位置
        val itemLocation = IntArray(2)
        // The copy is placed by margins in the root at the item's screen position, which lines the
        // two up when the root's origin is the screen origin.
        view.getLocationOnScreen(itemLocation)

        // 获取父容器（RecyclerView）的位置
        val parentContainer = view.parent
        if (parentContainer is RecyclerView) {
            val recyclerViewLocation = IntArray(2)
            parentContainer.getLocationOnScreen(recyclerViewLocation)
            logDebug("createFloatingView: RecyclerView location=(${recyclerViewLocation[0]}, ${recyclerViewLocation[1]}), " +
                    "padding=(L:${parentContainer.paddingLeft}, T:${parentContainer.paddingTop}, " +
                    "R:${parentContainer.paddingRight}, B:${parentContainer.paddingBottom})")
        }

        // 使用 FrameLayout.LayoutParams 布局，直接通过 margin 定位（绝对坐标）
        // 放在根 ViewGroup 中，确保不受 RecyclerView 的 padding 影响
        val fvLp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        fvLp.leftMargin = itemLocation[0]
        fvLp.topMargin = itemLocation[1]
        fv.layoutParams = fvLp
        rootViewGroup.addView(fv)

        // 计算手指按下时相对于 itemView 左上角的偏移（rawXY 是屏幕绝对坐标，itemLocation 也是屏幕绝对坐标）
        touchOffsetX = downRawX - itemLocation[0]
        // The offsets use downRawX/Y from the press, not the finger position when the long press
        // fired, so any drift within the slop becomes part of the grab point.
        touchOffsetY = downRawY - itemLocation[1]

        floatingView = fv

        logDebug("createFloatingView: floatingView.xy=(${fv.x}, ${fv.y}), " +
                "translation=(${fv.translationX}, ${fv.translationY}), " +
                "layoutParams.margin=(${fvLp.leftMargin}, ${fvLp.topMargin}), " +
                "itemView location=(${itemLocation[0]}, ${itemLocation[1]}), " +
                "itemView.size=(${view.width}x${view.height}), " +
                "floatingView.size=(${fv.width}x${fv.height}), " +
                "touchOffset=($touchOffsetX, $touchOffsetY)")
    }

    /**
     * 更新浮动视图位置
     * 使用 layoutParams.leftMargin/topMargin 定位（绝对坐标：屏幕坐标 - touchOffset）
     */
    private fun updateFloatingViewPosition(rawX: Float, rawY: Float) {
        val fv = floatingView
        if (fv == null) {
            logError("updateFloatingViewPosition: floatingView is null!")
            return
        }
        // If the copy's layout params are no longer FrameLayout.LayoutParams, its position is left
        // unchanged but the zone highlight below still tracks the finger.
        val fvLp = fv.layoutParams as? FrameLayout.LayoutParams
        if (fvLp != null) {
            // Example: with touch offset (50, 40), a finger at raw (420, 500) gives margins (370,
            // 460); toInt() truncates any fractional part toward zero.
            fvLp.leftMargin = (rawX - touchOffsetX).toInt()
            fvLp.topMargin = (rawY - touchOffsetY).toInt()
            // Reassigning layoutParams requests a new layout, which is what moves the copy;
            // changing the margin fields alone would not.
            fv.layoutParams = fvLp
        }
        // 检测手指位置是否进入某个放置区域，更新高亮状态
        updateDropZoneHighlight(rawX, rawY)
    }

    // endregion

    // region Drop Zone Detection ================================================

    /**
     * 检测触摸坐标落在哪个 DropZone（按列表顺序遍历，先匹配者优先）
     * 落在范围内 → 高亮该区域
     * 离开范围 → 取消高亮
     */
    private fun updateDropZoneHighlight(rawX: Float, rawY: Float) {
        // Hit-tests the finger point, not the copy's bounds, and takes the first match in priority
        // order, so overlapping zones resolve to the lowest priority value.
        val newDropZone = dropZones.firstOrNull { it.contains(rawX, rawY) }

        // Highlights change only on a transition: moving from zone A into B unhighlights A and
        // highlights B once, and staying inside B does nothing further.
        if (newDropZone != currentDropZone) {
            Logger2.debug(TAG, "updateDropZoneHighlight: dropZone 变化 ${currentDropZone?.id} -> ${newDropZone?.id}")
            currentDropZone?.setHighlighted(false)
            newDropZone?.setHighlighted(true)
            currentDropZone = newDropZone
        }
    }

    // endregion

    // region Return Animation =====================================================

    /**
     * 回归原位动画（放置区域外触发）
     *
     * 位置动画使用 PathInterpolator(0.17f, 0, 0.1f, 1f)，时长 300ms
     *
     * 动画三个属性同时执行：
     * 1. 原位置 itemView 透明度恢复：0.28f → 1.0f
     * 2. 浮动视图缩放：当前值 → 0.9090909f
     * 3. 浮动视图位置回到原位：通过 ValueAnimator 驱动 FrameLayout.LayoutParams 的 margin
     */
    private fun returnToOriginalPosition(view: View, fv: View) {
        Logger2.debug(TAG, "returnToOriginalPosition: ========== 开始 ==========")
        // 标记正在播放归位动画
        isAnimatingReturn = true
        Logger2.debug(TAG, "returnToOriginalPosition: 设置 isAnimatingReturn = true")

        // Given in dp and converted to pixels below; it is added to x and subtracted from y, so
        // the target sits right of and above the item's screen origin.
        val iconSize = 2.6f  // 图标居中偏移（dp）

        // 通过 getLocationOnScreen() 获取 itemView 在屏幕上的绝对位置，以图标中心定位
        val itemLocation = IntArray(2)
        view.getLocationOnScreen(itemLocation)
        val centerPosition = ScreenUtils.resourcesDpToPx(view.context.resources, iconSize)
        val targetX = itemLocation[0].toFloat() + centerPosition
        // Example: an item at screen (100, 400) with the offset resolving to 8 px gives a target
        // of (108.0, 392.0).
        val targetY = itemLocation[1].toFloat() - centerPosition

        Logger2.debug(TAG, "returnToOriginalPosition: 原icon位置=(${itemLocation[0]}, ${itemLocation[1]}), 居中偏移=${centerPosition}, 目标位置=($targetX, $targetY)")

        // 获取 RecyclerView 的 padding 用于调试
        val parentContainer = view.parent
        if (parentContainer is RecyclerView) {
            val recyclerViewLocation = IntArray(2)
            parentContainer.getLocationOnScreen(recyclerViewLocation)
            Logger2.debug(TAG, "returnToOriginalPosition: RecyclerView location=(${recyclerViewLocation[0]}, ${recyclerViewLocation[1]}), " +
                    "padding=(L:${parentContainer.paddingLeft}, T:${parentContainer.paddingTop}, " +
                    "R:${parentContainer.paddingRight}, B:${parentContainer.paddingBottom})")
        }

        Logger2.debug(TAG, "returnToOriginalPosition: itemView.size=(${view.width}x${view.height})")

        // 记录浮动视图当前状态（记录margin和实际位置）
        val startX = fv.x
        val startY = fv.y
        val startTx = fv.translationX
        val startTy = fv.translationY
        val screenLocation = IntArray(2)
        fv.getLocationOnScreen(screenLocation)

        // 使用 FrameLayout.LayoutParams，通过 margin 定位
        val fvLp = fv.layoutParams as? FrameLayout.LayoutParams
        if (fvLp == null) {
            Logger2.error(TAG, "returnToOriginalPosition: floatingView.layoutParams 不是 FrameLayout.LayoutParams！")
            return
        }

        // Starting from the current margins keeps the animation in the same coordinates that
        // updateFloatingViewPosition used.
        val startLeftMargin = fvLp.leftMargin
        val startTopMargin = fvLp.topMargin

        Logger2.debug(TAG, "returnToOriginalPosition: floatingView当前margin=($startLeftMargin, $startTopMargin)")
        Logger2.debug(TAG, "returnToOriginalPosition: floatingView.xy=($startX, $startY)")
        Logger2.debug(TAG, "returnToOriginalPosition: floatingView.translation=($startTx, $startTy)")
        Logger2.debug(TAG, "returnToOriginalPosition: floatingView实际屏幕位置=(${screenLocation[0]}, ${screenLocation[1]})")
        Logger2.debug(TAG, "returnToOriginalPosition: floatingView.size=(${fv.width}x${fv.height})")

        // 计算需要移动的距离（从当前margin到目标位置）
        val deltaLeft = targetX.toInt() - startLeftMargin
        // Continuing the example, a copy at margins (500, 900) heading for (108, 392) gives deltas
        // (-392, -508).
        val deltaTop = targetY.toInt() - startTopMargin

        Logger2.debug(TAG, "returnToOriginalPosition: 需要移动的距离=($deltaLeft, $deltaTop)")

        // 检查浮动视图是否还在视图树中
        if (fv.parent == null) {
            Logger2.error(TAG, "returnToOriginalPosition: floatingView已经没有父容器了！")
            return
        }
        Logger2.debug(TAG, "returnToOriginalPosition: 开始播放动画，时长=300ms")
        Logger2.debug(TAG, "returnToOriginalPosition: 动画从 margin=($startLeftMargin, $startTopMargin) 到 (${targetX.toInt()}, ${targetY.toInt()})")

        // All three animators use this 300 ms duration and are started in this call; only the move
        // animator's end listener cleans up state.
        val duration = 300L

        // 1. 原位置 itemView 透明度动画（0.28f → 1.0f）+ 恢复灰度
        if (config.enableAutoAlphaChange) {
            Logger2.debug(TAG, "returnToOriginalPosition: 播放原位置item透明度恢复动画，从 ${view.alpha} 到 1.0")
            val alphaAnim = AnimatorSet()
            alphaAnim.duration = duration
            alphaAnim.interpolator = f_2()
            // Alpha always starts at 0.28, the value applyDraggingStyle sets, rather than at the
            // view's current alpha.
            alphaAnim.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0.28f, 1.0f))
            alphaAnim.startDelay = 0
            // 在动画结束后恢复灰度滤镜
            alphaAnim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    Logger2.debug(TAG, "returnToOriginalPosition: 原位置item透明度动画结束，alpha=${view.alpha}")
                    if (view is ImageView) {
                        // The filter is cleared at the end rather than the start, so the item
                        // stays grey while it brightens.
                        view.colorFilter = null
                    }
                }
            })
            alphaAnim.start()
        }

        // 2. 浮动视图位置动画：通过 ValueAnimator 驱动 FrameLayout.LayoutParams 的 margin
        val returnRunnable = longPressRunnable
        val moveAnim = ValueAnimator.ofFloat(0f, 1f)
        moveAnim.duration = duration
        moveAnim.interpolator =
            PathInterpolator(0.17f, 0.0f, 0.1f, 1.0f)
        moveAnim.addUpdateListener { animator ->
            val progress = animator.animatedFraction
            // Example: with deltas (-392, -508) and an animated fraction of 0.5, the margins
            // become (304, 646); at 1.0 they reach the target exactly.
            val newLeftMargin = (startLeftMargin + deltaLeft * progress).toInt()
            val newTopMargin = (startTopMargin + deltaTop * progress).toInt()
            fvLp.leftMargin = newLeftMargin
            fvLp.topMargin = newTopMargin
            fv.layoutParams = fvLp

            // Logs only near multiples of 0.2 and near the end: 0.41 leaves a remainder of 0.01
            // and logs, while 0.30 leaves 0.10 and is skipped.
            if (progress % 0.2f < 0.05f || progress > 0.95f) {
                val progressPercent = String.format("%.2f", progress)
                Logger2.debug(TAG, "returnToOriginalPosition: 动画进度=$progressPercent, 当前margin=($newLeftMargin, $newTopMargin)")
            }
        }

        moveAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                Logger2.debug(TAG, "returnToOriginalPosition: margin动画开始")
            }

            override fun onAnimationEnd(animation: Animator) {
                Logger2.debug(TAG, "returnToOriginalPosition: margin动画结束")
                Logger2.debug(TAG, "returnToOriginalPosition: 最终margin=(${fvLp.leftMargin}, ${fvLp.topMargin})")

                // 记录最终位置（使用getLocationOnScreen避免RecyclerView padding影响）
                val finalLocation = IntArray(2)
                view.getLocationOnScreen(finalLocation)
                Logger2.debug(TAG, "returnToOriginalPosition: 动画结束时原视图位置=(${finalLocation[0]}, ${finalLocation[1]})")
                Logger2.debug(TAG, "returnToOriginalPosition: 当前 floatingView=$fv")

                // 记录浮动视图状态
                Logger2.debug(TAG, "returnToOriginalPosition: floatingView 状态: visibility=${fv.visibility}, alpha=${fv.alpha}, isAttachedToWindow=${fv.isAttachedToWindow}")
                Logger2.debug(TAG, "returnToOriginalPosition: floatingView 位置: x=${fv.x}, y=${fv.y}")
                Logger2.debug(TAG, "returnToOriginalPosition: floatingView 缩放: scaleX=${fv.scaleX}, scaleY=${fv.scaleY}")

                // 移除浮动视图（在动画完全结束后）
                Logger2.debug(TAG, "returnToOriginalPosition: 准备移除浮动视图")
                Logger2.debug(TAG, "returnToOriginalPosition: 取消浮动视图的所有动画")
                // Stops animations run through animate() or setAnimation before the copy leaves
                // the view tree; the ObjectAnimator scale set started below is not cancelled here.
                fv.animate().cancel()
                fv.clearAnimation()
                Logger2.debug(TAG, "returnToOriginalPosition: 动画已取消")
                // If floatingView still points at fv, this clears that reference too; otherwise
                // only fv is detached and a newer copy is left alone.
                removeFloatingView(fv)

                // 清理状态
                Logger2.debug(TAG, "returnToOriginalPosition: 清理状态")
                // If a new press happened meanwhile, currentItem and currentItemView belong to it
                // and are kept; otherwise the released item's state is cleared now.
                if (longPressRunnable === returnRunnable) {
                    currentItem = null
                    currentItemView = null
                }
                // 归位动画结束
                isAnimatingReturn = false
                Logger2.debug(TAG, "returnToOriginalPosition: 设置 isAnimatingReturn = false")
                Logger2.debug(TAG, "returnToOriginalPosition: ========== 完成 ==========")
            }
        })
        moveAnim.start()

        // 3. 浮动视图缩放动画（当前缩放 → 0.9090909f）
        val startScaleX = fv.scaleX
        // Starts from the copy's present scale, so any scale the callback gave it is animated down
        // to the fixed 0.9090909.
        val startScaleY = fv.scaleY
        Logger2.debug(TAG, "returnToOriginalPosition: 播放浮动视图缩放动画，从 ($startScaleX, $startScaleY) 到 (0.9090909, 0.9090909)")
        val scaleAnim = AnimatorSet()
        scaleAnim.duration = duration
        scaleAnim.interpolator = f_2()
        scaleAnim.playTogether(
            ObjectAnimator.ofFloat(fv, "scaleX", startScaleX, 0.9090909f),
            ObjectAnimator.ofFloat(fv, "scaleY", startScaleY, 0.9090909f)
        )
        scaleAnim.startDelay = 0
        // 添加缩放动画监听
        scaleAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                Logger2.debug(TAG, "returnToOriginalPosition: 缩放动画开始")
            }

            override fun onAnimationEnd(animation: Animator) {
                Logger2.debug(TAG, "returnToOriginalPosition: 浮动视图缩放动画结束")
                if (fv != null) {
                    Logger2.debug(TAG, "returnToOriginalPosition: 缩放动画结束，scale=(${fv.scaleX}, ${fv.scaleY})")
                } else {
                    Logger2.warn(TAG, "returnToOriginalPosition: 缩放动画结束时 floatingView 已经是 null")
                }
            }
        })
        Logger2.debug(TAG, "returnToOriginalPosition: 启动缩放动画")
        scaleAnim.start()

        Logger2.debug(TAG, "returnToOriginalPosition: 所有动画已启动，等待完成")
    }

    // endregion

    // region Drop Fade-Out Animation =============================================

    /**
     * 放置成功后的淡出动画：
     * 1. 原视图透明度 0.28f → 0f
     * 2. 浮动视图缩放 1.0f → 0.9f
     * 3. 浮动视图透明度 1.0f → 0.0f，结束后移除浮动视图
     */
    fun animateDropFadeOut() {
        // Acts only on the current floatingView; after endDrag has handled a drop it is null and
        // this returns without animating.
        val fv = floatingView ?: return
        val view = currentItemView

        // 标记正在执行淡出动画
        isFadingOut = true

        val duration = 300L

        // 0. 浮动视图缩放动画（1.0f → 0.9f）
        val scaleAnim = AnimatorSet()
        // The scale and alpha animators on the copy run side by side, and only the alpha one
        // removes the copy.
        scaleAnim.duration = duration
        scaleAnim.interpolator = f_2()
        scaleAnim.playTogether(
            ObjectAnimator.ofFloat(fv, "scaleX", 1.0f, 0.9f),
            ObjectAnimator.ofFloat(fv, "scaleY", 1.0f, 0.9f)
        )
        scaleAnim.startDelay = 0
        scaleAnim.start()

        // 1. 浮动视图透明度 1.0f → 0f，结束后移除浮动视图
        val fadeFvAnim = AnimatorSet()
        fadeFvAnim.duration = duration
        fadeFvAnim.interpolator = f_2()
        fadeFvAnim.playTogether(ObjectAnimator.ofFloat(fv, "alpha", 1.0f, 0.0f))
        // Removal goes through the private overload, so if floatingView was cleared or replaced
        // while fading, only this copy is detached.
        fadeFvAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                removeFloatingView(fv)
            }
        })
        fadeFvAnim.startDelay = 0
        fadeFvAnim.start()

        // 2. 原视图透明度 0.28f → 0f
        if (view != null) {
            val fadeViewAnim = AnimatorSet()
            fadeViewAnim.duration = duration
            fadeViewAnim.interpolator = f_2()
            // Starts from the fixed 0.28 of the dragging style and ends at 0; the item is then set
            // GONE, and nothing in this class makes it visible again.
            fadeViewAnim.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0.28f, 0.0f))
            fadeViewAnim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // 动画结束后设置 GONE，彻底移除
                    view.visibility = View.GONE
                    // 动画结束，清除标志
                    isFadingOut = false
                }
            })
            fadeViewAnim.startDelay = 0
            fadeViewAnim.start()
        } else {
            // view 为 null 时同步清除标志
            isFadingOut = false
        }
    }

    // endregion

    // region Drop Success Animation =========================================================

    /**
     * 放置成功后的成功动画：
     * 1. 原视图透明度 0.28f → 1.0f（恢复不透明）
     * 2. 浮动视图透明度 1.0f → 0.0f，结束后移除浮动视图
     */
    fun animateDropSuccess() {
        // Unlike animateDropFadeOut this leaves isFadingOut alone, so endDrag's style reset still
        // runs when enableAutoAlphaChange is set.
        val fv = floatingView ?: return
        val view = currentItemView

        val duration = 300L

        // 0. 浮动视图缩放动画（1.0f → 0.9f，与 fadeOut 一致）
        val scaleAnim = AnimatorSet()
        scaleAnim.duration = duration
        scaleAnim.interpolator = c_2()
        scaleAnim.playTogether(
            ObjectAnimator.ofFloat(fv, "scaleX", 1.0f, 0.9f),
            ObjectAnimator.ofFloat(fv, "scaleY", 1.0f, 0.9f)
        )
        scaleAnim.startDelay = 0
        scaleAnim.start()

        // 1. 浮动视图透明度 1.0f → 0f，结束后移除浮动视图
        val fadeFvAnim = AnimatorSet()
        fadeFvAnim.duration = duration
        fadeFvAnim.interpolator = c_2()
        fadeFvAnim.playTogether(ObjectAnimator.ofFloat(fv, "alpha", 1.0f, 0.0f))
        fadeFvAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                removeFloatingView(fv)
            }
        })
        fadeFvAnim.startDelay = 0
        fadeFvAnim.start()

        // 2. 原视图透明度 0.28f → 1.0f + 灰度恢复
        if (view != null) {
            val restoreAlphaAnim = AnimatorSet()
            restoreAlphaAnim.duration = duration
            restoreAlphaAnim.interpolator = f_2()
            restoreAlphaAnim.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0.28f, 1.0f))
            restoreAlphaAnim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Forcing alpha 1 and removing the grey filter leaves the item in the same
                    // state that applyDraggingStyle(view, false) produces.
                    view.alpha = 1.0f
                    if (view is ImageView) {
                        view.colorFilter = null
                    }
                }
            })
            restoreAlphaAnim.startDelay = 0
            restoreAlphaAnim.start()
        }
    }

    // endregion

    // region Style / Helpers ===========================================================

    /**
     * 应用半透明+灰度效果
     * 降低 view 的透明度，并通过 ColorMatrixColorFilter 对 ImageView 应用灰度滤镜
     */
    private fun applyDraggingStyle(view: View, applyDisableStyle: Boolean) {
        // true dims to 0.28 and greys; false restores alpha 1 and clears any colour filter on an
        // ImageView, including one not set here.
        if (applyDisableStyle) {
            // 设置灰度滤镜（饱和度归零 = 灰度）
            val colorMatrix = ColorMatrix()
            // Saturation 0 maps every colour to its luminance, so the ImageView's content is shown
            // in grey.
            colorMatrix.setSaturation(0.0f)
            // 降低透明度到 0.28
            view.alpha = 0.28f
            // 对 ImageView 应用灰度滤镜
            if (view is ImageView) {
                // Other view types are only dimmed, since the colour filter is applied here only
                // through ImageView.
                view.colorFilter = ColorMatrixColorFilter(colorMatrix)
            }
        } else {
            // 恢复完全不透明
            view.alpha = 1.0f
            // 移除灰度滤镜
            if (view is ImageView) {
                view.colorFilter = null
            }
        }
    }

    /** Removes fv: through removeFloatingView while it is still the current floating view, else from its parent. */
    private fun removeFloatingView(fv: View) {
        // Example: after a drop cleared floatingView, a fade listener passing the old copy takes
        // the else branch and detaches just that copy.
        if (floatingView === fv) removeFloatingView() else (fv.parent as? ViewGroup)?.removeView(fv)
    }

    /** 移除浮动视图 */
    fun removeFloatingView() {
        floatingView?.let { fv ->
            Logger2.debug(TAG, "removeFloatingView: ===== 开始移除浮动视图 =====")
            Logger2.debug(TAG, "removeFloatingView: floatingView=$fv")
            Logger2.debug(TAG, "removeFloatingView: parent=${fv.parent}")
            Logger2.debug(TAG, "removeFloatingView: visibility=${fv.visibility}")
            Logger2.debug(TAG, "removeFloatingView: alpha=${fv.alpha}")
            Logger2.debug(TAG, "removeFloatingView: isAttachedToWindow=${fv.isAttachedToWindow}")

            // A copy that is already detached has no parent, so only a warning is logged; the
            // reference below is cleared in every case.
            val parent = fv.parent as? ViewGroup
            if (parent != null) {
                Logger2.debug(TAG, "removeFloatingView: 从父容器中移除，parent=$parent, childCount=${parent.childCount}")
                parent.removeView(fv)
                Logger2.debug(TAG, "removeFloatingView: 移除后 parent.childCount=${parent.childCount}")
            } else {
                Logger2.warn(TAG, "removeFloatingView: parent 不是 ViewGroup 或为 null，无法移除")
            }

            Logger2.debug(TAG, "removeFloatingView: 移除后 isAttachedToWindow=${fv.isAttachedToWindow}")
            Logger2.debug(TAG, "removeFloatingView: ===== 浮动视图已移除 =====")
        } ?: run {
            Logger2.warn(TAG, "removeFloatingView: floatingView 为 null，无需移除")
        }

        Logger2.debug(TAG, "removeFloatingView: 将 floatingView 引用设为 null")
        // Once cleared during a drag, updateFloatingViewPosition logs an error on each move and
        // endDrag returns early without onDragEnd.
        floatingView = null
        Logger2.debug(TAG, "removeFloatingView: floatingView 引用已清空")
    }

    /** 找到根 ViewGroup */
    private fun findRootViewGroup(view: View): ViewGroup? {
        // Climbs parent links while the parent is itself a View, stopping at the topmost view
        // whose parent is not a View, such as the window's view root.
        var v: View = view
        while (v.parent is View) {
            v = v.parent as View
        }
        // Returns null when that root is not a ViewGroup, and createFloatingView then builds no
        // copy.
        return v.rootView as? ViewGroup
    }

    // endregion

    // region Debug Helpers ===========================================================

    /** 调试日志（仅 debugLog=true 时输出） */
    private fun logDebug(message: String) {
        // Only these wrappers honour debugLog; the direct Logger2.debug calls in endDrag,
        // returnToOriginalPosition and removeFloatingView always log.
        if (config.debugLog) {
            Logger2.debug(TAG, message)
        }
    }

    /** 详细调试日志（仅 debugLog=true 时输出） */
    private fun logVerbose(message: String) {
        if (config.debugLog) {
            Logger2.verbose(TAG, message)
        }
    }

    /** 错误日志（始终输出） */
    private fun logError(message: String) {
        // Unlike the two wrappers above, errors ignore debugLog.
        Logger2.error(TAG, message)
    }

    // endregion

    companion object {
        /**
         * Tag shared by every log line of this class, whether or not debugLog gates it.
         */
        private const val TAG = "DragHelper"
    }
}
