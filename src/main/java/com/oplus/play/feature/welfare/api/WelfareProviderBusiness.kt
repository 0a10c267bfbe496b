/*
 * Implements the welfare-side LaunchReporter entry points: opening a voucher's detail page,
 * recording launch time, showing a voucher dialog for a given voucher id, and sending user-task
 * events to the server. Every event report follows the same path. A JSONObject payload is built
 * and an account observer is registered with AccountFacade. Whichever login-state callback fires
 * then calls reportUserTaskEvent, which posts a UserTaskEventReportDto and routes the reply
 * through ReportCallback. Task detail queries use their own request type and
 * QueryTaskDetailCallback, and results reach callers only through Boolean callbacks.
 */
package com.oplus.play.feature.welfare.api

import android.content.Context
import android.text.TextUtils
import account.LoginStateListener
import sl.ApiUrls
import api.WelfareManager
import app.account.AccountFacade
import app.account.LoginHelper
import launch.LaunchReporter
import logging.Logger2
import toast.ToastHelper
import app.welfare.dialog.VoucherDialog
import app.net.response.ResponseError
import com.heytap.instant.game.web.proto.discount.DiscountRewardRsp
import com.heytap.instant.game.web.proto.userTask.UserTaskDetailReq
import com.heytap.instant.game.web.proto.userTask.UserTaskEventReportDto
import com.oplus.play.feature.welfare.internal.activity.DraleRelDetailActivity
import com.oplus.play.feature.welfare.internal.welfare.NewWelfareUtils
import com.oplus.play.feature.welfare.internal.welfare.WelfareDiscountHelper
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager
import com.oplus.play.middleware.comp.common.feature.welfare.entity.KebiVoucherEntity
import com.oplus.play.middleware.comp.common.net.BaseResponse
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import id.StringRes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.ralrero.UrlParams
import org.json.JSONObject

class WelfareProviderBusiness : LaunchReporter {
    /**
     * Scope for the voucher lookup: work starts on the IO dispatcher, and SupervisorJob keeps one
     * failed launch from cancelling later ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    override fun init(context: Context) {
    }

    override fun release2() {
    }

    override fun origin(): String {
        return WelfareDiscountHelper.origin
    }

    override fun showDraleRelDetail(context: Context, voucherEntity: KebiVoucherEntity) {
        DraleRelDetailActivity.start(context, voucherEntity)
    }

    override fun recordLaunchTime(subResCode: Long) {
        NewWelfareUtils.saveLaunchTime(subResCode)
    }

    //查询礼包并弹窗
    override fun showDiscountDialog(voucherId: String?) {
        if (voucherId.isNullOrEmpty()) {
            return
        }
        // fetchRewardByVouId runs on IO. The current activity is read only after the fetch
        // returns, so the dialog attaches to whatever activity is in front at that moment. Nothing
        // is shown if there is no activity or the response holds no valid vouchers.
        scope.launch {
            val rsp: DiscountRewardRsp? =
                WelfareDiscountHelper.fetchRewardByVouId(voucherId)
            val vouchers = rsp?.validVouchers
            val activity = FeatureManager.getCurrentActivity()
            if (activity == null || vouchers.isNullOrEmpty()) {
                return@launch
            }
            // Only dialog creation and show run on the main dispatcher, because they touch views;
            // the fetch stays on IO.
            withContext(Dispatchers.Main) {
                VoucherDialog(activity, vouchers).show()
            }
        }
    }

    override fun clearWelfareCache() {
        WelfareManager.getInstance().fetchExpireVouchers()
    }

    override fun reportStartupRalneLia(pkg: String) {
        try {
            // The payload holds PKG_NAME and DATE, where DATE is the millisecond time of this
            // call. A login callback that fires later still reports the original startup time.
            val data = JSONObject()
            data.put(PKG_NAME, pkg)
            data.put(DATE, System.currentTimeMillis())
            // Each login-state callback sends one STARTUP_RALNELIA event with the same content,
            // and only onLoggedIn supplies a non-empty account token. Results are not returned
            // because reportEvent passes no result callback.
            AccountFacade.addAccountObserver(object : LoginStateListener {
                override fun onLoggedIn(token: String) {
                    reportEvent(
                        BIZ_TYPE_INSTANT,
                        PROCESS_TYPE_STARTUP_INSTANT,
                        data.toString(),
                        token
                    )
                }

                override fun onLoadingStart() {
                    reportEvent(
                        BIZ_TYPE_INSTANT,
                        PROCESS_TYPE_STARTUP_INSTANT,
                        data.toString(),
                        ""
                    )
                }

                override fun onLoggedOut() {
                    reportEvent(
                        BIZ_TYPE_INSTANT,
                        PROCESS_TYPE_STARTUP_INSTANT,
                        data.toString(),
                        ""
                    )
                }
            })
        } catch (e: java.lang.Exception) {
            // If building the JSON or registering the observer throws, the trace is printed and no
            // event is sent.
            e.printStackTrace()
        }
    }

    override fun reportGameCenterLaunchState(callback: (state: Boolean) -> Unit) {
        // When the proxy reports no support, the method logs and returns without invoking
        // callback, so callers get no answer in that case.
        if (!AppBusinessProxy.INSTANCE.isSupported()) {
            Logger2.e(TAG, "checkReportGameCenterLaunchState false")
            return
        }
        try {
            val data = JSONObject()
            // STATUS is always "1" here; unlike the other reports, this payload carries no package
            // or time.
            data.put(KEY_STATUS, "1")
            AccountFacade.addAccountObserver(object : LoginStateListener {
                override fun onLoggedIn(token: String) {
                    reportUserTaskEvent(
                        BIZ_TYPE_INSTANT,
                        PROCESS_TYPE_GAME_CENTER_STARTUP,
                        data.toString(),
                        token,
                        {
                            // The lambda must return Int to match reportUserTaskEvent's callback
                            // type, but ReportCallback discards the value, so 0 and -1 only mark
                            // the branch. On success the caller is told first, then the current
                            // time is stored for the user id returned by LoginHelper.
                            if (it == true) {
                                callback.invoke(true)
                                PreferenceHelper.setReportGameCenterLaunchState(
                                    BaseApp.getSharedBaseApp(), LoginHelper.getUserId(),
                                    System.currentTimeMillis()
                                )
                                0
                            } else {
                                callback.invoke(false)
                                -1
                            }
                        })
                }

                // Same handling as onLoggedIn but with an empty account token, so a successful
                // report still stores the time for LoginHelper's current user id.
                override fun onLoadingStart() {
                    reportUserTaskEvent(
                        BIZ_TYPE_INSTANT,
                        PROCESS_TYPE_GAME_CENTER_STARTUP,
                        data.toString(),
                        "",
                        {
                            if (it == true) {
                                callback.invoke(true)
                                PreferenceHelper.setReportGameCenterLaunchState(
                                    BaseApp.getSharedBaseApp(), LoginHelper.getUserId(),
                                    System.currentTimeMillis()
                                )
                                0
                            } else {
                                callback.invoke(false)
                                -1
                            }
                        })
                }

                // Same as the two callbacks above: empty account token, and the outcome is passed
                // to callback.
                override fun onLoggedOut() {
                    reportUserTaskEvent(
                        BIZ_TYPE_INSTANT,
                        PROCESS_TYPE_GAME_CENTER_STARTUP,
                        data.toString(),
                        "",
                        {
                            if (it == true) {
                                callback.invoke(true)
                                PreferenceHelper.setReportGameCenterLaunchState(
                                    BaseApp.getSharedBaseApp(), LoginHelper.getUserId(),
                                    System.currentTimeMillis()
                                )
                                0
                            } else {
                                callback.invoke(false)
                                -1
                            }
                        })
                }
            })
        } catch (e: java.lang.Exception) {
            // Any exception while building the payload or registering the observer reports false
            // to the caller before the trace is printed.
            callback.invoke(false)
            e.printStackTrace()
        }
    }

    override fun queryTaskDetail(taskId: Long, callback: (state: Boolean) -> Unit) {
        // The request carries the platform token from LoginHelper, not an account token, and
        // refreshStatus is true on every query.
        val request = UserTaskDetailReq()
        request.token = LoginHelper.getPlatformToken2()
        request.bizType = BIZ_TYPE_INSTANT
        request.taskId = taskId
        request.refreshStatus = true
        Logger2.i(TAG, "queryTaskDetail req=$request")
        val params = UrlParams.Builder()
            .setTag(request)
            .build()
        NetworkClientUtil.postRequest(
            ApiUrls.TaskUrls.getTaskDetailUrl(),
            params,
            BaseResponse::class.java,
            QueryTaskDetailCallback(callback)
        )
    }

    /**
     * Maps the task-detail reply to a Boolean: a null response or a transport failure gives false,
     * otherwise the response's isSuccess. Unlike ReportCallback, it shows no toast on failure.
     */
    class QueryTaskDetailCallback(private val callback: (state: Boolean) -> Unit) :
        ResponseCallback<BaseResponse<*>?>() {
        override fun onSuccess(rsp: BaseResponse<*>?) {
            if (rsp == null) {
                callback.invoke(false)
                Logger2.e(TAG, "report response null")
                return
            }
            Logger2.i(
                TAG,
                "queryTaskDetail code=" + rsp.code + ", msg=" + rsp.msg + ", ret=" + rsp.data
            )
            callback.invoke(rsp.isSuccess)
        }

        override fun onFailure(rsp: ResponseError) {
            Logger2.e(TAG, "queryTaskDetail error$rsp")
            callback.invoke(false)
        }
    }

    override fun onlineTime(pkg: String, onlineTime: Int) {
        // An empty package name sends nothing and registers no observer.
        if (TextUtils.isEmpty(pkg)) {
            return
        }
        try {
            val data = JSONObject()
            // The timestamp is taken at call time, as in reportStartupRalneLia.
            data.put(DATE, System.currentTimeMillis())
            data.put(PKG_NAME, pkg)
            // onlineTime is written as given; zero or negative values are not filtered out.
            data.put(ONLINE_TIME, onlineTime)
            AccountFacade.addAccountObserver(object : LoginStateListener {
                override fun onLoggedIn(token: String) {
                    reportEvent(
                        BIZ_TYPE_INSTANT,
                        PROCESS_TYPE_UPLOAD_ONLINE_TIME,
                        data.toString(),
                        token
                    )
                }

                override fun onLoadingStart() {
                    reportEvent(
                        BIZ_TYPE_INSTANT,
                        PROCESS_TYPE_UPLOAD_ONLINE_TIME,
                        data.toString(),
                        ""
                    )
                }

                override fun onLoggedOut() {
                    reportEvent(
                        BIZ_TYPE_INSTANT,
                        PROCESS_TYPE_UPLOAD_ONLINE_TIME,
                        data.toString(),
                        ""
                    )
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fire-and-forget form of reportUserTaskEvent. With a null callback the outcome is only
     * logged, though a transport failure still shows the toast in ReportCallback.
     */
    private fun reportEvent(
        bizType: String,
        process: String,
        content: String,
        uid: String
    ) {
        reportUserTaskEvent(bizType, process, content, uid, null)
    }

    /**
     * Each report carries two tokens. token is always the platform token read here, while
     * accountToken is the uid argument, which callers fill with the login token or an empty
     * string. The request is attached to UrlParams as its tag and posted to the voucher
     * event-report URL.
     */
    private fun reportUserTaskEvent(
        bizType: String,
        process: String,
        content: String,
        uid: String,
        resultCallback: ((state: Boolean) -> Int)?
    ) {
        Logger2.i(TAG, "report process=$process, data=$content")
        val request = UserTaskEventReportDto()
        request.token = LoginHelper.getPlatformToken2()
        request.bizType = bizType
        request.process = process
        request.behaviorData = content
        request.accountToken = uid
        Logger2.i(TAG, "report req=$request")
        val params = UrlParams.Builder()
            .setTag(request)
            .build()
        NetworkClientUtil.postRequest(
            PlayApiUrls.VoucherQueryApi.eventReportUrl(),
            params,
            BaseResponse::class.java,
            ReportCallback(resultCallback)
        )
    }

    /**
     * The callback is nullable so reportEvent can skip result handling. Each path through
     * onSuccess and onFailure invokes it at most once per reply.
     */
    class ReportCallback(private val stateCallback: ((state: Boolean) -> Int)?) :
        ResponseCallback<BaseResponse<*>?>() {
        override fun onSuccess(rsp: BaseResponse<*>?) {
            if (null == rsp) {
                stateCallback?.invoke(false)
                Logger2.e(TAG, "report response null")
                return
            }
            Logger2.i(
                TAG,
                "report code=" + rsp.code + ", msg=" + rsp.msg + ", ret=" + rsp.data
            )
            stateCallback?.invoke(rsp.isSuccess)
        }

        override fun onFailure(rsp: ResponseError) {
            Logger2.e(TAG, "report error$rsp")
            // This toast appears for every failed report, including background startup and
            // online-time events that no caller waits on.
            ToastHelper.getInstance(BaseApp.getSharedBaseApp()).show(StringRes.network_request_failed)
            stateCallback?.invoke(false)
        }
    }

    /**
     * Keys and values shared by all reports. BIZ_TYPE_INSTANT is also the bizType of task-detail
     * queries, and each PROCESS_TYPE constant names one of the three event kinds sent here.
     */
    companion object {
        private const val TAG = "WelfareProviderBusiness"

        private const val KEY_STATUS = "STATUS" //  启动游戏中心

        private const val DATE = "DATE"
        private const val PKG_NAME = "PKG_NAME"
        private const val ONLINE_TIME = "ONLINE_TIME"

        private const val BIZ_TYPE_INSTANT = "RALNELIA"
        private const val PROCESS_TYPE_STARTUP_INSTANT = "STARTUP_RALNELIA"
        private const val PROCESS_TYPE_GAME_CENTER_STARTUP = "GAME_CENTER_STARTUP"
        private const val PROCESS_TYPE_UPLOAD_ONLINE_TIME = "UPLOAD_ONLINE_TIME"
    }
}
