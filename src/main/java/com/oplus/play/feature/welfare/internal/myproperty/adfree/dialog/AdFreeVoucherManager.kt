/*
 * Grants a welfare reward named in a launch link, then shows a reminder dialog for ad-free
 * vouchers, wrapping callback-based network requests as suspend functions. The public entry
 * adFreeVoucherGrantAndShowDialog runs on the IO dispatcher in the activity's lifecycle scope. It
 * first awaits the grant when the intent carries a link, then queries the popup strategy and
 * merges new vouchers into two pending lists kept in preferences as JSON. Finally it switches to
 * the main dispatcher to show one dialog. The expired list (response type 1) and the received list
 * (type 2) each have a parallel id list that is only read here and is used to exclude vouchers.
 * useAdFreeVoucherSuspend is a separate entry that consumes one voucher and reports whether that
 * succeeded.
 */
package com.oplus.play.feature.welfare.internal.myproperty.adfree.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.coroutineScope
import app.account.LoginHelper
import app.model.UserCache
import app.net.response.ResponseError
import sl.ApiUrls.GrowthUrls
import com.google.gson.reflect.TypeToken
import com.heytap.game.instant.platform.proto.activity.welfare.WelfareRewardPopupReq
import com.heytap.game.instant.platform.proto.response.VoucherInfoPbRsp
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.popup.PopupStrategyReq
import com.heytap.instant.game.web.proto.popup.strategy.AdPopupStrategyRsp
import com.heytap.instant.game.web.proto.voucher.req.ConsumeVoucherRequest
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.middleware.comp.common.constant.JumpContants
import com.oplus.play.middleware.comp.common.net.BaseResponse
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import logging.Logger2
import net.ralrero.UrlParams

/**
 * Keeps no state in fields: every list is read fresh from preferences on each call. If two calls
 * overlap, each reads the same stored lists and the later write wins.
 */
object AdFreeVoucherManager {
    private val TAG: String = "AdFreeVoucherManager"

    /**
     * Gson needs a TypeToken subclass to keep the generic element type at run time. Without it,
     * the list elements would not deserialize as VoucherInfoPbRsp.
     */
    private class ExpiredDataTypeToken : TypeToken<MutableList<VoucherInfoPbRsp>>()

    private class ReceivedDataTypeToken : TypeToken<MutableList<VoucherInfoPbRsp>>()

    private class ExpiredIdTypeToken : TypeToken<MutableList<Long>>()

    private class ReceivedIdTypeToken : TypeToken<MutableList<Long>>()

    /**
     * An empty stored string and a null JSON result both yield a new empty mutable list, so
     * callers can always filter against the result and add to it. The other three readers follow
     * the same pattern, each with its own preference key and token.
     */
    private fun getAdFreeExpiredDialogId(context: Context) : MutableList<Long> {
        val oldString = PreferenceHelper.getAdFreeExpiredDialogId(context)
        var adFreeExpiredDialogId = mutableListOf<Long>()
        if (oldString.isNotEmpty()) {
            adFreeExpiredDialogId =
                JsonHelper.fromJsonType(oldString, ExpiredIdTypeToken().type)
                    ?: mutableListOf()
        }
        Logger2.log(TAG, "getAdFreeExpiredDialogId ====> ids=$adFreeExpiredDialogId")
        return adFreeExpiredDialogId
    }

    /**
     * Returns a mutable list because showAdFreeReminderDialog appends new vouchers to it before
     * writing it back.
     */
    private fun getAdFreeExpiredDialogData(context: Context) : MutableList<VoucherInfoPbRsp> {
        val oldString = PreferenceHelper.getAdFreeExpiredDialogData(context)
        var adFreeExpiredDialogData = mutableListOf<VoucherInfoPbRsp>()
        if (oldString.isNotEmpty()) {
            adFreeExpiredDialogData =
                JsonHelper.fromJsonType(oldString, ExpiredDataTypeToken().type)
                    ?: mutableListOf()
        }
        Logger2.log(TAG, "getAdFreeExpiredDialogData ====> data=$adFreeExpiredDialogData")
        return adFreeExpiredDialogData
    }

    private fun getAdFreeReceivedDialogId(context: Context) : MutableList<Long> {
        val oldString = PreferenceHelper.getAdFreeReceivedDialogId(context)
        var adFreeReceivedDialogId = mutableListOf<Long>()
        if (oldString.isNotEmpty()) {
            adFreeReceivedDialogId =
                JsonHelper.fromJsonType(oldString, ReceivedIdTypeToken().type)
                    ?: mutableListOf()
        }
        Logger2.log(TAG, "getAdFreeReceivedDialogId ====> ids=$adFreeReceivedDialogId")
        return adFreeReceivedDialogId
    }

    private fun getAdFreeReceivedDialogData(context: Context) : MutableList<VoucherInfoPbRsp> {
        val oldString = PreferenceHelper.getAdFreeReceivedDialogData(context)
        var adFreeReceivedDialogData = mutableListOf<VoucherInfoPbRsp>()
        if (oldString.isNotEmpty()) {
            adFreeReceivedDialogData =
                JsonHelper.fromJsonType(oldString, ReceivedDataTypeToken().type)
                    ?: mutableListOf()
        }
        Logger2.log(TAG, "getAdFreeReceivedDialogData ====> data=$adFreeReceivedDialogData")
        return adFreeReceivedDialogData
    }

    /**
     * Posts a popup strategy request with the current platform token and reduces every outcome to
     * one callback value. The callback gets the parsed response only when the call succeeded, the
     * data is an AdPopupStrategyRsp and rspList has entries; otherwise it gets null.
     */
    private fun queryAdFreeVoucher(callback : (AdPopupStrategyRsp?) -> Unit) {
        val popupStrategyReq = PopupStrategyReq().apply {
            businessId = 0
            businessValue = "all"
            businessType = 10
            token = LoginHelper.getPlatformToken2()
            Logger2.log(TAG, "queryAdFreeVoucher ====> token=$token")
        }
        val builder: UrlParams.Builder = UrlParams.Builder().setTag(popupStrategyReq)
        NetworkClientUtil.postRequest(
            PlayApiUrls.GameListApi.popupStrategyUrl(),
            builder.build(),
            BaseResponse::class.java,
            object : ResponseCallback<BaseResponse<*>>() {
                override fun onSuccess(rsp: BaseResponse<*>) {
                    if (rsp.isSuccess) {
                        // The safe cast turns data of any other type into null, which the next
                        // check then treats like an empty list.
                        val adPopupStrategyRsp = rsp.data as? AdPopupStrategyRsp
                        if (adPopupStrategyRsp?.rspList.isNullOrEmpty()) {
                            Logger2.log(TAG, "queryAdFreeVoucher ====> data is null")
                            callback(null)
                        } else {
                            Logger2.log(
                                TAG,
                                "queryAdFreeVoucher ====> adPopupStrategyRsp = ${adPopupStrategyRsp}"
                            )
                            callback(adPopupStrategyRsp)
                        }
                    } else {
                        Logger2.log(TAG, "queryAdFreeVoucher ====> request code is failed")
                        callback(null)
                    }
                }
                // Transport failures also collapse into null, so callers cannot tell an error from
                // having no vouchers.
                override fun onFailure(rsp: ResponseError) {
                    Logger2.log(TAG, "queryAdFreeVoucher ====> rsp = ${rsp}")
                    callback(null)
                }
            }
        )
    }

    /**
     * Bridges the callback to a suspend call and resumes once with the response or null. No
     * cancellation handler is registered, so cancelling the caller does nothing to stop the
     * request started here.
     */
    private suspend fun queryAdFreeVoucherSuspend(): AdPopupStrategyRsp? {
        return suspendCancellableCoroutine { continuation ->
            Logger2.log(TAG, "queryAdFreeVoucherSuspend")
            queryAdFreeVoucher { rsp ->
                continuation.resume(rsp)
            }
        }
    }

    /**
     * Asks the grant endpoint to issue the welfare with the given id, using the cached user's
     * token. It reports true only when the response data is the Boolean true. It reports false
     * when the data is false, not a Boolean or missing, and when the request fails.
     */
    private fun reqWelfareGrant(welfareId: Long, callback: (Boolean) -> Unit) {
        // With no cached user the callback receives false and no request is made.
        val user = UserCache.getInstance().user ?: return callback(false)
        val platformToken = user.platformToken
        val req = WelfareRewardPopupReq().apply {
            token = platformToken
            this.welfareId = welfareId
        }

        val builder = UrlParams.Builder().apply {
            setTag(req)
        }

        Logger2.log(TAG, "reqWelfareGrant")

        NetworkClientUtil.postRequest(
            GrowthUrls.getGrantUrl(),
            builder.build(),
            Response::class.java,
            object : ResponseCallback<Response<*>>() {
                override fun onSuccess(response: Response<*>?) {
                    // The is-check also covers a null response, since null is not a Boolean.
                    if (response?.data is Boolean) {
                        val grant = response.data as Boolean
                        if (grant) {
                            Logger2.log(TAG, "reqWelfareGrant ====> grant true")
                            callback(true)
                        } else {
                            Logger2.log(TAG, "reqWelfareGrant ====> grant false")
                            callback(false)
                        }
                    } else {
                        Logger2.log(TAG, "reqWelfareGrant ====> grant false")
                        callback(false)
                    }
                }

                override fun onFailure(rsp: ResponseError) {
                    Logger2.log(TAG, "reqWelfareGrant: grant false")
                    callback(false)
                }
            }
        )
    }

    /**
     * Converts the string id (for example "123" becomes 123L), then suspends until reqWelfareGrant
     * reports its result.
     */
    private suspend fun reqWelfareGrantSuspend(welfareId: String): Boolean {
        // A non-numeric id yields false without a request.
        val id = welfareId.toLongOrNull() ?: return false
        return suspendCancellableCoroutine { continuation ->
            Logger2.log(TAG, "reqWelfareGrantSuspend")
            reqWelfareGrant(id) { aBoolean ->
                Logger2.log(TAG, "reqWelfareGrantSuspend ====> aBoolean=$aBoolean")
                continuation.resume(aBoolean)
            }
        }
    }

    /**
     * Loads the popup strategy and the four cached lists, then appends unseen vouchers to the list
     * that matches the response type. It persists a list only when that list grew, then shows at
     * most one dialog.
     */
    private suspend fun showAdFreeReminderDialog(context: Context) {
        val adPopupStrategyRsp = queryAdFreeVoucherSuspend()
        val addFreeExpiredDialogIdCacheData = getAdFreeExpiredDialogId(context)
        val addFreeExpiredDialogCacheData = getAdFreeExpiredDialogData(context)
        val adFreeReceivedDialogIdCacheData = getAdFreeReceivedDialogId(context)
        val adFreeReceivedDialogCacheData = getAdFreeReceivedDialogData(context)

        var isCacheExpiredVoucher = false
        var isCacheReceivedVoucher = false

        Logger2.log(TAG, "showAdFreeReminderDialog ====> freeVoucherInfo=$adPopupStrategyRsp")

        // Only vouchers whose ids are not already in the id cache or the pending data list are
        // added to the pending data list. The id caches are only read here, so they must be
        // written elsewhere for a voucher to stop reappearing.
        adPopupStrategyRsp?.rspList?.let {
            if (it.isNotEmpty()) {
                // Each branch checks one type value and the response has only one type, so at most
                // one list can grow per call.
                if (adPopupStrategyRsp?.type == 1) {
                    // Example: the expired ids hold 5, the pending data holds voucher 7, and a
                    // type 1 response lists 5, 7 and 9. Only 9 passes, the flag turns true and the
                    // pending data becomes [7, 9]. That list is saved, and the expired dialog
                    // shows both 7 and 9.
                    val filteredData = it.filter { item ->
                        !addFreeExpiredDialogIdCacheData.contains(item.voucherId) &&
                            addFreeExpiredDialogCacheData.none { cached -> cached.voucherId == item.voucherId }
                    }
                    isCacheExpiredVoucher = filteredData.isNotEmpty()
                    addFreeExpiredDialogCacheData.addAll(filteredData)
                }
                if (adPopupStrategyRsp?.type == 2) {
                    val filteredData = it.filter { item ->
                        !adFreeReceivedDialogIdCacheData.contains(item.voucherId) &&
                            adFreeReceivedDialogCacheData.none { cached -> cached.voucherId == item.voucherId }
                    }
                    isCacheReceivedVoucher = filteredData.isNotEmpty()
                    adFreeReceivedDialogCacheData.addAll(filteredData)
                }
            }
        }

        Logger2.log(
            TAG,
            "showAdFreeReminderDialog ====> isCacheExpiredVoucher=$isCacheExpiredVoucher, isCacheReceivedVoucher=$isCacheReceivedVoucher"
        )

        // Writing only when something was added avoids needless preference writes; a list that did
        // not grow keeps its stored value.
        if (isCacheExpiredVoucher) {
            val expiredCacheData = JsonHelper.toJsonDefault(addFreeExpiredDialogCacheData)
            PreferenceHelper.setAdFreeExpiredDialogData(context, expiredCacheData)
        }

        if (isCacheReceivedVoucher) {
            val receivedCacheData = JsonHelper.toJsonDefault(adFreeReceivedDialogCacheData)
            PreferenceHelper.setAdFreeReceivedDialogData(context, receivedCacheData)
        }

        Logger2.log(
            TAG,
            "showAdFreeReminderDialog ====> adFreeExpiredDialogCacheData=$addFreeExpiredDialogCacheData, adFreeReceivedDialogCacheData=$adFreeReceivedDialogCacheData"
        )

        // The expired dialog takes precedence: while its pending list is non-empty, the received
        // list is not shown in this call, even if it just grew. Pending lists are reloaded on each
        // call, so a non-empty list is shown again unless it is cleared outside this object.
        if (addFreeExpiredDialogCacheData.isNotEmpty()) {
            Logger2.log(TAG, "showAdFreeReminderDialog ====> showExpiredDialog")

            // The caller runs on the IO dispatcher, and the dialog is built and shown on the main
            // thread, hence the switch. The builder may return null, in which case nothing is
            // shown.
            withContext(Dispatchers.Main) {
                val expiredDialog = AdFreeVoucherReminderDialog.Builder()
                    .setContext(context)
                    .setType(1)
                    .setVouchers(addFreeExpiredDialogCacheData)
                    .setSource(15)
                    .build()
                expiredDialog?.showDialog()
            }

        } else {

            Logger2.log(TAG, "showAdFreeReminderDialog ====> showReceivedDialog")

            // Reaching this point with an empty received list means neither pending list has
            // entries, so no dialog of either kind is shown.
            if (adFreeReceivedDialogCacheData.isEmpty()) {
                return
            }

            withContext(Dispatchers.Main) {
                val receivedDialog = AdFreeVoucherReminderDialog.Builder()
                    .setContext(context)
                    .setType(2)
                    .setVouchers(adFreeReceivedDialogCacheData)
                    .setSource(13)
                    .build()
                receivedDialog?.showDialog()
            }
        }
    }

    /**
     * Posts a consume request for one voucher with the platform token. The callback gets the
     * response's Boolean data, or false when the data is not a Boolean, the response is null or
     * the request fails.
     */
    private fun useAdFreeVoucher(voucherId: Long, callback: (Boolean) -> Unit) {

        Logger2.log(TAG, "useAdFreeVoucher")

        val request = ConsumeVoucherRequest().apply {
            token = LoginHelper.getPlatformToken2()
            this.voucherId = voucherId
        }
        val builder = UrlParams.Builder().setTag(request)
        NetworkClientUtil.postRequest(
            PlayApiUrls.VoucherVipApi.consumeUrl(),
            builder.build(),
            Response::class.java,
            object : ResponseCallback<Response<*>>() {
                override fun onSuccess(response: Response<*>?) {
                    if (response?.data is Boolean) {
                        val isSuccess = response.data as Boolean
                        callback(isSuccess)
                    } else {
                        callback(false)
                    }
                }

                override fun onFailure(rsp: ResponseError?) {
                    callback(false)
                }
            })
    }

    // 协程的方式调用接口
    suspend fun useAdFreeVoucherSuspend(voucherId: Long): Boolean {
        // Like the other wrappers, resumes once with the callback result and leaves the request
        // running if the caller is cancelled.
        return suspendCancellableCoroutine { continuation ->
            Logger2.log(TAG, "useAdFreeVoucherSuspend")
            useAdFreeVoucher(voucherId) { isSuccess ->
                continuation.resume(isSuccess)
            }
        }
    }

    /**
     * Grants a welfare only when the link's path equals the home action path and its Welfare query
     * parameter holds JSON object members without the outer braces. Returns the grant result, or
     * false when any of these checks fails.
     */
    suspend fun useAssistantAdditionWelfare(data : Uri, path : String?): Boolean {
        if (JumpContants.ActionEnum.HOME.path() != path) {
            return false
        }

        val urlData = data.getQueryParameter("Welfare")
        if (urlData.isNullOrEmpty()) {
            Logger2.log(TAG, "useAssistantAdditionWelfare extraWelfare is null")
            return false
        }

        // Example: Welfare set to "from":"a","welfareId":"42" becomes
        // {"from":"a","welfareId":"42"}. From this, welfareId "42" is read and later parsed as
        // 42L.
        val stringBuilder = StringBuilder("{").append(urlData).append("}")

        // A null parse result ends the call with false, so parameter text that does not parse
        // never reaches the grant request.
        val jsonObject = JsonHelper.newJsonObject(stringBuilder.toString()) ?: return false

        val referFrom = jsonObject.optString("from")
        val welfareId = jsonObject.optString("welfareId")
        if (welfareId.isNullOrEmpty()) {
            Logger2.log(TAG, "useAssistantAdditionWelfare welfareId is null or empty")
            return false
        }

        Logger2.log(TAG, "useAssistantAdditionWelfare ====> welfareId=$welfareId")
        // 请求服务端，发放福利
        val grant = reqWelfareGrantSuspend(welfareId)
        return grant
    }

    /**
     * When the intent has data, the grant is awaited before the voucher query starts. Its Boolean
     * result is not used, so the reminder dialog step runs whether or not a grant happened or
     * succeeded. The activity serves as the context for the preference reads and for the dialog.
     */
    fun adFreeVoucherGrantAndShowDialog(activity: AppCompatActivity, intent : Intent?) {
        Logger2.log(TAG, "adFreeVoucherGrantAndShowDialog ====> intent=$intent")
        // The scope is tied to the activity lifecycle, so the work is cancelled when the activity
        // is destroyed. The lifecycle scope's own supervisor job keeps a failure in this block
        // from cancelling sibling work in the lifecycle scope.
        activity.lifecycle.coroutineScope.launch(Dispatchers.IO) {
            Logger2.log(TAG, "adFreeVoucherGrantAndShowDialog ====> data=${intent?.data}")
            val data = intent?.data
            data?.let {
                val path = it.path
                // The path may be null; then the comparison with the home path fails and no grant
                // is requested.
                useAssistantAdditionWelfare(it, path)
            }

            // 弹出免广弹窗
            showAdFreeReminderDialog(activity)
        }
    }
}
