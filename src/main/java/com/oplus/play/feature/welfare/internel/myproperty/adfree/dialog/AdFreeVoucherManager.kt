/*
 * Runs the ad-free voucher flow for an activity. adFreeVoucherGrantAndShowDialog launches a
 * coroutine that first tries to grant a welfare item named in the launching intent's URI. It then
 * queries the popup-strategy endpoint for vouchers and merges them into preference-backed caches
 * before showing a reminder dialog on the main thread. Each network call is written as a callback
 * method and wrapped by a suspend twin built on suspendCancellableCoroutine, so the flow reads top
 * to bottom. The "expired" and "received" caches persist as JSON lists in preferences and carry
 * over between calls, while useAdFreeVoucherSuspend separately consumes one voucher.
 */
package com.oplus.play.feature.welfare.internel.myproperty.adfree.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.coroutineScope
import com.google.gson.reflect.TypeToken
import com.heytap.game.instant.platform.proto.activity.welfare.WelfareRewardPopupReq
import com.heytap.game.instant.platform.proto.response.VoucherInfoPbRsp
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.popup.PopupStrategyReq
import com.heytap.instant.game.web.proto.popup.strategy.AdPopupStrategyRsp
import com.heytap.instant.game.web.proto.voucher.req.ConsumeVoucherRequest
import com.nearme.play.net.core.responsor.FailureResponse
import com.oplus.play.core.util.JsonUtils
import com.oplus.play.middleware.comp.common.constant.JumpContants
import com.oplus.play.middleware.comp.common.net.ApiResponse
import com.oplus.play.middleware.comp.common.net.ResponseCallback as NetCallback
import com.oplus.play.middleware.comp.common.net.NetRequestManager
import com.oplus.play.middleware.comp.common.net.ServerUrls
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.Logger
import login.LoginHelper2
import org.json.JSONObject
import request.ProtoRequest
import user.UserManager
import welfare.WelfareUrls
import kotlin.coroutines.resume

/**
 * description 去广告逻辑处理
 */
object AdFreeVoucherManager {
    private const val TAG = "AdFreeVoucherManager"

    /**
     * Posts a PopupStrategyReq and reports through the callback once per branch: the decoded
     * AdPopupStrategyRsp when the call succeeds with a non-empty rspList, otherwise null. Null
     * covers an unsuccessful code, data of another type, a null or empty list, and a transport
     * failure.
     */
    private fun queryAdFreeVoucher(callback: (AdPopupStrategyRsp?) -> Unit) {
        val req = PopupStrategyReq()
        req.businessId = 0L // 场景/业务id
        req.businessValue = "all"  // 业务主体信息
        req.businessType = 10  // 业务标识，10:去广告弹窗

        // The token comes from LoginHelper2 here, whereas requestWelfareGrant takes the platform
        // token from UserManager's current user.
        req.setToken(LoginHelper2.getToken())
        Logger.debug(TAG, "queryAdFreeVoucher ====> token=${req.token}")

        val call = ProtoRequest.Builder().setData(req)
        NetRequestManager.request(
            ServerUrls.Popup.getPopupStrategyUrl(),
            call.build(),
            ApiResponse::class.java,
            object : NetCallback<ApiResponse<*>>() {
                override fun onSuccess(rsp: ApiResponse<*>) {
                    if (rsp.isSuccess) {
                        // The safe cast and takeIf fold a wrong data type and a null or empty
                        // rspList into a single null, so callers need only a null check.
                        val adPopupStrategyRsp = (rsp.data as? AdPopupStrategyRsp)?.takeIf {
                            !it.rspList.isNullOrEmpty()
                        }

                        if (adPopupStrategyRsp != null) {
                            Logger.debug(TAG, "queryAdFreeVoucher ====> adPopupStrategyRsp = $adPopupStrategyRsp")
                            callback(adPopupStrategyRsp)
                        } else  {
                            Logger.debug(TAG, "queryAdFreeVoucher ====> data is null")
                            callback(null)
                        }
                    }else{
                        Logger.debug(TAG, "queryAdFreeVoucher ====> request code is failed")
                        callback(null)
                    }
                }

                override fun onFailure(rsp: FailureResponse) {
                    Logger.debug(TAG, "queryAdFreeVoucher ====> rsp = $rsp")
                    callback(null)
                }
            }
        )
    }

    /**
     * 查询去广告相关数据的弹框内容
     *
     * @return [AdPopupStrategyRsp]
     */
    private suspend fun queryAdFreeVoucherSuspend(): AdPopupStrategyRsp? = suspendCancellableCoroutine {
        Logger.debug(TAG, "queryAdFreeVoucherSuspend")
        // Resuming inside the callback hands the query result, possibly null, to the suspended
        // caller. The labelled return only leaves the lambda.
        queryAdFreeVoucher { result: AdPopupStrategyRsp? ->
            it.resume(result)
            return@queryAdFreeVoucher
        }

    }

    /**
     * Grants the welfare with this id for the current user. The callback receives true only when
     * the server's data field is the Boolean true, and false for a null response, non-Boolean
     * data, false or a failure.
     */
    private fun requestWelfareGrant(welfareId: Long, callback: (Boolean) -> Unit) {
        // Without a current user this reports false through the callback and sends no request.
        val user = UserManager.getInstance().getCurrentUser() ?: return callback(false)
        // The platform token of the current user authorises the grant, so a change of user between
        // calls sends a different token.
        val token = user.platformToken
        val welfareRewardPopupReq = WelfareRewardPopupReq()
        welfareRewardPopupReq.token = token
        welfareRewardPopupReq.welfareId = welfareId
        val call = ProtoRequest.Builder()
        call.setData(welfareRewardPopupReq)
        Logger.debug(TAG, "reqWelfareGrant")
        NetRequestManager.request(
            WelfareUrls.Reward.getGrantUrl(),
            call.build(),
            Response::class.java,
            object : NetCallback<Response<*>>() {
                override fun onSuccess(response: Response<*>?) {
                    // The type check runs before the cast, so a response whose data is a string or
                    // number falls through to the false branch instead of throwing.
                    if (response != null && response.data is Boolean) {
                        val aBoolean = response.data as Boolean
                        if (aBoolean) {
                            Logger.debug(TAG, "reqWelfareGrant ====> grant true")
                            callback(true)
                            return
                        }
                    }
                    Logger.debug(TAG, "reqWelfareGrant ====> grant false")
                    callback(false)
                }

                override fun onFailure(rsp: FailureResponse) {
                    // 获取领取失败。
                    Logger.debug(TAG, "reqWelfareGrant: grant false")
                    callback(false)
                }
            }
        )
    }

    /**
     * 领取福利
     *
     * @param welfareId 福利领取id
     * @return true 领取成功 ，false 领取失败
     */
    private suspend fun reqWelfareGrantSuspend(welfareId: String): Boolean {
        // A non-numeric id yields false without a request.
        val id = welfareId.toLongOrNull() ?: return false
        // Suspends until requestWelfareGrant calls back, which includes its immediate false when
        // no user is logged in.
        return suspendCancellableCoroutine {
            Logger.debug(TAG, "reqWelfareGrantSuspend")
            requestWelfareGrant(id) { aBoolean: Boolean ->
                Logger.debug(TAG, "reqWelfareGrantSuspend ====> aBoolean=$aBoolean")
                it.resume(aBoolean)
            }
        }
    }

    /**
     * Loads the pending expired-voucher list from preferences. An empty stored string yields a
     * fresh empty mutable list, so the caller can append to the result directly. The TypeToken
     * supplies the element type that a plain class literal cannot carry for a generic list.
     */
    private fun readExpiredVoucherData(context: Context): MutableList<VoucherInfoPbRsp> {
        var data = mutableListOf<VoucherInfoPbRsp>()
        val string = PreferenceHelper.getAdFreeExpiredDialogData(context)
        if (string.isNotEmpty()) {
            data = JsonUtils.fromJson<MutableList<VoucherInfoPbRsp>>(
                string, object : TypeToken<MutableList<VoucherInfoPbRsp?>?>() {}.type
            )
        }
        Logger.debug(TAG, "getAdFreeExpiredDialogData ====> data=$data")
        return data
    }

    /**
     * Parses the stored expired-voucher id list the same way, with an empty string giving an empty
     * mutable list.
     */
    private fun readExpiredVoucherIds(context: Context): MutableList<Long> {
        var ids = mutableListOf<Long>()
        val string = PreferenceHelper.getAdFreeExpiredDialogId(context)
        if (string.isNotEmpty()) {
            ids = JsonUtils.fromJson<MutableList<Long>>(
                string, object : TypeToken<MutableList<Long?>?>() {}.type
            )
        }
        Logger.debug(TAG, "getAdFreeExpiredDialogId ====> ids=$ids")
        return ids
    }

    /**
     * Loads the received-voucher cache exactly as readExpiredVoucherData loads the expired one,
     * but from its own preference key.
     */
    private fun readReceivedVoucherData(context: Context): MutableList<VoucherInfoPbRsp> {
        var data = mutableListOf<VoucherInfoPbRsp>()
        val string = PreferenceHelper.getAdFreeReceivedDialogData(context)
        if (string.isNotEmpty()) {
            data = JsonUtils.fromJson<MutableList<VoucherInfoPbRsp>>(
                string, object : TypeToken<MutableList<VoucherInfoPbRsp?>?>() {}.type
            )
        }
        Logger.debug(TAG, "getAdFreeReceivedDialogData ====> data=$data")
        return data
    }

    /**
     * Parses the received-voucher id list, which, like the expired one, is used only to exclude
     * vouchers during merging.
     */
    private fun readReceivedVoucherIds(context: Context): MutableList<Long> {
        var ids = mutableListOf<Long>()
        val string = PreferenceHelper.getAdFreeReceivedDialogId(context)
        if (string.isNotEmpty()) {
            ids = JsonUtils.fromJson<MutableList<Long>>(
                string, object : TypeToken<MutableList<Long?>?>() {}.type
            )
        }
        Logger.debug(TAG, "getAdFreeReceivedDialogId ====> ids=$ids")
        return ids
    }

    /**
     * Fetches the strategy response, merges any new vouchers into the cache chosen by the response
     * type, and writes a cache back only if it grew. It then shows at most one dialog: a non-empty
     * expired cache wins, and the received dialog appears only when the expired cache is empty.
     */
    private suspend fun showAdFreeReminderDialog(context: Context) {
        // The network query runs before the preference reads, on the caller's dispatcher. That is
        // IO when entered from adFreeVoucherGrantAndShowDialog.
        val freeVoucherInfo = queryAdFreeVoucherSuspend()
        val adFreeExpiredDialogCacheIds = readExpiredVoucherIds(context)
        val adFreeExpiredDialogCacheData = readExpiredVoucherData(context)
        val adFreeReceivedDialogCacheIds = readReceivedVoucherIds(context)
        val adFreeReceivedDialogCacheData = readReceivedVoucherData(context)
        var isCacheExpiredVoucher = false
        var isCacheReceivedVoucher = false

        Logger.debug(TAG, "showAdFreeReminderDialog ====> freeVoucherInfo=$freeVoucherInfo")
        // A null response or an empty list skips merging, but previously stored caches can still
        // trigger a dialog below.
        freeVoucherInfo?.rspList?.takeIf { it.isNotEmpty() }?.let { rspList ->
            if (freeVoucherInfo.type == 1) {
                // Vouchers whose id is already in the stored id list, or already pending, are
                // skipped. For example, with stored ids [5, 7] and a response of ids 5, 8, only
                // voucher 8 is appended. The id list itself is only read here and never written.
                rspList.filter {
                    it.voucherId !in adFreeExpiredDialogCacheIds &&
                        adFreeExpiredDialogCacheData.none { cached -> cached.voucherId == it.voucherId }
                }.takeIf { it.isNotEmpty() }
                    ?.let { newData ->
                        isCacheExpiredVoucher = true
                        adFreeExpiredDialogCacheData.addAll(newData)
                    }
            }
            // Type 2 merges into the received cache by the same rule as type 1. Any other type
            // value adds nothing to either cache.
            if (freeVoucherInfo.type == 2) {
                rspList.filter {
                    it.voucherId !in adFreeReceivedDialogCacheIds &&
                        adFreeReceivedDialogCacheData.none { cached -> cached.voucherId == it.voucherId }
                }.takeIf { it.isNotEmpty() }
                    ?.let { newData ->
                        isCacheReceivedVoucher = true
                        adFreeReceivedDialogCacheData.addAll(newData)
                    }
            }
        }

        Logger.debug(
            TAG,
            "showAdFreeReminderDialog ====> isCacheExpiredVoucher=$isCacheExpiredVoucher, isCacheReceivedVoucher=$isCacheReceivedVoucher"
        )
        // Preferences are written only when new vouchers were appended, so a run with nothing new
        // leaves storage untouched. This file only appends to these caches.
        if (isCacheExpiredVoucher) {
            PreferenceHelper.setAdFreeExpiredDialogData(context, JsonUtils.toJson(adFreeExpiredDialogCacheData))
        }
        if (isCacheReceivedVoucher) {
            PreferenceHelper.setAdFreeReceivedDialogData(context, JsonUtils.toJson(adFreeReceivedDialogCacheData))
        }
        Logger.debug(
            TAG,
            "showAdFreeReminderDialog ====> adFreeExpiredDialogCacheData=$adFreeExpiredDialogCacheData, adFreeReceivedDialogCacheData=$adFreeReceivedDialogCacheData"
        )

        // For example, with two cached expired vouchers and three received ones, only the expired
        // dialog appears. The received vouchers are shown only on a later run in which the expired
        // cache is empty.
        if (adFreeExpiredDialogCacheData.isNotEmpty()) {
            Logger.debug(TAG, "showAdFreeReminderDialog ====> showExpiredDialog")
            // Building and showing the dialog switch to the main dispatcher because the
            // surrounding coroutine runs on IO. When build() returns null, the safe call shows
            // nothing.
            withContext(Dispatchers.Main) {
                AdFreeVoucherReminderDialog.Builder()
                    .setContext(context)
                    .setType(1)
                    .setVouchers(adFreeExpiredDialogCacheData)
                    .setScene(19)
                    .build()
                    ?.showSafely()
            }
        } else {
            // This log line prints even when the received cache is also empty and no dialog
            // follows.
            Logger.debug(TAG, "showAdFreeReminderDialog ====> showReceivedDialog")
            if (adFreeReceivedDialogCacheData.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    AdFreeVoucherReminderDialog.Builder()
                        .setContext(context)
                        .setType(2)
                        .setVouchers(adFreeReceivedDialogCacheData)
                        .setScene(17)
                        .build()
                        ?.showSafely()
                }
            }
        }
    }

    /**
     * Posts a ConsumeVoucherRequest for the voucher. The callback receives the server's Boolean
     * data as it stands, and false for a null response, non-Boolean data or a failure.
     */
    private fun consumeAdFreeVoucher(voucherId: Long, callback: (Boolean) -> Unit) {
        Logger.debug(TAG, "useAdFreeVoucher")
        val request = ConsumeVoucherRequest()
        request.setToken(LoginHelper2.getToken())
        request.setVoucherId(voucherId)

        val call = ProtoRequest.Builder()
        call.setData(request)
        NetRequestManager.request(
            ServerUrls.Voucher.getConsumeVoucherUrl(),
            call.build(),
            Response::class.java,
            object : NetCallback<Response<*>>() {
                override fun onSuccess(response: Response<*>?) {
                    if (response != null && response.data is Boolean) {
                        callback(response.data as Boolean)
                    } else {
                        callback(false)
                    }
                }

                override fun onFailure(rsp: FailureResponse?) {
                    callback(false)
                }
            }
        )
    }

    /**
     * 请求接口消费去广告券券
     *
     * @param voucherId [Long] 券id
     * @return [Boolean] true 消费成功，false 消费失败
     */
    suspend fun useAdFreeVoucherSuspend(voucherId: Long): Boolean = suspendCancellableCoroutine {
        Logger.debug(TAG, "useAdFreeVoucherSuspend")
        // Resumes with whatever consumeAdFreeVoucher reports, so this returns false on any network
        // error rather than throwing.
        consumeAdFreeVoucher(voucherId) { result: Boolean ->
            it.resume(result)
            return@consumeAdFreeVoucher
        }
    }

    /**
     * 在应用助手中领取福利
     *
     * @param uri
     * @param path
     */
    suspend fun useAssistantAdditionWelfare(uri: Uri, path: String?): Boolean {
        // Only a URI whose path equals the HOME action path is handled. Any other path, including
        // null, returns false without a request.
        if (JumpContants.ActionEnum.HOME.path() == path) {
            // 添加福利
            val extraWelfare = uri.getQueryParameter("Welfare")

            //反拼接
            if (extraWelfare.isNullOrEmpty()) {
                Logger.debug(TAG, "useAssistantAdditionWelfare extraWelfare is null")
                return false
            }

            // The query value is wrapped in braces before parsing, so it must hold bare JSON
            // members. For example, Welfare set to "from":"x","welfareId":"42" becomes an object
            // whose welfareId "42" is later parsed to the Long 42. A parse that returns null
            // yields false.
            val jsonObject: JSONObject = JsonUtils.parseJsonObject("{$extraWelfare}") ?: return false
            val from = jsonObject.optString("from")
            val welfareId = jsonObject.optString("welfareId")

            // JSONObject.optString returns an empty string for a missing key, so this check also
            // covers an absent welfareId.
            if (welfareId.isNullOrEmpty()) {
                Logger.debug(TAG, "useAssistantAdditionWelfare welfareId is null or empty")
                return false
            }

            Logger.debug(TAG, "useAssistantAdditionWelfare ====> welfareId=$welfareId")
            // Returns the grant outcome, which is false for an id that does not parse as a Long.
            return reqWelfareGrantSuspend(welfareId)
        }

        return false
    }

    /**
     * 检查去广告数据，并弹窗展示
     *
     * @param activity
     * @param intent
     */
    fun adFreeVoucherGrantAndShowDialog(activity: AppCompatActivity, intent: Intent?) {
        Logger.debug(TAG, "adFreeVoucherGrantAndShowDialog ====> intent=$intent")
        // The coroutine runs in the activity lifecycle's scope on the IO dispatcher, so it is
        // cancelled when the activity is destroyed. Suspension points inside then stop the flow.
        activity.lifecycle.coroutineScope.launch(Dispatchers.IO) {
            Logger.debug(TAG, "adFreeVoucherGrantAndShowDialog ====> data=${intent?.data}")
            // The grant result is discarded, and the grant finishes before the reminder query
            // starts because both run sequentially in this coroutine.
            intent?.data
                ?.let { uri: Uri ->
                    // 添加福利
                    useAssistantAdditionWelfare(uri, uri.path)
                }

            // Runs even when the intent or its data is null, so the reminder check happens on
            // every call. The activity serves as the Context for preference access and for the
            // dialog.
            showAdFreeReminderDialog(activity)
        }
    }
}
