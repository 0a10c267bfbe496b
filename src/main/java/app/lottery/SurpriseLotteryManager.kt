/*
 * Handles a tap on a surprise icon card. A card that already carries a type jumps straight to its
 * URL; otherwise, a logged-in user triggers a network request whose SurpriseRequestCallback passes
 * a SUCCESS or DUPLICATE_REQUEST response to applyResult. applyResult stores the result in lastDto
 * and showDialog and writes it back into the card. It then either plays a SurpriseLotteryView
 * animation (types 1–3) or goes straight to finishLotteryAnim (types 4–5). finishLotteryAnim,
 * reached directly or from the animation's end, shows the coupon dialog or jumps, then closes the
 * current view. SurpriseStatReporter receives events at the click, the result and the dialog.
 */
package app.lottery

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.LongSparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import app.account.LoginHelper
import app.net.response.ResponseError
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.common.ResponseCode
import com.heytap.instant.game.web.proto.gamelist.req.SurpriseLotteryReq
import com.heytap.instant.game.web.proto.gamelist.rsp.SurpriseLotteryDto
import com.nearme.play.card.impl.R
import com.nearme.play.model.data.ViewCardDto
import com.nearme.play.model.data.entity.GameInfo
import com.nearme.play.module.dialog.lottery.SurpriseDialog
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import logging.Logger2
import net.ralrero.UrlParams

object SurpriseLotteryManager {

    var pageId = 0L
        get() {
            TraceWeaver.i(106393)
            TraceWeaver.o(106393)
            return field
        }
        set(value) {
            TraceWeaver.i(106395)
            field = value
            TraceWeaver.o(106395)
        }

    /**
     * Latest result from applyResult. finishLotteryAnim reads it without resetting it, so a
     * repeated call acts on the same result again.
     */
    private var lastDto: SurpriseLotteryDto? = null

    /**
     * Set by applyResult to true for a SUCCESS response and false for DUPLICATE_REQUEST, then
     * handed to SurpriseDialog by finishLotteryAnim.
     */
    private var showDialog = false

    /**
     * This is recorded after each trigger and again when a result arrives, from that result's own
     * card, and is used for the stat events of that result.
     */
    private var lastPageId = 0L

    /**
     * Fallback target for the result icon when the tapped view is not an ImageView.
     */
    var anchorView: View? = null
        set(value) {
            TraceWeaver.i(106409)
            field = value
            TraceWeaver.o(106409)
        }

    /**
     * Holds at most one animation view. showAnimView creates one only while this is null, and
     * clearCurrentView closes and drops it.
     */
    private var currentView: SurpriseLotteryView? = null

    //请求时未登录则为true
    private var pendingLogin = false

    val dialogShownMap = LongSparseArray<Boolean>()
        get() {
            TraceWeaver.i(106381)
            TraceWeaver.o(106381)
            return field
        }

    val requestedMap = LongSparseArray<Boolean>()
        get() {
            TraceWeaver.i(106387)
            TraceWeaver.o(106387)
            return field
        }

    val entityMap = LongSparseArray<ViewCardDto>()
        get() {
            TraceWeaver.i(106398)
            TraceWeaver.o(106398)
            return field
        }

    /**
     * True when the last trigger without a card type found no platform token. A later trigger with
     * a token resets it; a trigger on a typed card leaves it unchanged.
     */
    val isPendingLogin: Boolean
        get() {
            TraceWeaver.i(106413)
            TraceWeaver.o(106413)
            return pendingLogin
        }

    /**
     * Runs on the dialog, jump and error paths, so the overlay is removed once an outcome is shown
     * or an error appears.
     */
    private fun clearCurrentView() {
        TraceWeaver.i(106474)
        currentView?.close2()
        currentView = null
        TraceWeaver.o(106474)
    }

    /**
     * 已有类型时直接跳转，否则请求领券
     */
    fun triggerSurprise(context: Context?, cardEntity: ViewCardDto?, triggerView: View?) {
        TraceWeaver.i(106421)
        if (context == null) {
            TraceWeaver.o(106421);
            return
        }

        // The card's position field holds the surprise type, and applyResult writes it there, so a
        // card that got a result once goes straight to its jump on later taps. Example: position 2
        // jumps via the card's title and reports a click labelled "welfare" with status "1".
        val type = cardEntity?.position
        if (type != null) {
            jumpToSurprisePage(context, type, cardEntity?.title)
            SurpriseStatReporter.reportNormalJumpClick(cardEntity?.pageId ?: 0L, type)
        } else {
            // Without a token, no request is sent and no click is reported; only pendingLogin
            // records the attempt.
            if (LoginHelper.getPlatformToken2() == null) {
                pendingLogin = true
            } else {
                pendingLogin = false
                requestSurprise(context, cardEntity, triggerView)
                // The type is known only from the response, so the click goes out with a null
                // type, giving "unknown" and status "0".
                SurpriseStatReporter.reportNormalJumpClick(cardEntity?.pageId ?: 0L, null)
            }
        }
        // Runs for every non-null context, the no-token case included.
        lastPageId = cardEntity?.pageId ?: 0L
        TraceWeaver.o(106421)
    }

    /**
     * Routes jumpUrl with an empty trace id for types 1–5. A null URL returns before the log line,
     * and any other type only logs. Callers pass the card's title or the result's jumpUrl as the
     * URL.
     */
    fun jumpToSurprisePage(context: Context, intValue: Int, jumpUrl: String?) {
        TraceWeaver.i(106477)
        if (jumpUrl == null) {
            TraceWeaver.o(106477);
            return;
        }

        Logger2.info("LotteryManager", "jumpToSurprisePage intValue $intValue jumpUrl $jumpUrl")
        when (intValue) {
            1, 2, 3 -> {
                JumpRouter.jumpWithTraceId(context, jumpUrl, "")
            }
            4, 5 -> {
                JumpRouter.jumpWithTraceId(context, jumpUrl, "")
            }
            else -> {}
        }
        TraceWeaver.o(106477)
    }

    /**
     * 请求领券
     */
    private fun requestSurprise(context: Context, cardEntity: ViewCardDto?, triggerView: View?) {
        TraceWeaver.i(106434)
        val req = SurpriseLotteryReq()
        req.token = LoginHelper.getPlatformToken2()
        // Request fields are copied from card fields as they stand: duration as contentId, cardId,
        // and badgeCount as position. Each is null when the card is null.
        req.contentId = cardEntity?.duration
        req.cardId = cardEntity?.cardId
        req.position = cardEntity?.badgeCount

        Logger2.info("LotteryManager", "requestSurpriseData req = $req")

        // The request object travels to postRequest as the tag of the URL params.
        val builder = UrlParams.Builder().setTag(req)

        // The callback keeps the context, tapped view and card so the result can update them once
        // it arrives.
        NetworkClientUtil.postRequest(
            PlayApiUrls.LotterySurpriseApi.surpriseUrl(),
            builder.build(),
            Response::class.java,
            SurpriseRequestCallback(context, triggerView, cardEntity)
        )
        TraceWeaver.o(106434)
    }

    /**
     * Network callback for a single request. A failure, a null or mistyped payload, and any code
     * other than SUCCESS or DUPLICATE_REQUEST all end in showRequestError.
     */
    internal class SurpriseRequestCallback (
        private val context: Context,
        private val triggerView: View?,
        private val cardEntity: ViewCardDto?
    ) : ResponseCallback<Response<*>>() {

        init {
            TraceWeaver.i(106383)
            TraceWeaver.o(106383)
        }

        override fun onSuccess(response: Response<*>?) {
            TraceWeaver.i(106388)
            // The payload must be a SurpriseLotteryDto; a null response or any other data type
            // counts as an error.
            if (response != null && response?.getData() is SurpriseLotteryDto) {
                val code = response?.code
                val msg = response?.msg
                val surpriseLotteryDto = response?.getData() as SurpriseLotteryDto

                Logger2.info("LotteryManager", "requestSurpriseData code=$code, msg=$msg, ret=$surpriseLotteryDto")

                // The two accepted codes differ only in the showDialog flag: SUCCESS passes true,
                // DUPLICATE_REQUEST false.
                if (code == ResponseCode.SUCCESS.code) {
                    //请求优惠券成功
                    applyResult(context, triggerView, cardEntity, surpriseLotteryDto, true)
                } else if (code == ResponseCode.DUPLICATE_REQUEST.code) {
                    //请求优惠券成功,已领过优惠券
                    applyResult(context, triggerView, cardEntity, surpriseLotteryDto, false)
                } else {
                    showRequestError(context)
                }
            } else {
                Logger2.error("LotteryManager", "requestSurpriseData $response")
                showRequestError(context)
            }
            TraceWeaver.o(106388)
        }

        override fun onFailure(rsp: ResponseError) {
            TraceWeaver.i(106401)
            Logger2.error("LotteryManager", "requestSurpriseData ${rsp.message}")
            showRequestError(context)
            TraceWeaver.o(106401)
        }
    }

    /**
     * 提示一般错误
     */
    private fun showRequestError(context: Context) {
        TraceWeaver.i(106472)
        Toast.makeText(
            context,
            R.string.surprise_request_error_toast_content,
            Toast.LENGTH_SHORT
        ).show()
        // Also removes any animation already on screen, since this callback will not reach
        // finishLotteryAnim to close it.
        clearCurrentView()
        TraceWeaver.o(106472)
    }

    /**
     * 应用优惠券领取点击请求结果
     */
    private fun applyResult(context: Context, triggerView: View?, cardEntity: ViewCardDto?,
                            surpriseLotteryDto: SurpriseLotteryDto, showDialog: Boolean) {
        TraceWeaver.i(106448)
        // The exposure event uses the result's type; a type of 4, for example, is reported as
        // "activity" with status "1".
        lastPageId = cardEntity?.pageId ?: 0L
        SurpriseStatReporter.reportNormalJumpExpose(lastPageId, surpriseLotteryDto.type.toInt())
        lastDto = surpriseLotteryDto
        this.showDialog = showDialog

        val placeholder = ColorDrawable(0xF1F1F1)
        // The icon goes to the tapped view when it is an ImageView, else to anchorView if that is
        // one; otherwise no icon is set.
        if (triggerView is ImageView) {
            GameInfo.setGifIconPicUrl(triggerView, (surpriseLotteryDto.icon), (surpriseLotteryDto.icon), placeholder)
        } else if (anchorView is ImageView) {
            GameInfo.setGifIconPicUrl(anchorView as ImageView, (surpriseLotteryDto.icon), (surpriseLotteryDto.icon), placeholder)
        }

        // Writing the result into the card makes later taps take the direct-jump branch in
        // triggerSurprise, with title used as the jump URL. subtitle and actionText both receive
        // the icon.
        cardEntity?.position = surpriseLotteryDto.type
        cardEntity?.title = surpriseLotteryDto.jumpUrl
        cardEntity?.subtitle = surpriseLotteryDto.icon
        cardEntity?.actionText = surpriseLotteryDto.icon

        //播放动效，动效结束后弹出窗口显示券结果
        when (surpriseLotteryDto.type) {
            1, 2, 3 -> {
                showAnimView(context)
            }
            4, 5 -> {
                finishLotteryAnim(context)
            }
            else -> {

            }
        }
        TraceWeaver.o(106448)
    }

    /**
     * Acts on lastDto, which applyResult must have set first. Types 1–3 open SurpriseDialog with
     * the stored showDialog and lastPageId and report the coupon exposure; types 4–5 jump to the
     * result's jumpUrl. The current view is closed in every case, including when lastDto is null.
     */
    fun finishLotteryAnim(context: Context) {
        TraceWeaver.i(106463)
        Logger2.info("LotteryManager", "LotteryManager finishedLotteryAnim()")

        lastDto?.also {
            when (it.type) {
                1, 2, 3 -> {
                    val dialog = SurpriseDialog(context, it, showDialog, lastPageId)
                    dialog.show()
                    SurpriseStatReporter.reportCouponExpose(lastPageId, it.type)
                }
                4, 5 -> {
                    jumpToSurprisePage(context, it.type, it.jumpUrl)
                }
                else -> {
                }
            }
        }
        clearCurrentView()
        TraceWeaver.o(106463)
    }

    /**
     * Needs an Activity to reach its content root. For any other context, nothing is shown and the
     * animation never calls finishLotteryAnim.
     */
    private fun showAnimView(context: Context) {
        TraceWeaver.i(106461)
        if (context !is Activity) {
            TraceWeaver.o(106461)
            return
        }

        // A view already in place is kept, so a second result during an animation starts no new
        // one; that animation's end then acts on whichever lastDto was stored last.
        if (currentView == null) {
            val parentView = context.findViewById<ViewGroup>(android.R.id.content)!!
            currentView = SurpriseLotteryView(context, parentView)
            // tryShow can decline to play, in which case no animation is added and no end event
            // arrives.
            currentView?.tryShow()
        }
        TraceWeaver.o(106461)
    }

}
