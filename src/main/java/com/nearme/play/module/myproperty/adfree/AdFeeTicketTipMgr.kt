/*
 * Shows a header above a ListView with up to two tip rows: an ad-free countdown row when the
 * voucher response has used effect time, and a row with the number of obtainable tickets when
 * totalAdvent is positive. showTip inflates the header and, if there is time left, starts an
 * HourMinSecCountdown. Its tick callback rewrites the countdown row text, and its finish callback
 * removes that row, dropping the whole header when no row remains. updateCountdownInfo asks for
 * the voucher summary again and then extends the running timer, adds a countdown row to the
 * existing header, or builds a new header through showTip. tipEnabled lives in the companion, so
 * all instances share it; an exit click clears it until setTipEnabled(true) is called or a
 * positive leftTime arrives.
 */
package com.nearme.play.module.myproperty.adfree

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import com.heytap.game.instant.platform.proto.response.UserVoucherRsp
import com.nearme.play.R
import com.nearme.play.module.myproperty.TopTipEntry
import com.nearme.play.module.myproperty.TopTipView
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.util.EventBus2
import com.oplus.play.middleware.comp.common.util.HourMinSecCountdown
import event.AdFreeTicketEvent
import timeutil.CountdownTimeUtil

class AdFeeTicketTipMgr(val context: Context?) {

    init {
        TraceWeaver.i(116532)
        TraceWeaver.o(116532)
    }

    companion object {

        /**
         * Shared by every instance of the manager; while false, showTip returns without touching
         * any header.
         */
        private var tipEnabled = true

        fun setTipEnabled(enabled: Boolean) {
            TraceWeaver.i(116521)
            tipEnabled = enabled
            TraceWeaver.o(116521)
        }
    }

    private var countdown: HourMinSecCountdown? = null

    private var countdownEntry: TopTipEntry? = null
    private var onContentChanged: ((View?) -> Unit)? = null
    private var onExitClick: ((View?) -> Unit)? = null
    private var tipEntries: ArrayList<TopTipEntry>? = null
    private var topTipView: TopTipView? = null

    /**
     * Type "0" marks the countdown row; its initial text is replaced on each timer tick with the
     * formatted remaining time.
     */
    private fun createCountdownEntry(): TopTipEntry {
        TraceWeaver.i(116587)
        val entry = TopTipEntry()
        entry.setType("0")
        entry.setText(context?.getString(R.string.str_resource_add_time_count_down).toString())
        entry.setIconRes(R.drawable.ic_top_tips_triggle_time)
        TraceWeaver.o(116587)
        return entry
    }

    /**
     * State is cleared before the listener runs, and the view reference is dropped only
     * afterwards, so the listener still gets the header to remove; tips then stay off for all
     * instances until re-enabled.
     */
    private fun handleExitClick(topTipView: TopTipView, view: View) {
        TraceWeaver.i(116588)
        reset()
        tipEnabled = false
        onExitClick?.invoke(topTipView)
        this.topTipView = null
        TraceWeaver.o(116588)
    }

    /**
     * No timer starts when leftTime is already expired by CountdownTimeUtil, so the row keeps its
     * initial text; a single HourMinSecCountdown is reused across calls, and its time is set again
     * before each start.
     */
    private fun startOnlineTimer(leftTime: Long) {
        TraceWeaver.i(116564)
        if (CountdownTimeUtil.isExpired(leftTime)) {
            TraceWeaver.o(116564)
            return
        }
        if (countdown == null) {
            countdown = HourMinSecCountdown()
        }
        countdown?.setLeftTime(leftTime)
        // Finish callback: removes the countdown row. If that leaves no rows, the listener gets
        // the header so it can be removed and all state is dropped; otherwise the header is
        // redrawn and the listener gets null.
        countdown?.start({
            TraceWeaver.i(116517)
            tipEntries?.also { entries ->
                countdownEntry?.also {
                    entries.remove(it)
                }
            }
            countdownEntry = null
            if (tipEntries?.isEmpty() == true) {
                onContentChanged?.invoke(topTipView)
                topTipView = null
                tipEntries = null
            } else {
                topTipView?.setContent(tipEntries)
                onContentChanged?.invoke(null)
            }
            TraceWeaver.o(116517)
        }, { timeTxt ->
            TraceWeaver.i(116530)
            countdownEntry?.also {
                it.setText(context?.getString(R.string.str_resource_add_time_count_down_2, timeTxt) ?: "")
            }
            // The item update is posted to the header view's queue, so it runs on that view's
            // thread even if the tick arrives elsewhere.
            topTipView?.post { topTipView?.updateItem(countdownEntry) }
            TraceWeaver.o(116530)
        })
        TraceWeaver.o(116564)
    }

    /**
     * Cancels the timer and empties the header but does not detach it from the list view; showTip
     * detaches it itself before calling this. With tipEntries null, updateCountdownInfo takes the
     * showTip path next time.
     */
    fun reset() {
        TraceWeaver.i(116576)
        countdown?.cancel()
        topTipView?.clear(false)
        tipEntries?.clear()
        tipEntries = null
        countdownEntry = null
        TraceWeaver.o(116576)
    }

    /**
     * Replaces any existing header. Example: usedTotalEffectTime 3600 and totalAdvent 2 give a
     * countdown row plus a "can obtain 2" row; if both are 0, no new header is built and the old
     * one stays removed.
     */
    fun showTip(listView: ListView?, userVoucherRsp: UserVoucherRsp?) {
        TraceWeaver.i(116541)
        if (!tipEnabled) {
            TraceWeaver.o(116541)
            return
        }
        if (userVoucherRsp == null) {
            TraceWeaver.o(116541)
            return
        }
        if (topTipView != null) {
            listView?.removeHeaderView(topTipView)
            reset()
        }
        val entries = arrayListOf<TopTipEntry>()
        if (userVoucherRsp.usedTotalEffectTime > 0) {
            createCountdownEntry().also {
                countdownEntry = it
                entries.add(it)
            }
        }
        if (userVoucherRsp.totalAdvent > 0) {
            val entry = TopTipEntry()
            entry.setType("1")
            entry.setText(context?.getString(R.string.str_resource_adfree_ticket_can_obtain, userVoucherRsp.totalAdvent) ?: "")
            entry.setIconRes(R.drawable.ic_top_tips_triggle_adfree)
            entries.add(entry)
        }
        if (entries.isEmpty()) {
            TraceWeaver.o(116541)
            return
        }
        // The list view is passed only for layout parameters and the view is not attached here;
        // the cast requires the layout root to be a TopTipView.
        val topTipView = LayoutInflater.from(context)
            .inflate(R.layout.local_layout_top_tip_list_header, listView, false) as TopTipView
        topTipView.setEnableGlobalExitButton(true)
        topTipView.setContent(entries)
        topTipView.refresh(true)
        listView?.addHeaderView(topTipView)
        tipEntries = entries
        // The timer starts after tipEntries is assigned, so a finish callback can find and remove
        // the countdown row.
        if (userVoucherRsp.usedTotalEffectTime > 0) {
            startOnlineTimer(userVoucherRsp.usedTotalEffectTime)
        }
        this.topTipView = topTipView
        // The exit button is wired only if setOnExitClickListener was called before this, so that
        // call must come first.
        if (onExitClick != null) {
            topTipView.setOnExitClickListener { view -> handleExitClick(topTipView, view) }
        }
        TraceWeaver.o(116541)
    }

    fun setOnContentChangedListener(listener: ((View?) -> Unit)?) {
        TraceWeaver.i(116540)
        onContentChanged = listener
        TraceWeaver.o(116540)
    }

    fun setOnExitClickListener(listener: ((View?) -> Unit)?) {
        TraceWeaver.i(116557)
        onExitClick = listener
        TraceWeaver.o(116557)
    }

    fun updateCountdownInfo(listView: ListView?) {
        TraceWeaver.i(116582)
        // The callback does nothing when rsp is null or leftTime is 0 or less.
        AdFreeTicketRepository.requestVoucherSummary { rsp ->
            TraceWeaver.i(116525)
            if (rsp != null && rsp.leftTime > 0) {
                setTipEnabled(true)
                if (tipEntries != null) {
                    // The countdown row is found by its icon resource, not by its type.
                    val countdown = tipEntries?.find { entry ->
                        entry.getIconRes() == R.drawable.ic_top_tips_triggle_time
                    }
                    if (countdown == null) {
                        createCountdownEntry().also {
                            countdownEntry = it
                            tipEntries?.add(it)
                        }
                        topTipView?.clear(false)
                        topTipView?.setContent(tipEntries)
                        topTipView?.refresh(true)
                        startOnlineTimer(rsp.leftTime)
                    } else {
                        // a running timer only needs the new remaining time
                        if (this.countdown?.isRunning() == true) {
                            this.countdown?.setLeftTime(rsp.leftTime)
                        } else {
                            startOnlineTimer(rsp.leftTime)
                        }
                    }
                } else {
                    // With no header yet, a response holding only the countdown time makes showTip
                    // build a header with just that row; tipEnabled was set true above, so showTip
                    // does not bail out.
                    val voucherRsp = UserVoucherRsp()
                    voucherRsp.usedTotalEffectTime = rsp.leftTime
                    voucherRsp.totalAdvent = 0
                    showTip(listView, voucherRsp)
                }
            }
            TraceWeaver.o(116525)
            null
        }
        // The event is posted once the request call returns, whatever the response turns out to
        // be.
        EventBus2.post(AdFreeTicketEvent())
        TraceWeaver.o(116582)
    }
}
