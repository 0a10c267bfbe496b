/*
 * Drives the 可币 welfare cards: it loads a welfare scene's first card, claims task rewards over
 * HTTP and refreshes the claimed card or button afterwards. One shared instance comes from
 * getOrCreate. The host assigns cardHost so rebuilt card models can reach its adapter, and
 * clearCardHost releases it. requestReward posts the task ids. On success it either re-fetches the
 * card through requestCard (codes 1059 and 1060) or marks the item completed in place (1061), and
 * every outcome is reported through reportRewardClick. The shared rewardRequesting flag makes a
 * new claim return early while one is still in flight.
 */
package com.oplus.play.feature.welfare.internel.myproperty.kecoin.welfare

import android.annotation.SuppressLint
import android.view.View
import ap.AccountManager
import ap.ModuleInfoManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.google.common.util.concurrent.FutureCallback
import com.heytap.instant.game.web.proto.card.GameRechargeTaskCardDto
import com.heytap.instant.game.web.proto.card.LoginTaskCardDto
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.common.ResponseCode
import com.heytap.instant.game.web.proto.module.ModuleRsp
import com.heytap.instant.game.web.proto.userTask.MultiTaskRewardDto
import com.heytap.instant.game.web.proto.userTask.TaskRewardReq
import com.nearme.play.card.impl.R
import com.nearme.play.model.data.CardItemModel
import com.nearme.play.model.data.GameItemData
import com.nearme.play.model.data.LoginTaskCardModel
import com.nearme.play.model.data.RechargeTaskCardModel
import com.nearme.play.net.core.responsor.NetError
import com.oplus.play.core.util.NetworkUtils
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager
import com.oplus.play.middleware.comp.common.net.HttpClient
import com.oplus.play.middleware.comp.common.net.NetEnv
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import com.oplus.play.middleware.comp.common.util.CardLoader
import com.oplus.play.middleware.comp.common.util.CardMapper
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.standalone.stat.constant.StatConstant
import com.oplus.play.standalone.uiwidget.QgButton
import gn.BaseCardController
import logging.Logger
import jo.LoginHelper
import jo.TokenHelper
import ke.StringIds
import ro.GameListResult
import ro.SceneRequest
import v7.ToastUtil
import vm.TokenSource
import zd.RequestParams
import java.util.ArrayList

/**
 * 可币 福利-> 单例对象
 */
class KeCoinWelfareManager {

    var currentPage = 0
        private set

    /**
     * Receives the rebuilt card models from requestCard; while it is null, a refreshed card is
     * dropped silently, though the toast still shows.
     */
    var cardHost: BaseCardController? = null

    /**
     * Set just before the reward POST and reset in both onSuccess and onFailure; while it is true,
     * requestReward returns at once.
     */
    var rewardRequesting = false

    val activityUrl =
        "https://activity-cdn.example/static/minigame/hall/client-h5/dist/htmls/index.html#/kebiquanDetail"

    val sceneType = 1

    companion object {

        /**
         * Created lazily on the first getOrCreate call and kept for the life of the process.
         */
        private var keCoinWelfareManager: KeCoinWelfareManager? = null

        fun getOrCreate(): KeCoinWelfareManager {
            if (null == keCoinWelfareManager) {
                keCoinWelfareManager = KeCoinWelfareManager()
            }
            return keCoinWelfareManager!!
        }

    }

    /**
     * Re-fetches one card after a reward was granted, shows the reward toast with count, and hands
     * the rebuilt model to cardHost's adapter. Nothing is fetched and nothing happens when
     * FeatureManager is missing or the network is down.
     */
    @SuppressLint("CheckResult")
    fun requestCard(
        groupId: Long,
        cardId: Long,
        cardCode: Int,
        curPage: Int,
        srcCardPos: Int,
        count: Int
    ) {
        if (FeatureManager.getInstance() == null || !NetworkUtils.isNetworkAvailable(BaseApp.k())) {
            return
        } else {
            Logger.info(
                "ke_coin_welfare",
                "KeCoinWelfareManager requestCard() "
            )
            // The fetch runs on the io scheduler but is observed on the main thread, because the
            // toast and the adapter notify calls below touch UI.
            FeatureManager.getInstance().fetchCards(groupId, cardId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ baseResponse ->
                    val code = baseResponse!!.code
                    // Any non-success code ends the flow quietly, with no toast and no card
                    // refresh.
                    if (ResponseCode.SUCCESS.code == code) {
                        ToastUtil.make(BaseApp.k())
                            .show(BaseApp.k().resources.getString(StringIds.KE_COIN_REWARD_TOAST, count))
                        kotlin.run {
                            // cardCode picks which DTO type data is cast to: 1060 builds a
                            // RechargeTaskCardModel with a list of items, 1059 builds a
                            // LoginTaskCardModel with a single item. Any other code shows only the
                            // toast.
                            if(cardCode == 1060) {
                                val gameRechargeTaskCardDto = baseResponse.data as GameRechargeTaskCardDto
                                val rechargeTaskCardModel = RechargeTaskCardModel()
                                rechargeTaskCardModel.mainDesc = gameRechargeTaskCardDto.taskProcessMainDesc
                                rechargeTaskCardModel.subDesc = gameRechargeTaskCardDto.taskProcessSubDesc
                                rechargeTaskCardModel.startTime = gameRechargeTaskCardDto.startTime.toLong()
                                rechargeTaskCardModel.endTime = gameRechargeTaskCardDto.endTime.toLong()
                                rechargeTaskCardModel.pageId = gameRechargeTaskCardDto.pageId
                                rechargeTaskCardModel.cardId = gameRechargeTaskCardDto.cardId
                                val taskItemDtoList = gameRechargeTaskCardDto.taskItemDtoList
                                val items = ArrayList<CardItemModel>()
                                // Every task item is mapped with the same curPage and srcCardPos,
                                // so all items of the rebuilt card keep the position of the card
                                // that was tapped.
                                for (itemDTO in taskItemDtoList) {
                                    val itemModel =
                                        CardMapper.toItemModel(itemDTO, gameRechargeTaskCardDto, curPage, srcCardPos)
                                    items.add(itemModel)
                                }
                                rechargeTaskCardModel.items = items
                                cardHost?.let {
                                    it.adapter?.notifyKeCoinWelfareRechargeCard(rechargeTaskCardModel)
                                }
                            } else if (cardCode == 1059) {
                                val loginTaskCardDto = baseResponse.data as LoginTaskCardDto
                                val loginTaskCardModel = LoginTaskCardModel()
                                loginTaskCardModel.desc = loginTaskCardDto.taskProcessDesc
                                loginTaskCardModel.startTime = loginTaskCardDto.startTime.toLong()
                                loginTaskCardModel.endTime = loginTaskCardDto.endTime.toLong()
                                loginTaskCardModel.pageId = loginTaskCardDto.pageId
                                loginTaskCardModel.cardId = loginTaskCardDto.cardId
                                val loginTaskItemDto = loginTaskCardDto.taskItemDto
                                loginTaskCardModel.item =
                                        CardMapper.toItemModel(loginTaskItemDto, loginTaskCardDto, curPage, srcCardPos)
                                cardHost?.let {
                                    it.adapter?.notifyKeCoinWelfareAccrueCard(loginTaskCardModel)
                                }
                            }
                        }

                    }
                }, { e ->
                    Logger.error("ke_coin_welfare", "KeCoinWelfareManager requestCard() onError() " + e.message)
                })
        }
    }

    /**
     * Loads the welfare scene and resolves the first card of its first module page into a
     * GameListResult for callback. Every empty or failing path ends in callback.onFailure, and the
     * callback itself may be null.
     */
    fun requestKeCoinWelfareModuleScene(
        callback: FutureCallback<GameListResult>?,
        sceneRequest: SceneRequest?
    ) {
        Logger.info(
            "ke_coin_welfare",
            "KeCoinWelfareManager requestKeCoinWelfareModuleScene() "
        )
        val requestParams = RequestParams.Builder()
        // The scene id is sent as the fixed string "9" together with the current token from
        // TokenHelper.
        requestParams.put("sceneId", "9")
        requestParams.put(
                "token",
                TokenHelper.getToken()
            )
        HttpClient.get(
            NetEnv.DEFAULT.getBaseUrl(),
            requestParams.build(),
            Response::class.java,
            object : ResponseCallback<Response<*>?>() {
                override fun onSuccess(response: Response<*>?) {
                    // onFailure is called when data is not a ModuleRsp or the module or page
                    // list is empty.
                    if (response?.data is ModuleRsp) {
                        val moduleRsp = response.data as ModuleRsp
                        if (moduleRsp.moduleItemRspList != null && moduleRsp.moduleItemRspList.size > 0
                        ) {
                            val moduleItem = moduleRsp.moduleItemRspList
                            // Only index 0 is used at both levels, the first module and then its
                            // first page; any further modules or pages are ignored.
                            val modulePageRsps = moduleItem[0].modulePageRsps
                            if (modulePageRsps != null && modulePageRsps.size > 0) {
                                val cardDto = modulePageRsps[0].baseCardDto
                                // The page's pageId is copied onto the card DTO before loading, so
                                // the loaded card carries the id of the page it came from.
                                cardDto.pageId = modulePageRsps[0].pageId.toInt().toLong()
                                val path = 0
                                // Load errors are printed and passed to the callback.
                                CardLoader.getInstance().loadCard(
                                    cardDto,
                                    path,
                                    CommonConfigUtil.getClientId(),
                                    response.code,
                                    responseExtra.content,
                                    sceneRequest
                                ).subscribeOn(Schedulers.io())
                                    .subscribe({ mGameListResult ->
                                        callback?.onSuccess(mGameListResult)
                                    }) { obj: Throwable ->
                                        obj.printStackTrace()
                                        // The load has no observeOn, so both onSuccess and
                                        // onFailure reach the callback on the io thread.
                                        callback?.onFailure(obj)
                                    }
                            } else {
                                callback?.onFailure(Throwable(response.msg))
                            }
                        } else {
                            callback?.onFailure(Throwable(response.msg))
                        }
                    } else {
                        callback?.onFailure(Throwable(response?.msg))
                    }
                }

                override fun onFailure(netError: NetError?) {
                    callback?.onFailure(Throwable(netError?.msg))
                    Logger.error(
                        "ke_coin_welfare",
                        "KeCoinWelfareManager requestKeCoinWelfareModuleScene() onFailure() " + netError?.msg
                    )
                }
            })
    }


    /**
     * Claims rewards for taskId under bizType and then updates the UI according to taskCardCode.
     * The call returns without any request when a claim is already running or bizType is null. In
     * that case rewardRequesting stays unchanged.
     */
    fun requestReward(
        bizType: String?, taskId: List<Long>, pageId: Long, cardId: Long, taskCardCode: Int, curPage: Int, srcCardPos: Int,
        view: View, data: GameItemData?,
        appId: String?,
        mTaskType: String
    ) {
        if (rewardRequesting) {
            return
        }
        if (bizType == null) {
            return
        }
        Logger.info(
            "ke_coin_welfare",
            "KeCoinWelfareManager requestReward() "
        )
        // The flag is raised only after both guards pass, so an early return never leaves it stuck
        // at true.
        rewardRequesting = true
        val request = TaskRewardReq()
        // This token comes from LoginHelper, while the scene request above takes its token from
        // TokenHelper.
        request.token = LoginHelper.getToken()
        request.taskIds = taskId
        request.bizType = bizType
        val builder = RequestParams.Builder()
        builder.setBody(request)
        val url = TokenSource.DEFAULT.getUrl()

        HttpClient.post(
            url,
            builder.build(),
            Response::class.java,
            object : ResponseCallback<Response<*>?>() {
                override fun onSuccess(response: Response<*>?) {
                    rewardRequesting = false
                    // The default report id is the list's toString, for example "[12, 34]"; the
                    // branches below may reformat it.
                    var params = taskId.toString()
                    if (response?.isSuccess == true) {
                        // 请求成功
                        val rewardDto = response.data as MultiTaskRewardDto?
                        if (rewardDto != null) {
                            // 解析成功
                            when (taskCardCode) {
                                1059, 1060 -> {
                                    // pageId is passed as requestCard's groupId, and the granted
                                    // kebiVoucherCount becomes the toast count.
                                    requestCard(pageId, cardId, taskCardCode, curPage, srcCardPos, rewardDto.kebiVoucherCount)
                                    if (taskCardCode == 1060) {
                                        // This strips the brackets and joins the ids with dashes,
                                        // so [12, 34] becomes "12-34". Code 1059 only strips the
                                        // brackets, giving "12, 34".
                                        params = (taskId.toString().substring(1, taskId.toString().length - 1)).replace(", ", "-")
                                    } else {
                                        params = taskId.toString().substring(1, taskId.toString().length - 1)
                                    }
                                }
                                // Code 1061 refreshes nothing over the network: it shows the
                                // toast, sets data's state to 3 and restyles the tapped view as
                                // completed.
                                1061 -> {
                                    ToastUtil.make(BaseApp.k())
                                        .show(BaseApp.k().resources.getString(StringIds.KE_COIN_REWARD_TOAST, rewardDto.kebiVoucherCount))
                                    data?.setState(3)
                                    view.styleCompletedButton()
                                    params = taskId.toString()
                                }
                            }
                            // An unmatched taskCardCode still lands here and is reported as
                            // success with the raw id list, without any UI change.
                            reportRewardClick("success", appId ?: "", mTaskType, params, "", "")
                        } else {
                            // 解析失败
                            reportRewardClick("fail", appId ?: "", mTaskType, params, "-1", "rsp null")
                        }
                    } else {
                        // A non-success response shows the generic failure toast and reports the
                        // response code, which may be null, as the error code.
                        ToastUtil.make(BaseApp.k()).show(BaseApp.k().resources.getString(StringIds.REQUEST_FAILED))
                        // data rsp null
                        reportRewardClick("fail", appId ?: "", mTaskType, params, response?.code, "data_rsp_null")
                    }
                }

                override fun onFailure(netError: NetError?) {
                    ToastUtil.make(BaseApp.k()).show(BaseApp.k().resources.getString(StringIds.REQUEST_FAILED))
                    rewardRequesting = false
                    // A transport failure always reports the raw list toString with error code
                    // "-1", and falls back to a fixed message when netError carries none.
                    reportRewardClick("fail", appId ?: "", mTaskType, taskId.toString(), "-1", netError?.msg ?: "requestReward failure")
                    Logger.error(
                        "ke_coin_welfare",
                        "KeCoinWelfareManager requestReward() onFailure() " + netError?.msg
                    )
                }
            })
    }


    // 已完成 按钮样式
    private fun View?.styleCompletedButton() {
        // Only a QgButton is restyled: its text switches to the completed label at 12sp, its
        // colour changes and it is disabled. A null or any other view is left as it is.
        if (this is QgButton) {
            val btn = this as QgButton
            btn.text = BaseApp.k().getString(StringIds.KE_COIN_COMPLETED)
            btn.textSize = 12f
            btn.setTextColor(
                BaseApp.k().resources.getColor(R.color.card_ke_coin_welfare_btn_claim_completed_color)
            )
            this.isEnabled = false
        }
    }

    /**
     * The host should call this when its view goes away, so the manager stops holding the
     * controller and later card refreshes are dropped.
     */
    fun clearCardHost() {
        cardHost = null
    }




    /**
     * Sends one click stat per claim outcome with fixed page, content and button tags. The module
     * id is read from ModuleInfoManager when the stat is sent. Successful claims pass empty
     * strings for errorCode and errorMsg.
     */
    private fun  reportRewardClick(result: String, appId: String,
                                   taskType: String, taskId: String,
                                   errorCode: String?, errorMsg: String?) {
        AccountManager.getInstance()
            .event(StatConstant.StatEvent.CHINA_RES_CLICK, AccountManager.createParams(true))
            .put("mod_id", ModuleInfoManager.getInstance().moduleId)
            .put("page_id", "5063")
            .put("cont_type", "widget")
            .put("cont_desc", "normal_confirm")
            .put("rela_cont_type", "button")
            .put("rela_cont_desc", taskType)
            .put("task_id", taskId)
            .put("app_id", appId)
            .put("result", result)
            .put("error_code", errorCode)
            .put("error_msg", errorMsg)
            .send()


    }



}
