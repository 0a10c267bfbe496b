/*
 * Pre-creates RecyclerView view holders in main-thread idle time and parks them in the recycled
 * view pool, so that later items of those view types can be bound without inflating. Each
 * scheduled step is an IdleHandler that handles one position of a list of view types, creates at
 * most one holder, and then schedules the next position, so the work is spread across idle passes.
 * While a bound list scrolls, new steps are kept in a pending list instead of the looper queue.
 * When scrolling stops, pending steps are released one per idle pass, each wrapped so the next is
 * posted only after it ran.
 */
package com.nearme.play.card.base.precreate

import android.os.Looper
import android.os.MessageQueue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nearme.play.card.base.adapter.CardViewHolder
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView
import logging.Logger2

object CardIdleHandlerManager {

    /**
     * 是否正在滚动
     */
    private var scrolling = false

    /**
     * 等待发送Idle调用的任务列表
     */
    private var pendingIdleHandlers = ArrayList<MessageQueue.IdleHandler>()

    /**
     * 向消息队列装载Idle任务
     */
    private fun postIdleHandler(handler: MessageQueue.IdleHandler) {
        TraceWeaver.i(90089)
        if (scrolling) {
            pendingIdleHandlers.add(handler)
        } else {
            // Looper.myQueue() is the queue of the calling thread, and a handler that returns
            // false runs once and is then removed.
            Looper.myQueue().addIdleHandler(handler)
        }
        TraceWeaver.o(90089)
    }

    private fun preCreateAt(
        cardCodeList: List<Int>, index: Int, recyclerView: RecyclerView,
        sizeMap: HashMap<Int, Int>, adapter: RecyclerView.Adapter<*>
    ): Boolean {
        TraceWeaver.i(90112)
        val cardCode = cardCodeList[index]
        // Holders already attached as children count toward the target, along with pooled ones;
        // e.g. a target of 10 with 3 pooled and 4 on screen gives 7 < 10, so one more is created.
        val recycledViewCount = recyclerView.recycledViewPool
            .getRecycledViewCount(cardCode) + countChildrenOfType(recyclerView, cardCode)
        // A view type with no sizeMap entry compares against 0, so nothing is created for it,
        // though the chain still moves on.
        if (recycledViewCount < sizeMap[cardCode] ?: 0) {
            Logger2.log("PreCreate", "pre create viewHolder cardCode $cardCode")
            val viewHolder = adapter.createViewHolder(recyclerView, cardCode)
            if (viewHolder is CardViewHolder) {
                viewHolder.notifyPreCreate()
            }
            // RecyclerView's pool discards a holder once the per-type capacity is reached, which
            // is why preCreate and initRecycledPool raise that capacity.
            recyclerView.recycledViewPool.putRecycledView(
                viewHolder
            )
        }
        // The next position is scheduled whether or not a holder was created here; the chain stops
        // in schedulePreCreate once the index passes the end of the list.
        schedulePreCreate(cardCodeList, recyclerView, adapter, sizeMap, index + 1)
        TraceWeaver.o(90112)
        return false
    }

    /**
     * 装载下一个idle handler
     */
    private fun runNextIdleHandler() {
        TraceWeaver.i(90095)
        if (pendingIdleHandlers.isEmpty()) {
            TraceWeaver.o(90095)
            return
        }
        val first: MessageQueue.IdleHandler = pendingIdleHandlers.removeFirst()
        // If scrolling starts again before this wrapper runs, postIdleHandler puts the wrapper
        // back into the pending list, and the order is kept.
        postIdleHandler { runIdleHandler(first) }
        TraceWeaver.o(90095)
    }

    private fun runIdleHandler(oldHandler: MessageQueue.IdleHandler): Boolean {
        TraceWeaver.i(90128)
        // The wrapped handler's return value is ignored, so it is never kept in the queue,
        // whatever it returns.
        oldHandler.queueIdle()
        runNextIdleHandler()
        TraceWeaver.o(90128)
        return false
    }

    /**
     * 统计指定类型的子view数量
     */
    private fun countChildrenOfType(recyclerView: RecyclerView, type: Int): Int {
        TraceWeaver.i(90101)
        var result = 0
        for (i in 0 until recyclerView.childCount) {
            val cardView: View = recyclerView.getChildAt(i)
            if (recyclerView.getChildViewHolder(cardView)
                    .itemViewType == type
            ) {
                result++
            }
        }
        TraceWeaver.o(90101)
        return result
    }

    /**
     * 安排指定位置的预加载
     */
    fun schedulePreCreate(
        cardCodeList: List<Int>,
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<*>,
        sizeMap: HashMap<Int, Int>,
        index: Int
    ) {
        TraceWeaver.i(90074)
        // Ends the chain: an index at or beyond the list size schedules nothing.
        if (index >= cardCodeList.size) {
            TraceWeaver.o(90074)
            return
        }

        postIdleHandler {
            preCreateAt(
                cardCodeList,
                index,
                recyclerView,
                sizeMap,
                adapter
            )
        }
        TraceWeaver.o(90074)
    }

    /**
     * 预加载指定[cardCode]类型的item
     */
    fun preCreate(
        cardCode: Int,
        count: Int,
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<*>,
        index: Int
    ) {
        TraceWeaver.i(90079)
        // The pool's default capacity per type is 5, so capacity is only raised when more holders
        // than that are wanted.
        if (count > 5) {
            recyclerView.recycledViewPool.setMaxRecycledViews(cardCode, count)
        }
        val cardCodeList = ArrayList<Int>()
        val sizeMap = HashMap<Int, Int>()
        sizeMap[cardCode] = count
        // The list holds count copies of the type, so starting at index k gives count − k idle
        // steps, and each step rechecks pooled plus on-screen holders against count.
        for (i in 0 until count) {
            cardCodeList.add(cardCode)
        }
        schedulePreCreate(cardCodeList, recyclerView, adapter, sizeMap, index)
        TraceWeaver.o(90079)
    }

    /**
     * 绑定到recyclerview的监听滚动
     */
    fun onBindScrollListener(recyclerView: RecyclerView) {
        TraceWeaver.i(90108)
        recyclerView.addOnScrollListener(object : QgRecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: QgRecyclerView, dx: Int, dy: Int) {
                TraceWeaver.i(90036)
                TraceWeaver.o(90036)
            }

            override fun onScrollStateChanged(recyclerView: QgRecyclerView, newState: Int) {
                TraceWeaver.i(90029)
                // Dragging and settling both count as scrolling, so deferral lasts until a fling
                // has fully stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    CardIdleHandlerManager.onScrollIdle()
                } else {
                    CardIdleHandlerManager.onScrolling()
                }
                TraceWeaver.o(90029)
            }
        })
        TraceWeaver.o(90108)
    }

    /**
     * 滚动停下时，触发发送任务
     */
    fun onScrollIdle() {
        TraceWeaver.i(90092)
        scrolling = false
        if (pendingIdleHandlers.isEmpty()) {
            TraceWeaver.o(90092)
            return
        }
        // Only the oldest pending step is posted here; the rest follow through runIdleHandler.
        runNextIdleHandler()
        TraceWeaver.o(90092)
    }

    /**
     * 正在滚动时，不发送任务
     */
    fun onScrolling() {
        TraceWeaver.i(90099)
        scrolling = true
        TraceWeaver.o(90099)
    }

    /**
     * 为两种卡片类型设置回收池上限并记录到sizeMap
     */
    fun initRecycledPool(sizeMap: HashMap<Int, Int>, recycledView: RecyclerView) {
        TraceWeaver.i(90067)
        // These two capacities are also written into the caller's sizeMap, so a later
        // schedulePreCreate with that map creates holders up to the same counts.
        recycledView.recycledViewPool.setMaxRecycledViews(43, 10)
        sizeMap[43] = 10
        recycledView.recycledViewPool.setMaxRecycledViews(38, 6)
        sizeMap[38] = 6
        TraceWeaver.o(90067)
    }
}
