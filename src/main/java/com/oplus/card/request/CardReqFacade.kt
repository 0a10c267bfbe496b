/*
 * Asks a remote service for the user's subscribed cards. init points a lazily created
 * ServiceRequestProxy at a fixed intent action and package, using the application context.
 * requestSubscribedCards sends the card type in a Bundle. It gets the reply through a ReqResponse
 * whose overrides pass the result or error on to the caller's ResultCallback2.
 */
package com.oplus.card.request

import android.content.Context
import android.os.Bundle
import com.oplus.cardservice.repository.request.data.CardShowInfo
import card.widget.CardLogger

/**
 * 卡片信息获取接口
 */
object CardReqFacade {
    /**
     * Created on first use, by init or by a request, and then shared by every later call.
     */
    private val config: ServiceRequestProxy by lazy { ServiceRequestProxy() }

    fun init(context: Context) {
        config.apply {
            // The application context is stored instead of the caller's, so this singleton does
            // not hold on to an Activity.
            this.context = context.applicationContext
            action = "coloros.intent.action.assistantscreen.server.cardreq"
            packageName = "com.coloros.assistantscreen"
        }
    }

    fun requestSubscribedCards(
        type: Int,
        callback: ResultCallback2<List<CardShowInfo>>,
        callbackOnUi: Boolean = true
    ) {
        val bundle = Bundle()
        bundle.putInt("type", type)
        // The first two arguments work out to 0 (CODE_OK 1 minus 1) and 1 (MODE_MULTI 2 minus 1).
        config.sendMessage(
            ResultCode.CODE_OK - 1,
            RequestMode.MODE_MULTI - 1,
            bundle,
            object : ReqResponse<List<CardShowInfo>>(callbackOnUi) {
                override fun onFail(errorCode: Int, message: String?) {
                    // super logs the failure before the caller's callback hears of it.
                    super.onFail(errorCode, message)
                    callback.onError(errorCode, message)
                }
                override fun onSuccess(resp: List<CardShowInfo>) {
                    callback.onSuccess(resp)
                    CardLogger.debugIfEnabled(
                        "CardReqFacade", "reqSubscribedCards: $type is $resp"
                    )
                }
            })
    }

}
