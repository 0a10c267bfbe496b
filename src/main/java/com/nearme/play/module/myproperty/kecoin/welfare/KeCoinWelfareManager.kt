/*
 * Runs a reward-claiming welfare module. It fetches the module's scene metadata and loads the
 * first card page, sends reward claims for a list of task ids, and then either refreshes or
 * disables the card involved. A single shared instance, obtained through getInstance, holds the
 * card list presenter and a flag that blocks overlapping claims. requestReward sets that flag and
 * posts the claim. On a successful claim it either calls requestCard, which fetches the updated
 * card and passes it to the presenter's adapter, or it shows a toast and disables the button
 * itself, depending on the card code. Every answered claim clears the flag and sends a click stat
 * event through reportClick.
 */
package com.nearme.play.module.myproperty.kecoin.welfare

import android.annotation.SuppressLint
import android.view.View
import com.google.common.util.concurrent.FutureCallback
import com.heytap.instant.game.web.proto.card.GameRechargeTaskCardDto
import com.heytap.instant.game.web.proto.card.LoginTaskCardDto
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.common.ResponseCode
import com.heytap.instant.game.web.proto.module.ModuleRsp
import com.heytap.instant.game.web.proto.userTask.MultiTaskRewardDto
import com.heytap.instant.game.web.proto.userTask.TaskRewardReq
import com.nearme.play.app.App
import com.nearme.play.card.impl.R
import com.nearme.play.model.data.CardModel
import com.nearme.play.model.data.ItemModel
import com.nearme.play.model.data.LoginTaskCard
import com.nearme.play.model.data.RechargeTaskCard
import com.nearme.play.net.core.responsor.ResponseError
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.NetworkUtil2
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager
import com.oplus.play.middleware.comp.common.net.ResponseCallback as NetCallback
import com.oplus.play.middleware.comp.common.net.NetClient
import com.oplus.play.middleware.comp.common.net.NetConfig
import com.oplus.play.middleware.comp.common.util.CardConverter
import com.oplus.play.middleware.comp.common.util.CardRequestUtil
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.standalone.stat.constant.StatConstant
import com.oplus.play.standalone.uiwidget.QgButton
import io.reactivex.android.schedulers.AndroidSchedulers
import toast.ToastHelper
import hp.StatContext
import hp.StatManager
import ix.Schedulers
import oq.AppLogger
import pn.CardListPresenter
import ro.SourceParams
import ro.TokenProvider
import te.RequestParams
import en.Account
import yo.CardListResult
import yo.ModuleSceneParams

class KeCoinWelfareManager {
    private val baseUrl = "https://activity.example/static/minigame/hall/client-h5/dist/htmls/index.html#/kebiquanDetail"
    private val versionCode = 1

    private var cardIndex = 0

    /**
     * Set by setCardListPresenter and cleared by clearPresenter. requestCard reads it through
     * getCardListPresenter, so while it is null a refreshed card is built and then dropped without
     * reaching any adapter.
     */
    private var presenter: CardListPresenter? = null

    //是否在请求领取奖励状态
    private var rewardRequesting = false

    companion object {
        /**
         * Created the first time getInstance is called and reused after that. Once created, it is
         * never reset in this class.
         */
        private var sharedInstance: KeCoinWelfareManager? = null

        @JvmStatic
        fun getInstance(): KeCoinWelfareManager? {
            TraceWeaver.i(117924)
            if (sharedInstance == null) {
                sharedInstance = KeCoinWelfareManager()
            }
            val ins = sharedInstance
            TraceWeaver.o(117924)
            return ins
        }
    }

    // 禁用按钮变为不可领取态
    private fun applyDisabledStyle(btn: View?) {
        TraceWeaver.i(117917)
        // Only a QgButton is restyled. Any other view, or null, passes through unchanged.
        if (btn is QgButton) {
            btn.text = App.getInstance().getString(R.string.card_ke_coin_cannot_receive_welfare_text)
            btn.setTextSize(12f)
            btn.setTextColor(
                App.getInstance().getResources().getColor(R.color.module_dark_color_white)
            )
            // A disabled view receives no clicks, so the same button cannot start another claim.
            btn.setEnabled(false)
        }
        TraceWeaver.o(117917)
    }

    /**
     * 领取节点埋点
     */
    private fun reportClick(
        result: String?,
        appId: String?,
        relaContDesc: String?,
        taskId: String?,
        errorCode: String?,
        errorMsg: String?
    ) {
        // The page, content and related-content types are fixed values. mod_id comes from the
        // current StatContext. The other fields are passed in by the callers in requestReward,
        // which send empty strings when there is no error.
        TraceWeaver.i(117922)
        StatManager.instance().event(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.commonParams(true))
            .param("mod_id", StatContext.instance().modId())
            .param("page_id", "5063")
            .param("cont_type", "widget")
            .param("cont_desc", "normal_confirm")
            .param("rela_cont_type", "button")
            .param("rela_cont_desc", relaContDesc)
            .param("task_id", taskId)
            .param("app_id", appId)
            .param("result", result)
            .param("error_code", errorCode)
            .param("error_msg", errorMsg)
            .send()
        TraceWeaver.o(117922)
    }

    fun getUrl(): String {
        TraceWeaver.i(117841)
        TraceWeaver.o(117841)
        return baseUrl
    }

    fun getVersion(): Int {
        TraceWeaver.i(117843)
        TraceWeaver.o(117843)
        return versionCode
    }

    fun getIndex(): Int {
        TraceWeaver.i(117848)
        TraceWeaver.o(117848)
        return cardIndex
    }

    fun getCardListPresenter(): CardListPresenter? {
        TraceWeaver.i(117852)
        TraceWeaver.o(117852)
        return presenter
    }

    /**
     * Sets presenter.
     *
     * @param cp the cp
     */
    fun setCardListPresenter(cp: CardListPresenter?) {
        TraceWeaver.i(117858)
        presenter = cp
        TraceWeaver.o(117858)
    }

    /**
     * After this call, requestCard still shows its toast but cannot deliver the refreshed card to
     * the list.
     */
    fun clearPresenter() {
        TraceWeaver.i(117913)
        presenter = null
        TraceWeaver.o(117913)
    }

    /**
     * 请求领取福利模块元数据
     */
    fun requestModuleScene(callback: FutureCallback<CardListResult>?, params: ModuleSceneParams?) {
        TraceWeaver.i(117878)
        AppLogger.d("ke_coin_welfare", "KeCoinWelfareManager requestKeCoinWelfareModuleScene() ")
        // Asks for scene "9" and includes the current source token. Only the default host is used
        // for this request.
        val requestParams = RequestParams.Builder().apply {
            add("sceneId", "9")
            add("token", SourceParams.getToken())
        }
        NetClient.sendRequest(
            NetConfig.Host.defaultHost(),
            requestParams.build(),
            Response::class.java,
            object : NetCallback<Response<*>>() {
                override fun onSuccess(response: Response<*>?) {
                    TraceWeaver.i(117860)
                    // Only the first module item and its first page are loaded; an empty item or
                    // page list is reported to the caller through onFailure.
                    if (response != null && response.getData() is ModuleRsp) {
                        val moduleRsp = response.getData() as ModuleRsp
                        if (moduleRsp.moduleItemRspList != null && moduleRsp.moduleItemRspList.isNotEmpty()) {
                            val list = moduleRsp.moduleItemRspList
                            val modulePageRsps = list[0].modulePageRsps
                            if (modulePageRsps != null && modulePageRsps.isNotEmpty()) {
                                // The page id sits on the page entry, not on its card DTO, so it
                                // is copied onto the DTO before the DTO is loaded.
                                val pageDto = modulePageRsps[0].baseCardDto
                                pageDto.pageId = modulePageRsps[0].pageId.toLong()
                                // Loads page index 0 of that DTO. No observeOn is applied, so the
                                // callback is not moved to the main thread by this chain.
                                CardRequestUtil.instance().loadCard(
                                    pageDto,
                                    0,
                                    CommonConfigUtil.getConfigValue(),
                                    response.getCode(),
                                    getResponseExtra().getExtraValue(),
                                    params
                                ).subscribeOn(Schedulers.io()).subscribe({ success: CardListResult? ->
                                    callback?.onSuccess(success)
                                }, { e ->
                                    e.printStackTrace()
                                    // Load errors are printed and then forwarded. The caller
                                    // receives either onSuccess or onFailure for each loaded page.
                                    callback?.onFailure(e)
                                })
                            } else {
                                callback?.onFailure(Throwable(response.msg))
                            }
                        } else {
                            callback?.onFailure(Throwable(response.msg))
                        }
                    } else {
                        // This branch covers a null response and data that is not a ModuleRsp. For
                        // a null response the Throwable carries a null message.
                        callback?.onFailure(Throwable(response?.msg))
                    }
                    TraceWeaver.o(117860)
                }

                override fun onFailure(error: ResponseError?) {
                    TraceWeaver.i(117883)
                    // Transport errors are forwarded before logging, with the ResponseError
                    // message as the Throwable message.
                    callback?.onFailure(Throwable(error?.message))
                    AppLogger.e(
                        "ke_coin_welfare",
                        "KeCoinWelfareManager requestKeCoinWelfareModuleScene() onFailure() ${error?.message}"
                    )
                    TraceWeaver.o(117883)
                }
            }
        )
        TraceWeaver.o(117878)
    }

    /**
     * 领取完可奖励后，更新UI
     *
     * @param bizType  业务标识
     * @param taskId   任务Id列表
     * @param pageId   pageId
     * @param cardId   cardId
     * @param cardCode 卡片code
     * @param curPage  页码
     * @param pos      卡片位置
     * @param view     按钮
     * @param appId    appId
     */
    fun requestReward(
        bizType: String?,
        taskId: List<Long>,
        pageId: Long,
        cardId: Long,
        cardCode: Int,
        curPage: Int,
        pos: Int,
        view: View,
        cardModel: CardModel?,
        appId: String?,
        mTaskType: String
    ) {
        TraceWeaver.i(117886)
        // A claim is sent only when none is in flight and bizType is non-null. Otherwise the
        // method returns without a request, a toast or a stat event.
        if (!rewardRequesting && bizType != null) {
            AppLogger.d("ke_coin_welfare", "KeCoinWelfareManager requestReward() ")

            // Set before sending so that a second tap while the first claim is pending is ignored.
            // Only the two callbacks below, or an outside call to setRewardRequesting, clear it
            // again.
            rewardRequesting = true
            val request = TaskRewardReq().apply {
                setToken(TokenProvider.getToken())
                setTaskIds(taskId)
                setBizType(bizType)
            }
            val requestParams = RequestParams.Builder()
                .apply {
                    setBody(request)
                }
            val netCallback = object : NetCallback<Response<*>>() {
                override fun onSuccess(response: Response<*>?) {
                    TraceWeaver.i(117908)
                    // Cleared before any UI work, so the next claim is possible whatever this
                    // response contains.
                    setRewardRequesting(false)
                    // The default task id text is the list's toString. For example, [12, 34] gives
                    // "[12, 34]". The failure paths and code 1061 report this form.
                    var taskIdsText = taskId.toString()
                    if (response?.isSuccess == true) {
                        //领取奖励成功
                        val data = response.data as MultiTaskRewardDto?
                        if (data != null) {
                            //data成功，定差异化埋点，tip toast文案，更新ui
                            when (cardCode) {//累计签到奖励领取成功，更新UI
                                // For these two codes no toast is shown here. requestCard shows
                                // the reward toast only after the refreshed card comes back with a
                                // success code. If requestCard exits early because there is no
                                // network, the user sees no toast.
                                1059, 1060 -> {
                                    requestCard(pageId, cardId, cardCode, curPage, pos, data.getKebiVoucherCount())
                                    // The brackets are stripped from the list text. For [12, 34],
                                    // "[12, 34]" becomes "12, 34" for code 1059 and "12-34" for
                                    // code 1060. An empty list gives "[]" and then "".
                                    taskIdsText = if (cardCode == 1060) {
                                        // 需要将逗号分隔变成短横线分隔
                                        taskId.toString().substring(1, taskId.toString().length - 1)
                                            .replace(", ", "-")
                                    } else {
                                        // 非充值，去掉首尾括号
                                        taskId.toString().substring(1, taskId.toString().length - 1)
                                    }
                                }
                                // For this code the card is not fetched again. The toast shows the
                                // voucher count from the claim response, and the button is
                                // disabled on the spot.
                                1061 -> { //奖励领取成功，toast，并灰色按钮
                                    ToastHelper.getInstance(App.getInstance()).show(
                                        App.getInstance().getResources()
                                            .getString(
                                                R.string.card_ke_coin_receive_toast_text,
                                                data.getKebiVoucherCount()
                                            )
                                    )
                                    // Updates the model's buttonState as well as restyling the
                                    // view that was tapped.
                                    cardModel?.apply { this.buttonState = 3 }
                                    applyDisabledStyle(view)
                                    taskIdsText = taskId.toString()
                                }
                            }

                            reportClick(
                                "success",
                                appId ?: "",
                                mTaskType,
                                taskIdsText,
                                "",
                                ""
                            )
                        } else {
                            // A successful response that carries no data gets no toast. Only a
                            // failure event with code "-1" is sent.
                            reportClick(
                                "fail",
                                appId ?: "",
                                mTaskType,
                                taskIdsText,
                                "-1",
                                "rsp null"
                            )
                        }
                    } else {
                        // Reached when the response is null or not successful. The error code
                        // reported is the response code, which is null if the response is null.
                        ToastHelper.getInstance(App.getInstance()).show(
                            App.getInstance().getResources()
                                .getString(R.string.card_ke_coin_receive_fail_toast_text)
                        )
                        //上报失败数据
                        reportClick(
                            "fail",
                            appId ?: "",
                            mTaskType,
                            taskIdsText,
                            response?.code,
                            "data_rsp_null"
                        )
                    }
                    TraceWeaver.o(117908)
                }

                override fun onFailure(error: ResponseError?) {
                    TraceWeaver.i(117928)
                    // On a transport failure the flag is cleared only after the toast is shown.
                    // The stat event uses the bracketed task id text.
                    ToastHelper.getInstance(App.getInstance()).show(
                        App.getInstance().getResources()
                            .getString(R.string.card_ke_coin_receive_fail_toast_text)
                    )
                    setRewardRequesting(false)
                    //上报失败数据
                    reportClick(
                        "fail",
                        appId ?: "",
                        mTaskType,
                        taskId.toString(),
                        "-1",
                        error?.message ?: "requestReward failure"
                    )
                    AppLogger.e("ke_coin_welfare", "KeCoinWelfareManager requestReward() onFailure() ${error?.message}")
                    TraceWeaver.o(117928)
                }
            }

            // 发送请求
            NetClient.sendAuthRequest(
                Account.Urls.rewardUrl(),
                requestParams.build(),
                Response::class.java,
                netCallback
            )
            // The method returns here after the request has been queued. The reset of
            // rewardRequesting happens later, in the callbacks.
            TraceWeaver.o(117886)
            return
        }
        TraceWeaver.o(117886)
    }

    /**
     * 更新成功之后，刷新UI, 由外部调用request card接口后更新UI，
     *
     * @param pageId   pageId
     * @param cardId   cardId
     * @param cardCode 卡片code
     * @param curPage  页码
     * @param pos      卡片位置
     */
    @SuppressLint("CheckResult")
    fun requestCard(pageId: Long, cardId: Long, cardCode: Int, curPage: Int, pos: Int, rewardCount: Int) {
        TraceWeaver.i(117899)
        // The method does nothing, not even show a toast, when FeatureManager has no instance or
        // the network is unavailable.
        if (FeatureManager.instance() == null || !NetworkUtil2.isAvailable(BaseApp.appContext())) {
            TraceWeaver.o(117899)
            return
        }
        AppLogger.d("ke_coin_welfare", "KeCoinWelfareManager requestCard() ")
        // A failed request is only logged by the error consumer passed to subscribe.
        FeatureManager.instance().requestCard(pageId, cardId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ baseResponse ->
                TraceWeaver.i(117906)
                val code = baseResponse.getCode()
                // Only a success code leads to the toast and the card refresh. Any other code is
                // dropped without a log entry.
                if (ResponseCode.SUCCESS.code == code) {
                    //领取奖励成功之后toast展示
                    ToastHelper.getInstance(App.getInstance()).show(
                        App.getInstance().getResources()
                            .getString(R.string.card_ke_coin_receive_toast_text, rewardCount)
                    )

                    // The data is cast according to cardCode. Codes other than 1059 and 1060, such
                    // as 1061, get only the toast.
                    val data = baseResponse.getData()
                    when (cardCode) {
                        1059 -> {
                            // The cast assumes the server returns a LoginTaskCardDto for code
                            // 1059.
                            val dto = data as LoginTaskCardDto
                            val card = LoginTaskCard().apply {
                                taskProcessDesc = dto.taskProcessDesc
                                startTime = dto.startTime.toLong()
                                endTime = dto.endTime.toLong()
                                this.pageId = dto.pageId.toLong()
                                this.cardId = dto.cardId.toLong()
                                // The single task item is converted with the list page and
                                // position passed in, so the refreshed card keeps its place in the
                                // list.
                                taskItem = CardConverter.convert(dto.taskItemDto, dto, curPage, pos)
                            }
                            getCardListPresenter()?.getAdapter()?.notifyKeCoinWelfareAccrueCard(card)
                        }
                        1060 -> {
                            val dto = data as GameRechargeTaskCardDto
                            val card = RechargeTaskCard().apply {
                                taskProcessMainDesc = dto.taskProcessMainDesc
                                taskProcessSubDesc = dto.taskProcessSubDesc
                                startTime = dto.startTime.toLong()
                                endTime = dto.endTime.toLong()
                                this.pageId = dto.pageId.toLong()
                                this.cardId = dto.cardId.toLong()
                            }
                            // Each task item DTO is converted in order with the same page and
                            // position, so the card has one item per DTO.
                            val items = dto.taskItemDtoList.map { taskItem ->
                                CardConverter.convert(taskItem, dto, curPage, pos)
                            }
                            // The items are copied into a new ArrayList because the card's items
                            // field takes an ArrayList rather than the list returned by map.
                            card.items = ArrayList<ItemModel>(items)
                            getCardListPresenter()?.getAdapter()?.notifyKeCoinWelfareRechargeCard(card)
                        }
                    }
                }
                TraceWeaver.o(117906)
            }, { e ->
                AppLogger.e("ke_coin_welfare", "KeCoinWelfareManager requestCard() onError() ${e.message}")
            })
        TraceWeaver.o(117899)
    }

    /**
     * Public so that code outside this class can also clear the in-flight guard. If it is left
     * true, every later requestReward call is ignored.
     */
    fun setRewardRequesting(value: Boolean) {
        TraceWeaver.i(117872)
        rewardRequesting = value
        TraceWeaver.o(117872)
    }
}
