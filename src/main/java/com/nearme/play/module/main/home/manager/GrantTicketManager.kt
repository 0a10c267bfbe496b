/*
 * Requests a welfare reward for a benefit id over the network and applies the returned ticket id
 * to an advert card title. One lazily created instance holds the canRequest flag, which blocks new
 * requests while one is pending: requestGrantTicket clears the flag before posting, and both
 * callbacks set it back. On success, a non-null response data value is passed to applyTicket,
 * which updates the title in place.
 */
package com.nearme.play.module.main.home.manager

import app.account.LoginHelper
import app.net.response.ResponseError
import com.heytap.game.instant.platform.proto.activity.welfare.WelfareRewardPopupReq
import com.heytap.instant.game.web.proto.common.Response
import com.nearme.play.card.base.header.AdvertTitleManager
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import logging.Logger2
import net.ralrero.UrlParams

class GrantTicketManager private constructor() {

    companion object {
        /**
         * Created on the first read of getInstance and reused after that.
         */
        private var instance: GrantTicketManager? = null

        init {
            TraceWeaver.i(107774)
            TraceWeaver.o(107774)
        }

        private fun ensureInstance(): GrantTicketManager {
            TraceWeaver.i(107779)
            if (instance == null) {
                instance = GrantTicketManager()
            }
            val ret = instance!!
            TraceWeaver.o(107779)
            return ret
        }

        /**
         * This is a property rather than a function. Each read goes through ensureInstance, so the
         * first read creates the object.
         */
        val getInstance: GrantTicketManager
            get() {
                TraceWeaver.i(107784)
                val ret = ensureInstance()
                TraceWeaver.o(107784)
                return ret
            }
    }

    /**
     * False only between sending a request and the arrival of its success or failure callback.
     */
    var canRequest: Boolean = true
        get() {
            TraceWeaver.i(107801)
            val ret = field
            TraceWeaver.o(107801)
            return ret
        }
        set(value) {
            TraceWeaver.i(107807)
            field = value
            TraceWeaver.o(107807)
        }

    init {
        TraceWeaver.i(107794)
        TraceWeaver.o(107794)
    }

    /**
     * 发放并使用优惠券
     */
    fun requestGrantTicket(benefitId: Long, bean: AdvertTitleManager?) {
        TraceWeaver.i(107813)
        // A second call while a request is pending returns without sending anything and without
        // any report to the caller.
        if (!canRequest) {
            TraceWeaver.o(107813)
            return
        }
        canRequest = false
        val request = WelfareRewardPopupReq()
        request.token = LoginHelper.getPlatformToken2()
        request.welfareId = benefitId
        // The request object travels as the tag of the URL parameters.
        val urlParams = UrlParams.Builder().setTag(request)
        NetworkClientUtil.postRequest(PlayApiUrls.CoinMarketApi.grantAndUseUrl(), urlParams.build(), Response::class.java,
            object : ResponseCallback<Response<*>>() {
                override fun onSuccess(rsp: Response<*>?) {
                    TraceWeaver.i(107786)
                    // Reset before the data is checked, so an empty response also allows the next
                    // request.
                    canRequest = true
                    Logger2.info(
                        "AdvertCardManager",
                        "request Grant Ticket success $rsp"
                    )
                    val ticket = rsp?.data
                    if (ticket != null) {
                        // The response data is taken as the ticket id.
                        applyTicket(bean, ticket as Long)
                    } else {
                        Logger2.error(
                            "AdvertCardManager",
                            "request Grant Ticket onFailure "
                        )
                    }
                    TraceWeaver.o(107786)
                }

                override fun onFailure(rsp: ResponseError) {
                    TraceWeaver.i(107796)
                    // Also reset on failure; without this, every later call would be ignored.
                    canRequest = true
                    Logger2.error(
                        "AdvertCardManager",
                        "request Grant Ticket onFailure ${rsp.message}"
                    )
                    TraceWeaver.o(107796)
                }
            })
        TraceWeaver.o(107813)
    }

    /**
     * Counts the card title down from the given remaining time (ms); a null title is ignored.
     */
    fun startCountdown(titleBean: AdvertTitleManager?, remainingTime: Long) {
        titleBean?.setTotalTime(remainingTime)
        titleBean?.startCountdown()
    }

    fun applyTicket(titleBean: AdvertTitleManager?, ticketId: Long) {
        TraceWeaver.i(107828)
        if (titleBean != null) {
            // The ticket id is stored before the view refresh, and the granted flag is set after
            // it. A null title turns the call into a no-op.
            titleBean.setTicketId(ticketId)
            titleBean.refreshView()
            titleBean.setGranted(true)
        }
        TraceWeaver.o(107828)
    }
}
