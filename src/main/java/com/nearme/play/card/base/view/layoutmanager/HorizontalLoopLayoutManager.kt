/*
 * Lays out adapter items in a horizontal strip of up to three rows and scrolls it endlessly by
 * wrapping positions around the item list. onLayoutChildren places the first set of views column
 * by column, item i going to row i % rowCount, and only runs while needsLayout is set. Each
 * scrollHorizontallyBy call first adds at most one column at the leading edge through fillRight or
 * fillLeft and addEdgeView, then shifts every child, then recycleOffscreen drops at most one
 * column that has left the viewport. The fill and recycle steps rely on the first and last
 * rowCount children being one per row in row order, which the insertion order in the fill methods
 * keeps. Because the reported scroll is always the requested dx, the strip never reaches an end.
 */
package com.nearme.play.card.base.view.layoutmanager

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalreren.perftest.trace.TraceWeaver
import logging.Logger2

/**
 * Every method pairs TraceWeaver.i with TraceWeaver.o under the same id, and each early return
 * calls o before leaving, so any new return path needs its own o call.
 */
class HorizontalLoopLayoutManager : RecyclerView.LayoutManager() {
    /**
     * Kotlin runs init blocks and property initializers in textual order, so this pair of trace
     * calls brackets the field initializers declared between them.
     */
    init {
        TraceWeaver.i(91147)
    }

    private val TAG: String = "HorizontalLoopLayoutManager"
    /**
     * Starting x of each row in onLayoutChildren; of the three, only row1Offset has a setter in
     * this class, so the other two stay 0.
     */
    private var row0Offset: Int = 0
    private var row1Offset: Int = 0
    private var row2Offset: Int = 0
    /**
     * Never assigned in this class, so it stays 0 and the gap added when appending on the right is
     * zero.
     */
    private var itemSpacing: Int = 0  // 子项水平间距

    /**
     * Set to false by onLayoutChildren after a layout pass, so later layout passes leave the
     * current children alone until setNeedsLayout(true).
     */
    private var needsLayout = true

    /**
     * Must be at least 1: the modulo operations in onLayoutChildren and addEdgeView throw
     * ArithmeticException when it is 0.
     */
    private var rowCount = 1
    /**
     * Read only when rowCount is 1, where it alone decides how many items the first layout places.
     */
    private var columnCount = 0

    init {
        TraceWeaver.o(91147)
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams? {
        TraceWeaver.i(91153)
        val params = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        TraceWeaver.o(91153)
        return params
    }

    override fun onLayoutChildren(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ) {
        TraceWeaver.i(91170)
        // 如果没有item需要布局
        val totalItemCount = state.getItemCount()
        if (totalItemCount <= 0) {
            TraceWeaver.o(91170)
            return
        }
        // Pre-layout 不处理（动画相关）
        if (state.isPreLayout()) {
            TraceWeaver.o(91170)
            return
        }

        // Without this guard, every requestLayout or data change would rebuild the strip from the
        // row offsets and discard the scroll position held in the children.
        if (!needsLayout) {
            TraceWeaver.o(91170)
            return
        }
        needsLayout = false

        // 分离并暂存所有已附加的View，准备重新布局
        detachAndScrapAttachedViews(recycler)

        // 起始的水平偏移量
        var offsetX0 = row0Offset
        var offsetX1 = row1Offset
        var offsetX2 = row2Offset

        // 计算需要布局的子项数量
        var childCount: Int
        // With several rows, only whole columns are laid out: 10 items in 3 rows gives 9 children,
        // and position 9 is not placed in this pass.
        if (rowCount == 1) {
            childCount = columnCount
        } else {
            childCount = totalItemCount - totalItemCount % rowCount
        }
        Logger2.log(TAG, "onLayoutChildren rowNum " + rowCount + " columnNum " + columnCount + " childCount " + childCount)
        for (i in 0..<childCount) {
            // 获取 View
            val view = recycler.getViewForPosition(i)
            // 添加到 RecyclerView
            addView(view)
            // 测量（宽高由内容决定）
            measureChildWithMargins(view, 0, 0)
            val childWidth = getDecoratedMeasuredWidth(view)
            val childHeight = getDecoratedMeasuredHeight(view)

            // Only rows 0, 1 and 2 have a branch below; a view whose row is 3 or more is attached
            // and measured but never positioned.
            val row =  i % rowCount

            // 按所在行依次向右摆放
            when (row) {
                0 -> {
                    val left = offsetX0
                    val top = 0;
                    val right = left + childWidth
                    val bottom = top + childHeight
                    layoutDecorated(view, left, top, right, bottom)
                    offsetX0 = right
                }
                1 -> {
                    val left = offsetX1
                    // Row tops are multiples of the current child's own height, so rows line up
                    // evenly only when items share one height.
                    val top = 1 * childHeight
                    val right = left + childWidth
                    val bottom = top + childHeight
                    layoutDecorated(view, left, top, right, bottom)
                    offsetX1 = right
                }
                2 -> {
                    val left = offsetX2
                    val top = 2 * childHeight
                    val right = left + childWidth
                    val bottom = top + childHeight
                    layoutDecorated(view, left, top, right, bottom)
                    offsetX2 = right
                }
            }

            // All three running offsets must pass the width to stop early; with fewer than three
            // rows the unused offsets keep their start values.
            if (offsetX0 > width && offsetX1 > width && offsetX2 > width) {
                // 可见区域填充完成
                break
            }
        }
        TraceWeaver.o(91170)
    }

    /**
     * Fill runs before the shift because fillRight tests where the tail would sit after moving by
     * dx; recycling runs after, on the shifted positions.
     */
    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        TraceWeaver.i(91199)

        // 实际可滚动距离
        val scrolled = fillForScroll(dx, recycler, state)

        // fillForScroll returns dx in every branch, so this return is reached only when dx is 0.
        if (scrolled == 0) {
            TraceWeaver.o(91199)
            return 0
        }

        // A positive dx means the finger moves content leftward, so children shift by the negated
        // amount.
        offsetChildrenHorizontal(-scrolled)
        recycleOffscreen(dx, recycler, state)
        TraceWeaver.o(91199)
        return scrolled
    }

    /**
     * A dx of 0 takes the fillLeft branch.
     */
    private fun fillForScroll(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        TraceWeaver.i(91206)
        val result = if (dx > 0) {
            fillRight(dx, recycler, state)
        } else {
            fillLeft(dx, recycler, state)
        }
        TraceWeaver.o(91206)
        return result
    }

    private fun fillRight(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        TraceWeaver.i(91209)
        // 获取末尾的三个子 View
        val lastView0 = getChildAt(childCount - 3)
        val lastView1 = getChildAt(childCount - 2)
        val lastView2: View? = getChildAt(childCount - 1)

        // 如果填充不足，添加新的 View
        val needsFill = (lastView0 != null && lastView0.right - dx < width) ||
            (lastView1 != null && lastView1.right - dx < width) ||
            (lastView2 != null && lastView2.right - dx < width)
        // needsFill looks at all three tail children whatever rowCount is, and uses right - dx,
        // the edge each would have after the shift.
        if (!needsFill) {
            TraceWeaver.o(91209)

            return dx
        }

        // Each addEdgeView call appends to the end, so calling them in row order leaves the new
        // tail one per row in the same order as before; with fewer than three children it falls to
        // the smaller cases.
        if (rowCount >= 3 && lastView0 != null && lastView1 != null && lastView2 != null) {
            // 三行各在末尾追加一个子项
            addEdgeView(recycler, lastView0, true)
            addEdgeView(recycler, lastView1, true)
            addEdgeView(recycler, lastView2, true)
            TraceWeaver.o(91209)
            return dx
        }

        if (rowCount >= 2 && lastView1 != null && lastView2 != null) {
            // 两行各在末尾追加一个子项
            addEdgeView(recycler, lastView1, true)
            addEdgeView(recycler, lastView2, true)
            TraceWeaver.o(91209)
            return dx
        }

        if (rowCount >= 1 && lastView2 != null) {
            // 单行在末尾追加一个子项
            addEdgeView(recycler, lastView2, true)
            TraceWeaver.o(91209)
            return dx
        }
        TraceWeaver.o(91209)
        return dx
    }

    /**
     * Unlike fillRight, the gap test uses the current left edges, not the edges after the shift,
     * and a missing child counts as 0.
     */
    private fun fillLeft(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        TraceWeaver.i(91226)
        // 获取开头的三个子 View
        val firstView0 = getChildAt(0)
        val firstView1 = getChildAt(1)
        val firstView2: View? = getChildAt(2)

        val left0 = firstView0?.left ?: 0
        val left1 = firstView1?.left ?: 0
        val left2 = firstView2?.left ?: 0

        // 左侧没有空隙时无需填充
        if (left0 <= 0 && left1 <= 0 && left2 <= 0) {
            TraceWeaver.o(91226)
            return dx
        }

        if (rowCount >= 3 && firstView2 != null && firstView1 != null && firstView0 != null) {
            // 三行各在开头插入一个子项
            addEdgeView(recycler, firstView2, false)
            addEdgeView(recycler, firstView1, false)
            addEdgeView(recycler, firstView0, false)
            TraceWeaver.o(91226)
            return dx
        }

        if (rowCount >= 2 && firstView1 != null && firstView0 != null) {
            // 两行各在开头插入一个子项
            addEdgeView(recycler, firstView1, false)
            addEdgeView(recycler, firstView0, false)
            TraceWeaver.o(91226)
            return dx
        }

        if (rowCount >= 1 && firstView0 != null) {
            // 单行在开头插入一个子项
            addEdgeView(recycler, firstView0, false)
            TraceWeaver.o(91226)
            return dx
        }
        TraceWeaver.o(91226)
        return dx
    }

    /**
     * lastView is the reference view in the same row; the new view takes its top and sits directly
     * beside it, using the wrapped adapter position.
     */
    private fun addEdgeView(
        recycler: RecyclerView.Recycler,
        lastView: View,
        after: Boolean
    ) {
        TraceWeaver.i(91219)
        val lastIndex: Int = getPosition(lastView) // 获取数据索引
        // 循环取同一行相邻的数据位置
        var newIndex: Int
        if (after) { //往右加
            // Moving right wraps to the same row: step by rowCount and subtract the count of items
            // in whole columns first. A negative result means no wrap, so plain lastIndex +
            // rowCount is used. With itemCount 10, rowCount 2 and lastIndex 9, the new position is
            // 1; with lastIndex 3 it is 5.
            newIndex = rowCount + lastIndex - (itemCount - itemCount % rowCount)
            if (newIndex < 0) {
                newIndex = rowCount + lastIndex
            }
        } else {//往左加
            // Moving left steps back one column and wraps within the whole-column range: with
            // itemCount 10 and rowCount 3, lastIndex 1 gives -2, then 9 - 2 = 7, which is still
            // row 1; lastIndex 4 gives 1.
            newIndex = lastIndex - rowCount
            if (newIndex < 0) {
                newIndex = itemCount - itemCount % rowCount + newIndex
            }
        }
        val newView0 = recycler.getViewForPosition(newIndex)

        if (after) {
            addView(newView0)
        } else {
            // Inserting at index 0 keeps child order matching on-screen left-to-right order, which
            // the head and tail lookups depend on.
            addView(newView0, 0)
        }

        measureChildWithMargins(newView0, 0, 0)
        val childWidth = getDecoratedMeasuredWidth(newView0)
        val childHeight = getDecoratedMeasuredHeight(newView0)

        // 追加到右侧时留出水平间距，插入到左侧时紧贴
        if (after) {
            // The new view spans from the reference's right edge plus itemSpacing to that point
            // plus its measured width.
            layoutDecorated(
                newView0,
                lastView.right + itemSpacing,
                lastView.top,
                lastView.right + childWidth + itemSpacing,
                lastView.top + childHeight
            )
        } else {
            layoutDecorated(
                newView0,
                lastView.left - childWidth,
                lastView.top,
                lastView.left,
                lastView.top + childHeight
            )
        }
        TraceWeaver.o(91219)
    }

    /**
     * 回收不可见的 item
     */
    private fun recycleOffscreen(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        TraceWeaver.i(91239)

        // At most one column is removed per call, so if a large dx pushes several columns
        // off-screen, the rest go on later scroll calls.
        if (dx > 0) {
            // 向右滚动，回收左侧
            val lastView0 = getChildAt(0)
            val lastView1 = getChildAt(1)

            val lastView2 = getChildAt(2)

            // 三行都得不可见了，才可以移除
            if (rowCount >= 3 && lastView0 != null && lastView1 != null && lastView2 != null &&
                lastView0.right < 0 && lastView1.right < 0 && lastView2.right < 0
            ) {
                // Views are removed by reference, so the removal order does not shift which views
                // are taken.
                removeAndRecycleView(lastView2, recycler)
                removeAndRecycleView(lastView1, recycler)
                removeAndRecycleView(lastView0, recycler)
                TraceWeaver.o(91239)
                return
            }

            // 2行都得不可见了，才可以移除
            if (rowCount >= 2 && lastView1 != null && lastView0 != null &&
                lastView1.right < 0 && lastView0.right < 0
            ) {
                removeAndRecycleView(lastView0, recycler)
                removeAndRecycleView(lastView1, recycler)
                TraceWeaver.o(91239)
                return
            }

            // 1行都得不可见了，才可以移除
            if (rowCount >= 1 && lastView0 != null && lastView0.right < 0) {
                removeAndRecycleView(lastView0, recycler)
                TraceWeaver.o(91239)
                return
            }

        } else {
            // 向左滚动，回收右侧
            val lastVisible0 = getChildAt(childCount - 3)
            // Mirrors the head case: the last three children go only when all three start strictly
            // past the right edge, and with two rows the last two are checked.
            val lastVisible1 = getChildAt(childCount - 2)
            val lastVisible2 = getChildAt(childCount - 1)

            // 三行都得不可见了，才可以移除
            if (rowCount >= 3 && lastVisible0 != null && lastVisible1 != null && lastVisible2 != null &&
                lastVisible0.left > width && lastVisible1.left > width && lastVisible2.left > width
            ) {
                removeAndRecycleView(lastVisible0, recycler)
                removeAndRecycleView(lastVisible1, recycler)
                removeAndRecycleView(lastVisible2, recycler)
                TraceWeaver.o(91239)
                return
            }
            // 2行都得不可见了，才可以移除
            if (rowCount >= 2 && lastVisible2 != null && lastVisible1 != null &&
                lastVisible2.left > width && lastVisible1.left > width
            ) {
                removeAndRecycleView(lastVisible2, recycler)
                removeAndRecycleView(lastVisible1, recycler)
                TraceWeaver.o(91239)
                return
            }
            // 1行都得不可见了，才可以移除
            if (rowCount >= 1 && lastVisible2 != null && lastVisible2.left > width) {
                removeAndRecycleView(lastVisible2, recycler)
                TraceWeaver.o(91239)
                return
            }
        }
        TraceWeaver.o(91239)
    }

    /**
     * Lets RecyclerView size itself from the laid-out children when its own dimensions are
     * wrap_content.
     */
    override fun isAutoMeasureEnabled(): Boolean {
        TraceWeaver.i(91157)
        TraceWeaver.o(91157)
        return true
    }

    override fun canScrollHorizontally(): Boolean {
        TraceWeaver.i(91161)
        TraceWeaver.o(91161)
        return true
    } // 水平滚动

    /**
     * Fixed to left-to-right, so all positions above are computed from the left edge whatever the
     * locale.
     */
    override fun getLayoutDirection(): Int {
        TraceWeaver.i(91164)
        TraceWeaver.o(91164)
        return View.LAYOUT_DIRECTION_LTR
    }

    /**
     * Returns the adapter position of the first attached child, which may be partly off-screen; 0
     * when nothing is attached.
     */
    fun findFirstVisibleItemPosition(): Int {
        TraceWeaver.i(91265)
        val view = getChildAt(0)
        if (view == null) {
            TraceWeaver.o(91265)
            return 0
        }
        val itemPosition = getPosition(view)
        TraceWeaver.o(91265)
        return itemPosition
    }

    /**
     * Steps back one column from the last attached child, wrapping like a leftward addEdgeView:
     * with itemCount 10 and rowCount 2, position 1 gives -1 + 10 = 9, and position 5 gives 3.
     */
    fun findLastVisibleItemPosition(): Int {
        TraceWeaver.i(91269)
        val view = getChildAt(childCount - 1)
        if (view == null) {
            TraceWeaver.o(91269)
            return 0
        }
        val itemPosition = getPosition(view)
        // 计算真实显示的索引
        val itemIndex = itemPosition - rowCount
        val result = if (itemIndex < 0) itemIndex + itemCount - itemCount % rowCount else itemIndex
        TraceWeaver.o(91269)
        return result
    }

    /**
     * Passing true lets the next layout pass rebuild the strip; the caller still has to trigger
     * that layout.
     */
    fun setNeedsLayout(needsLayout: Boolean) {
        TraceWeaver.i(91283)
        this.needsLayout = needsLayout
        TraceWeaver.o(91283)
    }

    /**
     * Stored as is, without requesting layout; it affects row placement and wrapping from the next
     * call that reads it.
     */
    fun setRowCount(rowCount: Int) {
        TraceWeaver.i(91288)
        this.rowCount = rowCount
        TraceWeaver.o(91288)
    }

    fun setColumnCount(int: Int) {
        TraceWeaver.i(91294)
        this.columnCount = int
        TraceWeaver.o(91294)
    }

    /**
     * Read only when onLayoutChildren actually runs, so a change needs needsLayout set to take
     * effect.
     */
    fun setRow1Offset(row1Offset: Int) {
        TraceWeaver.i(91278)
        this.row1Offset = row1Offset
        TraceWeaver.o(91278)
    }
}
