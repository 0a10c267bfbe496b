/*
 * Shows a rolling tip header at the top of a ListView with up to two items: a voucher item whose
 * text a countdown rewrites each tick, and an item showing the advent count. showTip builds the
 * item list, inflates a TopTipView, adds it as a header and starts the countdown; when the
 * countdown finishes, the voucher item is removed and the shown-listener is told. updateCountdown
 * queries the remaining time and then does one of three things: adds a voucher item to the current
 * list, adjusts or restarts the countdown, or calls showTip with a built response. The instance
 * state (items, voucherItem, tipView and countdown) is shared by these paths; the companion's
 * canShowTip flag is shared by every instance.
 */
package com.oplus.play.feature.welfare.internal.myproperty.adfree

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import com.heytap.game.instant.platform.proto.response.UserVoucherRsp
import com.oplus.play.feature.welfare.internal.myproperty.BroadcastItem
import com.oplus.play.feature.welfare.internal.myproperty.TopTipView
import com.oplus.play.middleware.comp.common.util.EventBus2
import com.oplus.play.middleware.comp.common.util.HourMinSecCountdown
import event.RefreshEvent
import id.StringRes
import res.Layouts
import res.TipTypes
import app.card.util.CountdownFormatter

/**
 * 抵扣券提示帮助类
 */
class AdFeeTicketTipMgr(private var context: Context?) {

    /**
     * Same object as the one inside items, so the tick callback can edit its text and the finish
     * callback can remove it by identity; null when no voucher tip is shown.
     */
    private var voucherItem: BroadcastItem? = null
    /**
     * Created on first use and reused by later starts, so a restart resets this same countdown.
     */
    private var countdown: HourMinSecCountdown? = null
    private var tipView: TopTipView? = null
    /**
     * The list the header is showing; null means no header, which is how updateCountdown picks its
     * path.
     */
    private var items: ArrayList<BroadcastItem>? = null
    /**
     * Called when the countdown finishes: with tipView when no items remain, or with null when
     * other items are still shown.
     */
    private var onTipShownListener: ((View?) -> Unit)? = null
    private var onExitListener: ((View?) -> Unit)? = null

    /**
     * The voucher item uses id "0" and the advent item uses "1"; the text set here is a
     * placeholder that countdown ticks overwrite.
     */
    private fun buildItem(): BroadcastItem {
        val item = BroadcastItem()
        item.id = "0"
        item.text = context?.getString(StringRes.adFreeVoucherTip).toString()
        item.type = TipTypes.voucher
        return item
    }

    /**
     * 开始在线时长计数
     * @param leftTime 抵扣券剩余时长
     */
    private fun startOnlineTimer(leftTime: Long) {
        // Remaining times that CountdownFormatter judges to be over a day start no timer, so the
        // placeholder text stays.
        if(CountdownFormatter.instance.isOverOneDay(leftTime)) {
            return
        }
        if (countdown == null) {
            countdown = HourMinSecCountdown()
        }
        countdown?.setRemainingTime(leftTime)
        // The finish callback drops the voucher item; if the list is then empty, it hands tipView
        // to the listener and clears the references without removing the header itself.
        countdown?.startOnlineTimer({
            items?.remove(voucherItem)
            voucherItem = null
            if (items?.isEmpty() == true) {
                onTipShownListener?.invoke(tipView)
                tipView = null
                items = null
            } else {
                tipView?.setContent(items)
                onTipShownListener?.invoke(null)
            }
        }, { timeText ->
            voucherItem?.text = context?.getString(StringRes.countdownTime, timeText) ?: ""
            // Posted to the view so the item redraw runs on its UI thread.
            tipView?.post {
                tipView?.updateItem(voucherItem)
            }
        })
    }

    /**
     * Leaves the header attached and tipView set; showTip removes the header first, and handleExit
     * clears tipView.
     */
    fun reset() {
        countdown?.stop()
        tipView?.pauseRoll(false)
        items?.clear()
        items = null
        voucherItem = null
    }

    fun showTip(listView: ListView?, data: UserVoucherRsp?) {
        if (canShowTip && data != null) {
            // An old header is removed and reset before a new one is built.
            if (tipView != null) {
                listView?.removeHeaderView(tipView)
                reset()
            }
            val broadcastItems = ArrayList<BroadcastItem>()
            // 有抵扣券
            if (data.usedTotalEffectTime.toLong() > 0) {
                // 加一个占位数据，表示有抵扣券。展示在线抵扣时间时由倒计时刷新
                voucherItem = buildItem()
                broadcastItems.add(voucherItem!!)
            }
            // For example, usedTotalEffectTime 0 and totalAdvent 3 give only the advent item and
            // no timer.
            if (data.totalAdvent.toInt()  > 0) {
                // totalAdvent 提示
                val advItem = BroadcastItem()
                advItem.id = "1"
                advItem.text = context?.getString(StringRes.adventTip,
                        data.totalAdvent) ?: ""
                advItem.type = TipTypes.advent
                broadcastItems.add(advItem)
            }

            // With neither count positive nothing is shown, even though any earlier header was
            // already removed above.
            if (broadcastItems.isEmpty()) {
                return
            }

            // Not attached here because addHeaderView does the attaching.
            val topTipView = LayoutInflater.from(context).inflate(Layouts.topTipView, listView, false) as TopTipView
            topTipView.enableGlobalExitButton = true
            topTipView.setContent(broadcastItems)
            topTipView.setRolling(true)
            listView?.addHeaderView(topTipView)
            items = broadcastItems
            // 开始倒计时
            if (data.usedTotalEffectTime.toLong() > 0) {
                startOnlineTimer(data.usedTotalEffectTime.toLong())
            }
            tipView = topTipView
            // 外部实现退出
            if (onExitListener != null) {
                topTipView.setOnExitClickListener {
                    // 方法内部需要使用到tipView
                    handleExit(this, topTipView, it)
                }
            }
        }
    }

    fun setOnTipShownListener(listener: ((View?) -> Unit)?) {
        onTipShownListener = listener
    }

    fun setOnExitListener(listener: ((View?) -> Unit)?) {
        onExitListener = listener
    }

    /**
     * 查询抵扣券剩余时长并刷新顶部提示。
     * @param listView 列表，用于在无抵扣券情况下，包装数据，自动显示头部提示。
     */
    fun updateCountdown(listView: ListView?) {
        AdFreeTicketHelper.querySummary{
            if (it != null && it.leftTime.toLong() > 0) {
                setCanShowTip(true)
                // A non-null items means a header is currently showing.
                if (items != null) {
                    // 如果以前有展示
                    val gbItem = items?.firstOrNull { it.type == TipTypes.voucher }
                    if (gbItem == null) {
                        // 当前没有抵扣券提示，补上并开始倒计时
                        voucherItem = buildItem()
                        items?.add(voucherItem!!)
                        tipView?.pauseRoll(false)
                        tipView?.setContent(items)
                        tipView?.setRolling(true)
                        startOnlineTimer(it.leftTime.toLong())
                    } else {
                        // 已有抵扣券提示
                        if (countdown?.isRunning() == true) {
                            // 已经在倒计时，直接修改倒计时
                            countdown?.setRemainingTime(it.leftTime.toLong())
                        } else {
                            // 倒计时已停止，重新开始
                            startOnlineTimer(it.leftTime.toLong())
                        }
                    }
                } else {
                    // 之前没有提示过，构造数据直接展示
                    val voucher = UserVoucherRsp()
                    // The built response carries only the voucher time, so showTip produces just
                    // the voucher item.
                    voucher.usedTotalEffectTime = it.leftTime
                    voucher.totalAdvent = 0
                    showTip(listView, voucher)
                }
            }

        }
        // 发送刷新事件
        EventBus2.post(RefreshEvent());
    }

    fun getContext(): Context? {
        return context
    }

    companion object {

        /**
         * Shared by all instances; handleExit sets it false, and showTip then does nothing until
         * setCanShowTip(true) is called.
         */
        private var canShowTip = true

        /**
         * 设置是否显示抵扣券提示
         * @param canShowAdFeeTicketTip
         */
        fun setCanShowTip(canShowAdFeeTicketTip: Boolean) {
            canShowTip = canShowAdFeeTicketTip
        }

        // 内部实现关闭按钮
        private fun handleExit(tipMgr: AdFeeTicketTipMgr, tipView: TopTipView?, view: View?) {
            // Resets first so the countdown cannot edit items after exit, then tells the listener
            // and forgets the view.
            tipMgr.reset()
            canShowTip = false
            tipMgr.onExitListener?.invoke(tipView)
            tipMgr.tipView = null
        }

    }
}
