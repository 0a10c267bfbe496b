/*
 * Shows a rolling header above a voucher ListView with one entry for time already in effect and
 * one for the count of advent tickets, and drives a countdown that rewrites the effect entry's
 * text. showTipView builds the entries from a UserVoucherRsp, inflates the header and starts the
 * timer; updateCountdownInfo later fetches a summary and either adds the effect entry, retimes it
 * or builds a fresh header. entryList, currentEntry, headerView and countdown are shared by these
 * paths, and reset clears them. setExitClickListener must be called before showTipView, or the
 * header's exit button is never wired; tipEnabled is shared by every instance.
 */
package com.oplus.play.feature.welfare.internel.myproperty.adfree

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import welfareres.IconIds
import welfareres.LayoutIds
import com.heytap.game.instant.platform.proto.response.UserVoucherRsp
import com.oplus.play.feature.welfare.internel.myproperty.TicketEntry
import com.oplus.play.feature.welfare.internel.myproperty.TopTipView
import com.oplus.play.middleware.comp.common.util.EventBusHelper
import com.oplus.play.middleware.comp.common.util.HourMinSecCountdown
import timeutil.TimeValidator
import event.VoucherRefreshEvent
import stringres.StringIds

class AdFeeTicketTipMgr(val context: Context?) {
    private var entryList: ArrayList<TicketEntry>? = null
    private var currentEntry: TicketEntry? = null
    private var headerView: TopTipView? = null
    private var countdown: HourMinSecCountdown? = null

    private var onExitClickCallback: ((View) -> Unit)? = null
    private var onCountdownFinished: ((View?) -> Unit)? = null

    /**
     * Builds the effect entry; the code tells it apart later by its icon resource, and its text is
     * overwritten on each countdown tick.
     */
    private fun buildEffectEntry(): TicketEntry {
        val effectItem = TicketEntry()
        effectItem.setType("0")
        effectItem.setText(context?.getString(StringIds.effectTicketTip).toString())
        effectItem.setIconRes(IconIds.effectTicket)
        return effectItem
    }

    /**
     * reset runs before the callback so the timer is cancelled and the list is dropped while the
     * caller removes the header. Clearing tipEnabled stops every manager from showing tips until
     * setTipEnabled(true) is called again.
     */
    private fun onExitClicked(headerView: TopTipView, view: View) {
        reset()
        tipEnabled = false
        onExitClickCallback?.invoke(headerView)
        this.headerView = null
    }

    /**
     * Returns without starting anything when TimeValidator rejects the time. The countdown object
     * is created once and reused, so a later call only resets its remaining time.
     */
    private fun startOnlineTimer(effectiveTime: Long) {
        if (TimeValidator.isInvalid(effectiveTime)) return
        if (countdown == null) {
            countdown = HourMinSecCountdown()
        }
        countdown?.setRemainingTime(effectiveTime)
        // On finish, the effect entry leaves the list. If nothing is left, the listener gets the
        // header so it can be removed, and references are dropped. Otherwise the advent entry
        // stays shown and the listener gets null.
        countdown?.start({
            // Finish
            entryList?.let { list ->
                currentEntry?.let {
                    list.remove(it)
                }
            }
            currentEntry = null
            if (entryList?.isEmpty() == true) {
                onCountdownFinished?.invoke(headerView)
                headerView = null
                entryList = null
            } else {
                headerView?.setContent(entryList)
                onCountdownFinished?.invoke(null)
            }
        },
            {
                // Update
                currentEntry?.apply {
                    // The tick value is formatted into the countdown string and becomes the effect
                    // entry's text.
                    setText(context?.getString(StringIds.countdownTime, it) ?: "")
                }
                headerView?.apply {
                    // The refresh is posted to the header's queue and re-reads headerView when it
                    // runs, so nothing happens if the header was cleared in the meantime.
                    post {
                        headerView?.refreshItem(currentEntry)
                    }
                }
            })
    }

    /**
     * Keeps headerView, so the caller still decides whether to remove the header from the list.
     */
    fun reset() {
        countdown?.cancel()
        headerView?.pause(false)
        entryList?.clear()
        entryList = null
        currentEntry = null
    }

    fun showTipView(listView: ListView?, rsp: UserVoucherRsp?) {
        // Any earlier header is removed and its state reset before the new one is built, so only
        // one header is attached at a time.
        if (!tipEnabled || rsp == null) return
        headerView?.let {
            listView?.removeHeaderView(it)
            reset()
        }
        var ticketNotEmptyFlag = false
        val list = ArrayList<TicketEntry>()
        val numEffect = rsp.usedTotalEffectTime
        // The effect entry goes first and becomes currentEntry, the entry the countdown rewrites.
        // For example, effect time 0 and totalAdvent 3 give a single advent entry and no timer.
        if (numEffect > 0L) {
            val effectItem = buildEffectEntry()
            list.add(effectItem)
            currentEntry = effectItem
            ticketNotEmptyFlag = true
        }
        val coupon = rsp.totalAdvent
        if (coupon > 0) {
            val item = TicketEntry()
            item.setType("1")
            item.setText(context?.getString(StringIds.adventTicketCount, rsp.totalAdvent) ?: "")
            item.setIconRes(IconIds.adventTicket)
            list.add(item)
            ticketNotEmptyFlag = true
        }
        // With neither value positive, the method returns with no header, even though an earlier
        // one may just have been removed.
        if (!ticketNotEmptyFlag) return
        // The view is inflated against the ListView without being attached, then added as a
        // header.
        val view = LayoutInflater.from(context).inflate(LayoutIds.topTipView, listView, false) as TopTipView
        view.enableGlobalExitButton = true
        view.setContent(list)
        view.startRoll(true)
        listView?.addHeaderView(view)
        entryList = list
        if (rsp.usedTotalEffectTime > 0L) {
            startOnlineTimer(rsp.usedTotalEffectTime)
        }
        headerView = view
        onExitClickCallback?.let {
            view.setOnExitClickListener { v -> onExitClicked(view, v) }
        }
    }

    //update tipview info
    fun updateCountdownInfo(listView: ListView?) {
        // The lambda returns null on every path; a null summary or a non-positive leftTime leaves
        // the header as it is.
        TicketHistoryHelper.fetchVoucherSummary {
            if (it == null) return@fetchVoucherSummary null
            val effectTime = it.leftTime
            if (effectTime > 0L) {
                // A positive leftTime turns tips back on, undoing an earlier exit click.
                setTipEnabled(true)
                if (entryList != null) {
                    val existEntryList = entryList!!
                    val remainTimeEntry = existEntryList.firstOrNull { it.getIconRes() == IconIds.effectTicket }
                    if (remainTimeEntry == null) {
                        //列表中没有该项，加入列表视图中
                        currentEntry = buildEffectEntry()
                        // A new effect entry goes at the end of the list, and the roll is
                        // restarted so the header picks up the longer list.
                        entryList?.add(currentEntry!!)
                        headerView?.pause(false)
                        headerView?.setContent(entryList)
                        headerView?.startRoll(true)
                    } else {
                        //列表中已经存在该项，判断是update还是reset
                        if (countdown?.isRunning() == true) {
                            countdown?.setRemainingTime(effectTime)
                        } else {
                            startOnlineTimer(effectTime)
                        }
                        return@fetchVoucherSummary null
                    }
                    startOnlineTimer(effectTime)
                } else {
                    //之前列表为空
                    val ticketRsp = UserVoucherRsp()
                    ticketRsp.usedTotalEffectTime = effectTime
                    ticketRsp.totalAdvent = 0
                    showTipView(listView, ticketRsp)
                }
            }
            null
        }
        // Posted on every call, whatever the summary turns out to be.
        EventBusHelper.post(VoucherRefreshEvent())
    }

    fun setCountdownFinishedListener(listener: ((View?) -> Unit)?) {
        onCountdownFinished = listener
    }

    fun setExitClickListener(listener: ((View) -> Unit)?) {
        onExitClickCallback = listener
    }

    companion object {
        /**
         * Lives in the companion object, so one flag is shared by all instances.
         */
        private var tipEnabled = true

        fun setTipEnabled(enabled: Boolean) {
            tipEnabled = enabled
        }
    }
}
