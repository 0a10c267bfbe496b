/*
 * Claims task rewards, refreshes the affected welfare card after a claim, and loads the welfare
 * module scene as a card page. A claim starts in requestReward, which posts the task ids. For card
 * types 1059 and 1060 a successful claim chains into requestCard, which re-queries the card and
 * hands a rebuilt DTO to the adapter of the current host. For type 1061 it only toasts and
 * restyles the tapped button. Every claim outcome is recorded through reportStat. The shared state
 * is the host controller, which callers set and drop with clearHost, and the requesting flag,
 * which lets only one claim run at a time.
 */
package com.oplus.play.feature.welfare.internal.myproperty.kecoin.welfare

import app.account.AccountHelper2
import app.account.LoginHelper
import android.annotation.SuppressLint
import android.view.View
import sl.ApiUrls
import card.list.CardListController
import app.model.CardPage
import app.model.ReportState
import com.google.common.util.concurrent.FutureCallback
import com.heytap.instant.game.web.proto.card.GameRechargeTaskCardDto
import com.heytap.instant.game.web.proto.card.LoginTaskCardDto
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.common.ResponseCode
import com.heytap.instant.game.web.proto.module.ModuleRsp
import com.heytap.instant.game.web.proto.userTask.MultiTaskRewardDto
import com.heytap.instant.game.web.proto.userTask.TaskRewardReq
import com.nearme.play.card.impl.R
import com.nearme.play.model.data.TaskItemDto
import com.nearme.play.model.data.TimedGroupDto
import com.nearme.play.model.data.TimedResourceDto
import com.nearme.play.model.data.UserTaskDto2
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.manager.SingleCardQuery
import com.oplus.play.middleware.comp.common.net.BaseResponse
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import com.oplus.play.middleware.comp.common.util.CardGameConverter
import com.oplus.play.middleware.comp.common.util.CardListRepository
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.standalone.stat.constant.StatConstant
import com.oplus.play.standalone.uiwidget.QgButton
import logging.Logger2
import res.StringRes
import app.net.response.ResponseError
import io.reactivex.android.schedulers.AndroidSchedulers
import app.stat2.StatCache
import app.stat2.StatContext
import toast.ToastHelper
import net.ralrero.UrlParams

/**
 * Used as one shared object through getInstance, so host and requesting are seen by every caller.
 */
class KeCoinWelfareManager {

    /**
     * Read only when a card query returns, not when it starts. If it is null at that moment, the
     * refreshed card is dropped without notice.
     */
    var host: CardListController? = null

    /**
     * Set to true just before a claim is posted and back to false in both claim callbacks. While
     * it is true, further requestReward calls return at once, which stops double taps from sending
     * duplicate claims.
     */
    var requesting: Boolean = false

    var state: Int = 0
        private set

    val url: String

    val version: Int

    init {
        TraceWeaver.i(93576)
        this.url = "https://activity.example/static/minigame/hall/client-h5/dist/htmls/index.html#/kebiquanDetail"
        this.version = 1
        TraceWeaver.o(93576)
    }

    /**
     * Acts only on a QgButton, and any other View is left as it is. Disabling the button after
     * setting the completed text and colour keeps a claimed task from being tapped again.
     */
    private fun applyCompletedStyle(button: View) {
        TraceWeaver.i(93637)
        if (button is QgButton) {
            button.text = BaseApp.getSharedBaseApp().getString(StringRes.claimCompleted)
            button.textSize = 12.0f
            val color = BaseApp.getSharedBaseApp().resources.getColor(R.color.card_ke_coin_welfare_btn_claim_completed_color)
            button.setTextColor(color)
            button.isEnabled = false
        }
        TraceWeaver.o(93637)
    }

    /**
     * After this, card refreshes that finish later reach no adapter and change nothing on screen.
     */
    fun clearHost() {
        TraceWeaver.i(93633)
        host = null
        TraceWeaver.o(93633)
    }

    /**
     * Re-fetches one card after a successful claim and pushes it to the host adapter. The call
     * returns without a request when SingleCardQuery has no instance or there is no network. The
     * count value is used only in the toast text, and cardCode picks how the response is
     * converted.
     */
    @SuppressLint("CheckResult")
    fun requestCard(pageId: Long, cardId: Long, cardCode: Int, curPage: Int, srcCardPos: Int, count: Int) {
        TraceWeaver.i(93623)
        if (SingleCardQuery.getInstance() == null || !NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())) {
            TraceWeaver.o(93623)
            return
        }
        Logger2.info("ke_coin_welfare", "KeCoinWelfareManager requestCard() ")
        // Results are handled on the main thread because the adapter and the toast are touched
        // here. A failed request completes without an item, so nothing is shown.
        SingleCardQuery.getInstance().queryCard(pageId, cardId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ baseResponse: BaseResponse<*> ->
                TraceWeaver.i(93285)
                val code = baseResponse.code
                // The "received" toast is shown for any successful response, even when cardCode
                // matches neither branch below and nothing on the card is updated.
                if (ResponseCode.SUCCESS.code == code) {
                    ToastHelper.getInstance(BaseApp.getSharedBaseApp()).show(BaseApp.getSharedBaseApp().resources.getString(StringRes.keCoinReceived, count))
                    when (cardCode) {
                        1059 -> {
                            // For code 1059 the payload is read as a login task card and reduced
                            // to a single timed item.
                            val loginTaskCardDto = baseResponse.data as LoginTaskCardDto
                            val resourceDto = TimedResourceDto()
                            resourceDto.label = loginTaskCardDto.taskProcessDesc
                            // Times and the page and card ids are widened to Long to fit the timed
                            // DTO.
                            resourceDto.startTime = loginTaskCardDto.startTime.toLong()
                            resourceDto.endTime = loginTaskCardDto.endTime.toLong()
                            resourceDto.pageId = loginTaskCardDto.pageId.toLong()
                            resourceDto.cardId = loginTaskCardDto.cardId.toLong()
                            // curPage and srcCardPos are passed through so the rebuilt item keeps
                            // the page and position it was first shown at.
                            val taskItemDto = CardGameConverter.toTaskCardItem(loginTaskCardDto.taskItemDto, loginTaskCardDto, curPage, srcCardPos)
                            resourceDto.item = taskItemDto
                            // The host is copied into a local so that the null check and the
                            // adapter call use the same controller.
                            val controller = host
                            if (controller != null) {
                                val adapter = controller.adapter
                                adapter?.notifyKeCoinWelfareAccrueCard(resourceDto)
                            }
                        }
                        1060 -> {
                            // For code 1060 the payload is read as a recharge task card, which
                            // carries a list of task items under a title and subtitle.
                            val gameRechargeTaskCardDto = baseResponse.data as GameRechargeTaskCardDto
                            val groupDto = TimedGroupDto()
                            groupDto.title = gameRechargeTaskCardDto.taskProcessMainDesc
                            groupDto.subtitle = gameRechargeTaskCardDto.taskProcessSubDesc
                            groupDto.startTime = gameRechargeTaskCardDto.startTime.toLong()
                            groupDto.endTime = gameRechargeTaskCardDto.endTime.toLong()
                            groupDto.pageId = gameRechargeTaskCardDto.pageId.toLong()
                            groupDto.cardId = gameRechargeTaskCardDto.cardId.toLong()
                            val taskItemDtoList = gameRechargeTaskCardDto.taskItemDtoList
                            val arrayList = ArrayList<TaskItemDto>()
                            // Each task item is converted in order into one TaskItemDto. An empty
                            // list gives a group with no items.
                            for (taskItemDTO in taskItemDtoList) {
                                val itemDTO = CardGameConverter.toTaskCardItem(taskItemDTO, gameRechargeTaskCardDto, curPage, srcCardPos)
                                arrayList.add(itemDTO)
                            }
                            groupDto.items = arrayList
                            val controller2 = host
                            if (controller2 != null) {
                                val adapter2 = controller2.adapter
                                adapter2?.notifyKeCoinWelfareRechargeCard(groupDto)
                            }
                        }
                    }
                }
                TraceWeaver.o(93285)
            }, {
                // A failed query is only logged, so the user still sees no toast and the card
                // stays as it was.
                Logger2.error("ke_coin_welfare", "KeCoinWelfareManager requestCard() onError() " + it.message)
            })
        TraceWeaver.o(93623)
    }

    /**
     * Loads the welfare scene and turns its first page into a CardPage for the callback. The
     * callback may be null, in which case the results are dropped. Every path that stops early
     * calls onFailure with the server message, and that message can be null.
     */
    fun requestKeCoinWelfareModuleScene(callback: FutureCallback<CardPage>?, reportState: ReportState?) {
        TraceWeaver.i(93609)
        Logger2.info("ke_coin_welfare", "KeCoinWelfareManager requestKeCoinWelfareModuleScene() ")

        val params = UrlParams.Builder()
        // The scene id and the platform token go into the query string of the GET request.
        params.putString("sceneId", "9")
        params.putString("token", LoginHelper.getPlatformToken2())

        val url = PlayApiUrls.GameSceneApi.sceneQueryUrl()
        NetworkClientUtil.getRequestWithHeaders(url, params.build(), Response::class.java, object : ResponseCallback<Response<*>?>() {
            init {
                TraceWeaver.i(93370)
                TraceWeaver.o(93370)
            }

            override fun onSuccess(result: Response<*>?) {
                TraceWeaver.i(93374)
                if (result != null && result.data is ModuleRsp) {
                    val moduleRsp = result.data as ModuleRsp
                    // An empty module list or an empty page list is reported through onFailure.
                    if (moduleRsp.moduleItemRspList != null && moduleRsp.moduleItemRspList.size > 0) {
                        // Only the first module and its first page are used, and any further
                        // modules or pages are ignored.
                        val modulePageRsps = moduleRsp.moduleItemRspList[0].modulePageRsps
                        if (modulePageRsps != null && modulePageRsps.size > 0) {
                            val baseCardDto = modulePageRsps[0].baseCardDto
                            // The page id from the page response is copied onto the card DTO
                            // before the fetch, so that the card list request refers to the same
                            // page.
                            baseCardDto.pageId = modulePageRsps[0].pageId.toLong()
                            // The list is fetched from offset 0 with the configured page size. The
                            // scene response code and this callback's responseExtra value are
                            // passed along with reportState.
                            CardListRepository.getInstance().fetchCardList(baseCardDto, 0, CommonConfigUtil.getCardPageSize(), result.code, this.responseExtra.value, reportState)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    TraceWeaver.i(93328)
                                    // The voucher-package tip goes under the welfare cards; a scene
                                    // without cards shows none.
                                    it.showFooter = !it.cards.isNullOrEmpty()
                                    callback?.onSuccess(it)
                                    TraceWeaver.o(93328)
                                }, {
                                    TraceWeaver.i(93340)
                                    it.printStackTrace()
                                    callback?.onFailure(it)
                                    TraceWeaver.o(93340)
                                })
                        } else {
                            callback?.onFailure(Throwable(result.msg))
                        }
                    } else {
                        callback?.onFailure(Throwable(result.msg))
                    }
                } else {
                    // This branch covers both a null response and data that is not a ModuleRsp.
                    // result?.msg keeps the null case from throwing.
                    callback?.onFailure(Throwable(result?.msg))
                }
                TraceWeaver.o(93374)
            }

            override fun onFailure(error: ResponseError?) {
                TraceWeaver.i(93391)
                // The caller is told about the failure before it is logged.
                callback?.onFailure(Throwable(error?.message))
                Logger2.error("ke_coin_welfare", "KeCoinWelfareManager requestKeCoinWelfareModuleScene() onFailure() " + error?.message)
                TraceWeaver.o(93391)
            }
        })
        TraceWeaver.o(93609)
    }

    /**
     * Claims rewards for the given task ids and updates the UI according to cType. It returns
     * without a request while another claim is in flight or when bizType is null. The view and
     * taskStatus are changed only on the 1061 path, and appId and mTaskType are used only for
     * reporting.
     */
    fun requestReward(bizType: String?, taskId: List<Long>, pageId: Long, cardId: Long, cType: Int, pageIndex: Int, posInFront: Int, view: View, taskStatus: UserTaskDto2?, appId: String?, mTaskType: String) {
        TraceWeaver.i(93616)
        if (requesting || bizType == null) {
            TraceWeaver.o(93616)
            return
        }
        Logger2.info("ke_coin_welfare", "KeCoinWelfareManager requestReward() ")
        requesting = true

        // The reward request carries the account token, every task id and the biz type. It is
        // attached to the params as their tag.
        val reqData = TaskRewardReq()
        reqData.token = AccountHelper2.getToken()
        reqData.taskIds = taskId
        reqData.bizType = bizType
        val params = UrlParams.Builder()
        params.setTag(reqData)

        val url = ApiUrls.TaskUrls.getTaskRewardUrl()
        NetworkClientUtil.postRequest(url, params.build(), Response::class.java, object : ResponseCallback<Response<*>?>() {
            init {
                TraceWeaver.i(93459)
                TraceWeaver.o(93459)
            }

            override fun onSuccess(result: Response<*>?) {
                TraceWeaver.i(93469)
                requesting = false
                // This is the default id text for reporting and uses the list's toString form, for
                // example "[11, 12]".
                var taskIdsStr: String? = taskId.toString()
                if (result == null || !result.isSuccess) {
                    ToastHelper.getInstance(BaseApp.getSharedBaseApp()).show(BaseApp.getSharedBaseApp().resources.getString(StringRes.claimFailed))
                    // When the result is null, the error code reported is null too.
                    reportStat("fail", appId ?: "", mTaskType, taskIdsStr ?: "", result?.code, "data_rsp_null")
                } else {
                    // Data that is missing from an otherwise successful response is reported below
                    // as a failure with code "-1".
                    val taskRewardDto = result.data as MultiTaskRewardDto?
                    if (taskRewardDto != null) {
                        // 1059 and 1060 refresh their card; 1061 only marks the button as claimed
                        when (cType) {
                            1059, 1060 -> {
                                // The voucher count from the reward is passed on, so the refreshed
                                // card's toast shows how many were received.
                                requestCard(pageId, cardId, cType, pageIndex, posInFront, taskRewardDto.kebiVoucherCount)
                                if (cType == 1060) {
                                    // Strips the brackets and, for 1060, joins the ids with
                                    // dashes. For example, [11, 12] becomes "11-12" for 1060 and
                                    // "11, 12" for 1059. An empty list gives "".
                                    taskIdsStr = taskId.toString().substring(1, taskId.toString().length - 1).replace(", ", "-")
                                } else {
                                    taskIdsStr = taskId.toString().substring(1, taskId.toString().length - 1)
                                }
                            }
                            1061 -> {
                                ToastHelper.getInstance(BaseApp.getSharedBaseApp()).show(BaseApp.getSharedBaseApp().resources.getString(StringRes.keCoinReceived, taskRewardDto.kebiVoucherCount))
                                // Sets status 3 on the caller's task object so that its stored
                                // status matches the restyled button.
                                taskStatus?.status = 3
                                applyCompletedStyle(view)
                                // For 1061 the id text keeps its brackets, so [11] is reported as
                                // "[11]".
                                taskIdsStr = taskId.toString()
                            }
                            else -> {
                            }
                        }
                        // Success is reported for any cType, including codes that match no branch
                        // and so change nothing on screen.
                        reportStat("success", appId ?: "", mTaskType, taskIdsStr ?: "", "", "")
                    } else {
                        reportStat("fail", appId ?: "", mTaskType, taskIdsStr ?: "", "-1", "rsp null")
                    }
                }
                TraceWeaver.o(93469)
            }

            override fun onFailure(error: ResponseError?) {
                TraceWeaver.i(93494)
                ToastHelper.getInstance(BaseApp.getSharedBaseApp()).show(BaseApp.getSharedBaseApp().resources.getString(StringRes.claimFailed))
                // The flag is cleared after the failure toast, so a new claim is allowed once the
                // callback has run.
                requesting = false
                // The reported message falls back to a fixed text when the error or its message is
                // null.
                reportStat("fail", appId ?: "", mTaskType, taskId.toString(), "-1", error?.message ?: "requestReward failure")
                Logger2.error("ke_coin_welfare", "KeCoinWelfareManager requestReward() onFailure() " + error?.message)
                TraceWeaver.o(93494)
            }
        })
        TraceWeaver.o(93616)
    }

    /**
     * Sends one click event per claim outcome. The page id and content fields are fixed, the
     * module comes from StatCache, and the task type goes into rela_cont_desc. Success calls pass
     * empty error fields.
     */
    private fun reportStat(result: String, appId: String, taskType: String, taskId: String, errorCode: String?, errorMsg: String) {
        TraceWeaver.i(93640)
        StatContext.getInstance()
            .createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
            .add("mod_id", StatCache.getInstance().module)
            .add("page_id", "5063")
            .add("cont_type", "widget")
            .add("cont_desc", "normal_confirm")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", taskType)
            .add("task_id", taskId)
            .add("app_id", appId)
            .add("result", result)
            .add("error_code", errorCode)
            .add("error_msg", errorMsg)
            .send()
        TraceWeaver.o(93640)
    }

    companion object {
        /**
         * Holds the lazily created shared manager.
         */
        private var instance: KeCoinWelfareManager? = null

        init {
            TraceWeaver.i(93236)
            TraceWeaver.o(93236)
        }

        /**
         * Creates the manager on the first call and returns the same object on every later call,
         * so all callers share host and requesting.
         */
        fun getInstance(): KeCoinWelfareManager? {
            TraceWeaver.i(93243)
            if (instance == null) {
                instance = KeCoinWelfareManager()
            }
            val manager = instance
            TraceWeaver.o(93243)
            return manager
        }
    }
}
