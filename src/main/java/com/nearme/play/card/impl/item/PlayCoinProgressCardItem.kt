/*
 * Builds and binds a horizontally scrolling progress card: a track with one tick per task, a row
 * of reward chips above it and a row of duration labels below it. createView inflates the layout
 * and caches its child views in lateinit fields, so it must run before bindView. bindView clears
 * what the previous bind added. It then builds the rows at once if the track is already laid out;
 * otherwise it registers a one-shot layout listener, kept in pendingLayoutListener, that does the
 * same work later. Both paths size the rows from the task count and fill the track in proportion
 * to the nodes reached. They then post the margin, scroll-restore and auto-scroll steps, and
 * doScroll finally clamps the scroll position.
 */
package com.nearme.play.card.impl.item

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.card.bind.CardEventListener
import com.nearme.play.card.base.body.item.base.BaseCardItem
import com.nearme.play.card.base.dto.model.ResourceDto
import com.nearme.play.card.impl.R
import com.nearme.play.model.data.CardDto2
import com.nearme.play.model.data.TaskItemDto
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.standalone.uiwidget.QgShadowCardView
import logging.Logger2
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * containerView may be null; the shown code uses it only to supply the parent whose layout params
 * the inflated card receives.
 */
class PlayCoinProgressCardItem(private val containerView: View?) : BaseCardItem() {
    companion object {
        /**
         * Status 2 and status 3 both select the filled tick drawable in bindView; any other status
         * gets the empty one.
         */
        const val TASK_STATUS_WAITING_FOR_REWARD = 2
        const val TASK_STATUS_FINISHED = 3
        const val TAG = "PlayCoinProgressCardItem"

        /**
         * Returns a node's left offset along the track: index times width, or 0 whenever there is
         * at most one node. With width 133 and index 2 it gives 266.
         */
        private fun posByIndex(count: Int, width: Int, index: Int): Int {
            TraceWeaver.i(95567)
            val r = if (count <= 1) 0 else index * width
            TraceWeaver.o(95567)
            return r
        }

        /**
         * Scrolls to targetX after clamping it to the child's scroll range; returns without
         * scrolling if the scroll view has no child.
         */
        private fun doScroll(view: HorizontalScrollView, targetX: Int, smooth: Boolean) {
            TraceWeaver.i(95576)
            val child = view.getChildAt(0) ?: run {
                TraceWeaver.o(95576)
                return
            }
            // The range runs from 0 to child width minus viewport width and is never negative. For
            // example, with child 900 and viewport 300, targetX 700 scrolls to 600 and targetX -50
            // scrolls to 0.
            val maxScroll = max(0, child.measuredWidth - view.measuredWidth)
            val clamped = min(max(0, targetX), maxScroll)
            if (smooth) {
                // A smooth scroll longer than half the viewport jumps straight to the target and
                // then posts a smoothScrollTo to the same position; shorter ones animate directly.
                // From scrollX 0 with a 300 px viewport, a target of 400 jumps and a target of 100
                // animates.
                if (abs(view.scrollX - clamped) > view.measuredWidth / 2) {
                    view.scrollTo(clamped, 0)
                    view.post {
                        TraceWeaver.i(95575)
                        view.smoothScrollTo(clamped, 0)
                        TraceWeaver.o(95575)
                    }
                } else {
                    view.smoothScrollTo(clamped, 0)
                }
            } else {
                view.scrollTo(clamped, 0)
            }
            TraceWeaver.o(95576)
        }
    }

    init {
        TraceWeaver.i(95465)
        TraceWeaver.o(95465)
    }

    /**
     * Set in createView; reading any of these before it runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var root: QgShadowCardView
    private lateinit var scrollView: HorizontalScrollView
    private lateinit var rewardsRow: FrameLayout
    private lateinit var trackContainer: FrameLayout
    private lateinit var trackBg: View
    private lateinit var trackFg: View
    private lateinit var labelsRow: FrameLayout
    /**
     * Listener left by a bind that was still waiting for the track's layout. bindView removes it
     * before rebinding so that an older bind cannot add nodes after a newer one.
     */
    private var pendingLayoutListener: View.OnLayoutChangeListener? = null

    override fun createView(context: Context, i: Int): View {
        TraceWeaver.i(95470)
        // The card content view, when present, is passed as parent only to build layout params;
        // attachToRoot is false, so the card is not added to it here.
        root = LayoutInflater.from(context)
            .inflate(R.layout.play_coin_progress_card_item, containerView?.findViewById<ViewGroup>(R.id.card_component_content), false) as QgShadowCardView
        val margin = ScreenUtils.resourcesDpToPx(context.resources, 16f)
        // The top corners stay square and the top shadow is hidden, while the bottom corners get a
        // 16dp radius.
        root.setCardTLCornerRadius(0)
        root.setCardTRCornerRadius(0)
        root.setCardBLCornerRadius(margin)
        root.setCardBRCornerRadius(margin)
        root.setHideTopShadow(true)
        root.setHideBottomShadow(false)
        scrollView = root.findViewById<HorizontalScrollView>(R.id.pc_scroll)!!
        rewardsRow = root.findViewById<FrameLayout>(R.id.pc_rewards_row)!!
        trackContainer = root.findViewById<FrameLayout>(R.id.pc_track_container)!!
        trackBg = root.findViewById<View>(R.id.pc_track_bg)!!
        trackFg = root.findViewById<View>(R.id.pc_track_fg)!!
        labelsRow = root.findViewById<FrameLayout>(R.id.pc_labels_row)!!
        mItemRoot = root
        TraceWeaver.o(95470)
        return root
    }

    /**
     * Binds only CardDto2 data; any other ResourceDto returns without touching the views.
     */
    override fun bindView(itemView: View, position: Int, dto: ResourceDto, listener: CardEventListener?) {
        TraceWeaver.i(95490)
        val cardDto = dto as? CardDto2
        if (cardDto == null) {
            TraceWeaver.o(95490)
            return
        }
        Logger2.debug(TAG, "bindData $dto")

        // The scroll offset is read before the rows are cleared and restored in a later posted
        // step. An unlaid-out scroll view counts as 0, which skips the restore.
        val isLaidOut = ViewCompat.isLaidOut(scrollView)
        val savedScroll = if (isLaidOut) scrollView.scrollX else 0
        rewardsRow.removeAllViews()
        labelsRow.removeAllViews()
        // Clearing the track also removes its two bar views, so they are added back, while the old
        // ticks stay dropped.
        trackContainer.removeAllViews()
        trackContainer.addView(trackBg)
        trackContainer.addView(trackFg)
        pendingLayoutListener?.let { trackContainer.removeOnLayoutChangeListener(it) }
        pendingLayoutListener = null

        val tasks = cardDto.items
        // At least 1, so an empty list gives zero-width track bars and the loops add no nodes.
        val taskSize = maxOf(tasks.size, 1)

        val edgePadding = ScreenUtils.dpToPx(itemView.context, 16f)
        // Builds immediately only when the track has a size and no pending layout, because tick
        // positions read trackContainer.height; otherwise the work waits for the track's next
        // layout.
        if (ViewCompat.isLaidOut(trackContainer) && !trackContainer.isLayoutRequested) {
            val nodeWidth = ScreenUtils.dpToPx(itemView.context, 133f)
            val rowHeight = ScreenUtils.dpToPx(itemView.context, 8f)
            // Track width is one nodeWidth gap per pair of adjacent nodes, plus rowHeight and
            // edgePadding on each side. With 4 tasks, in dp, that is 133*3 + 16 + 32 = 447.
            val fullWidth = nodeWidth * (taskSize - 1) + rowHeight * 2 + edgePadding * 2
            val iconSize = ScreenUtils.dpToPx(itemView.context, 14f)
            val labelWidth = ScreenUtils.dpToPx(itemView.context, 38f)
            val viewportWidth = ScreenUtils.dpToPx(itemView.context, 82f)

            trackContainer.layoutParams = trackContainer.layoutParams.apply { width = fullWidth }
            rewardsRow.layoutParams = rewardsRow.layoutParams.apply { width = fullWidth + edgePadding }
            labelsRow.layoutParams = labelsRow.layoutParams.apply { width = edgePadding + fullWidth }
            trackBg.layoutParams = (trackBg.layoutParams as FrameLayout.LayoutParams).apply {
                leftMargin = rowHeight
                width = nodeWidth * (taskSize - 1)
            }
            // The foreground bar starts empty and gets its real width after all nodes have been
            // counted.
            trackFg.layoutParams = (trackFg.layoutParams as FrameLayout.LayoutParams).apply {
                leftMargin = rowHeight
                width = 0
            }

            // Each reached node adds a full segment, a node in progress adds half a segment
            var progress = 0f
            // Progress is always compared against the last task's currentProgress. Being lazy, it
            // is read only when a second task exists, so a single-task list never touches it.
            val currentProgress by lazy { tasks[taskSize - 1].currentProgress }
            tasks.forEachIndexed { index, item ->
                if (index > 0) {
                    val lastItem = tasks[index - 1]
                    // Example: totals 60, 120 and 180 with currentProgress 150. Index 1 adds 1
                    // because 150 >= 120, and index 2 adds 0.5 because 150 lies between 120 and
                    // 180, giving 1.5. A value exactly equal to the previous total, such as 120 at
                    // index 2, adds 0.
                    progress += when {
                        currentProgress > lastItem.totalProgress && currentProgress < item.totalProgress -> 0.5f
                        currentProgress >= item.totalProgress -> 1f
                        else -> 0f
                    }
                }
                Logger2.debug(TAG, "PlayCoinProgressCardBody bindData index $index progress $progress item $item")
                val statusRes = if (item.userTaskDto.status == TASK_STATUS_WAITING_FOR_REWARD || item.userTaskDto.status == TASK_STATUS_FINISHED) {
                    R.drawable.shape_play_task_receive_state
                } else {
                    R.drawable.shape_play_task_no_receive_state
                }
                // Left edge of the tick; the reward chip and label offsets are anchored on the
                // same value.
                val centerX = posByIndex(taskSize, nodeWidth, index)

                val tick = View(itemView.context)
                val lp = FrameLayout.LayoutParams(iconSize, iconSize).apply {
                    leftMargin = centerX
                    // Inside apply, height is the tick's own height, so this centers the tick
                    // vertically in the track's current measured height.
                    topMargin = (trackContainer.height / 2f - height / 2f).toInt()
                }
                tick.layoutParams = lp
                tick.background = itemView.context.getDrawable(statusRes)
                trackContainer.addView(tick)

                createHorizontalContainer(itemView.context, rewardsRow, "+${item.awardAmount}", index == 0, centerX, rowHeight)

                val desc = TextView(itemView.context).apply {
                    this.text = root.context.resources.getString(R.string.welfare_multi_task_node_duration, (item.totalProgress / 60).toString())
                    this.setTextColor(itemView.resources.getColor(R.color.common_card_sub_title_color))
                    this.textSize = 10f
                    this.setLines(1)
                    this.gravity = Gravity.CENTER
                    this.layoutParams = FrameLayout.LayoutParams(labelWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                    this.minimumWidth = 0
                }
                labelsRow.addView(desc)
                // The offset is applied in a posted step after the label is attached. The first
                // label starts at centerX plus rowHeight/2; later ones are centered on the tick
                // and shifted by 2*rowHeight, for example 133 - 19 + 7 + 16 = 137dp at index 1.
                desc.post {
                    TraceWeaver.i(95334)
                    (desc.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        leftMargin = (if (index == 0) centerX else (centerX - labelWidth / 2 + iconSize / 2)) + (if (index == 0) rowHeight / 2 else rowHeight * 2)
                    }
                    desc.requestLayout()
                    TraceWeaver.o(95334)
                }
            }

            // The fill is the reached fraction of the background bar, which reduces to nodeWidth
            // times progress; progress 1.5 gives 1.5 nodeWidths. With one task the float division
            // is 0/0, the product is NaN, and toInt gives 0.
            val progressWidth = (nodeWidth * (taskSize - 1) * (progress / (taskSize - 1))).toInt()
            trackFg.layoutParams = (trackFg.layoutParams as FrameLayout.LayoutParams).apply {
                leftMargin = rowHeight
                width = progressWidth
            }
            trackFg.requestLayout()

            // Adds edgePadding on both sides of the track in a posted step, then restores the
            // offset saved before clearing, but only if the scroll view is laid out.
            trackContainer.post {
                TraceWeaver.i(95366)
                (trackContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    rightMargin = edgePadding
                    leftMargin = edgePadding
                }
                trackContainer.requestLayout()
                if (savedScroll > 0) {
                    if (ViewCompat.isLaidOut(scrollView)) {
                        scrollView.scrollTo(savedScroll, 0)
                    }
                }
                TraceWeaver.o(95366)
            }

            // With more than three tasks, a second post on the same view scrolls so that the end
            // of the fill sits viewportWidth (82dp) from the left edge. doScroll clamps this
            // target.
            if (taskSize > 3) {
                trackContainer.post {
                    TraceWeaver.i(95391)
                    scrollToXWhenLaidOut(scrollView, progressWidth - viewportWidth)
                    TraceWeaver.o(95391)
                }
            }
        } else {
            // Lay out the nodes once the track has been measured
            pendingLayoutListener = object : View.OnLayoutChangeListener {
                // Repeats the immediate branch once the track has been laid out. It removes itself
                // first, so it runs only for the first layout after this bind, and by then
                // trackContainer.height is available for centering the ticks.
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    TraceWeaver.i(95188)
                    v.removeOnLayoutChangeListener(this)
                    val nodeWidth = ScreenUtils.dpToPx(itemView.context, 133f)
                    val rowHeight = ScreenUtils.dpToPx(itemView.context, 8f)
                    val fullWidth = nodeWidth * (taskSize - 1) + rowHeight * 2 + edgePadding * 2
                    val iconSize = ScreenUtils.dpToPx(itemView.context, 14f)
                    val labelWidth = ScreenUtils.dpToPx(itemView.context, 38f)
                    val viewportWidth = ScreenUtils.dpToPx(itemView.context, 82f)

                    trackContainer.layoutParams = trackContainer.layoutParams.apply { width = fullWidth }
                    rewardsRow.layoutParams = rewardsRow.layoutParams.apply { width = fullWidth + edgePadding }
                    labelsRow.layoutParams = labelsRow.layoutParams.apply { width = edgePadding + fullWidth }
                    trackBg.layoutParams = (trackBg.layoutParams as FrameLayout.LayoutParams).apply {
                        leftMargin = rowHeight
                        width = nodeWidth * (taskSize - 1)
                    }
                    trackFg.layoutParams = (trackFg.layoutParams as FrameLayout.LayoutParams).apply {
                        leftMargin = rowHeight
                        width = 0
                    }

                    var progress = 0f
                    val currentProgress by lazy { tasks[taskSize - 1].currentProgress }
                    tasks.forEachIndexed { index, item ->
                        if (index > 0) {
                            val lastItem = tasks[index - 1]
                            progress += when {
                                currentProgress > lastItem.totalProgress && currentProgress < item.totalProgress -> 0.5f
                                currentProgress >= item.totalProgress -> 1f
                                else -> 0f
                            }
                        }
                        Logger2.debug(TAG, "PlayCoinProgressCardBody bindData index $index progress $progress item $item")
                        val statusRes = if (item.userTaskDto.status == TASK_STATUS_WAITING_FOR_REWARD || item.userTaskDto.status == TASK_STATUS_FINISHED) {
                            R.drawable.shape_play_task_receive_state
                        } else {
                            R.drawable.shape_play_task_no_receive_state
                        }
                        val centerX = posByIndex(taskSize, nodeWidth, index)

                        val tick = View(itemView.context)
                        val lp = FrameLayout.LayoutParams(iconSize, iconSize).apply {
                            leftMargin = centerX
                            topMargin = (trackContainer.height / 2f - height / 2f).toInt()
                        }
                        tick.layoutParams = lp
                        tick.background = itemView.context.getDrawable(statusRes)
                        trackContainer.addView(tick)

                        createHorizontalContainer(itemView.context, rewardsRow, "+${item.awardAmount}", index == 0, centerX, rowHeight)

                        val desc = TextView(itemView.context).apply {
                            this.text = root.context.resources.getString(R.string.welfare_multi_task_node_duration, (item.totalProgress / 60).toString())
                            this.setTextColor(itemView.resources.getColor(R.color.common_card_sub_title_color))
                            this.textSize = 10f
                            this.setLines(1)
                            this.gravity = Gravity.CENTER
                            this.layoutParams = FrameLayout.LayoutParams(labelWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                            this.minimumWidth = 0
                        }
                        labelsRow.addView(desc)
                        desc.post {
                            TraceWeaver.i(95334)
                            (desc.layoutParams as ViewGroup.MarginLayoutParams).apply {
                                leftMargin = (if (index == 0) centerX else (centerX - labelWidth / 2 + iconSize / 2)) + (if (index == 0) rowHeight / 2 else rowHeight * 2)
                            }
                            desc.requestLayout()
                            TraceWeaver.o(95334)
                        }
                    }

                    // Same fill rule as the immediate branch: nodeWidth times progress, and 0 for
                    // a single task.
                    val progressWidth = (nodeWidth * (taskSize - 1) * (progress / (taskSize - 1))).toInt()
                    trackFg.layoutParams = (trackFg.layoutParams as FrameLayout.LayoutParams).apply {
                        leftMargin = rowHeight
                        width = progressWidth
                    }
                    trackFg.requestLayout()

                    trackContainer.post {
                        TraceWeaver.i(95366)
                        (trackContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
                            rightMargin = edgePadding
                            leftMargin = edgePadding
                        }
                        trackContainer.requestLayout()
                        if (savedScroll > 0) {
                            if (ViewCompat.isLaidOut(scrollView)) {
                                scrollView.scrollTo(savedScroll, 0)
                            }
                        }
                        TraceWeaver.o(95366)
                    }

                    if (taskSize > 3) {
                        trackContainer.post {
                            TraceWeaver.i(95391)
                            scrollToXWhenLaidOut(scrollView, progressWidth - viewportWidth)
                            TraceWeaver.o(95391)
                        }
                    }
                    TraceWeaver.o(95188)
                }
            }.also { trackContainer.addOnLayoutChangeListener(it) }
        }
        TraceWeaver.o(95490)
    }

    /**
     * Adds one reward chip, an icon followed by text, to the given row (bindView passes
     * rewardsRow), then shifts it to line up with its tick after it is attached.
     */
    private fun createHorizontalContainer(context: Context, linearLayout: ViewGroup, text: String, isFirst: Boolean, centerX: Int, rowHeight: Int) {
        TraceWeaver.i(95557)
        // The chip is 48dp wide, 10dp wider than a duration label, so its centering offset uses
        // its own width.
        val labelWidth = ScreenUtils.dpToPx(context, 48f)
        val container = LinearLayout(context).apply {
            this.orientation = LinearLayout.HORIZONTAL
            this.layoutParams = LinearLayout.LayoutParams(labelWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            this.gravity = Gravity.CENTER
            this.minimumWidth = 0
        }
        val iconSize = ScreenUtils.dpToPx(context, 14f)
        val iconMargin = ScreenUtils.dpToPx(context, 1f)
        val icon = ImageView(context).apply {
            this.layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
            this.setImageResource(R.drawable.icon_play_task_award)
        }
        container.addView(icon)
        val labelText = TextView(context).apply {
            this.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            this.layoutParams.let {
                it as ViewGroup.MarginLayoutParams
            }.apply {
                leftMargin = iconMargin
            }
            this.text = text
            this.textSize = 14f
            this.setSingleLine(true)
            this.setTextColor(context.resources.getColor(R.color.card_display_tag_txt_color))
        }
        container.addView(labelText)

        // The first chip starts at centerX; later ones are centered on the tick and moved
        // 2*rowHeight right, for example 133 - 24 + 7 + 16 = 132dp at index 1.
        val offset = if (isFirst) {
            centerX
        } else {
            centerX - labelWidth/2 + iconSize/2 + 2 * rowHeight
        }
        linearLayout.addView(container)
        // The margin is set in a posted step after the chip is added; the cast holds because the
        // chip's params are margin params.
        container.post {
            TraceWeaver.i(95570)
            (container.layoutParams as ViewGroup.MarginLayoutParams).apply {
                leftMargin = offset
            }
            container.requestLayout()
            TraceWeaver.o(95570)
        }
        TraceWeaver.o(95557)
    }

    /**
     * Delays doScroll until the scroll view has a current layout, so the measured widths that
     * bound the clamp are valid. smooth defaults to true.
     */
    private fun scrollToXWhenLaidOut(view: HorizontalScrollView, targetX: Int, smooth: Boolean = true) {
        TraceWeaver.i(95562)
        Logger2.debug(TAG, "HorizontalScrollView.scrollToXWhenLaidOut")
        // When the view is not laid out or a layout is pending, a one-shot global layout listener
        // waits for the layout and then posts the scroll; otherwise the scroll is posted directly.
        if (!ViewCompat.isLaidOut(view) || view.isLayoutRequested) {
            view.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        TraceWeaver.i(95419)
                        // Removed on its first callback so that later layouts do not scroll the
                        // view again.
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        view.post {
                            TraceWeaver.i(95422)
                            doScroll(view, targetX, smooth)
                            TraceWeaver.o(95422)
                        }
                        TraceWeaver.o(95419)
                    }
                }
            )
        } else {
            view.post {
                TraceWeaver.i(95578)
                doScroll(view, targetX, smooth)
                TraceWeaver.o(95578)
            }
        }
        TraceWeaver.o(95562)
    }
}
