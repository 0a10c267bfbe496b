/*
 * Configures and opens a feedback SDK through one shared FeedBackManager, created by a private
 * holder object. setAccountInfo hands the SDK the account token, user name, user id and an
 * identifier, and registers a login callback and a request listener. The login callback re-sends
 * the same token when the SDK reports login state 1, and the listener forwards each feedback
 * request's description to PersonalInfoCollector. openFeedback sets an environment flag and opens
 * the SDK on the current top activity.
 */
package com.nearme.play.module.feedback

import android.os.Build
import android.text.TextUtils
import com.customer.feedback.sdk.FeedbackHelper
import com.customer.feedback.sdk.model.RequestData
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.nearme.common.util.DeviceUtil
import com.nearme.play.app.App
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy
import logging.Logger2
import telvelia.PersonalInfoCollector

class FeedBackManager {

    init {
        TraceWeaver.i(106514)
        TraceWeaver.o(106514)
    }

    companion object {
        init {
            TraceWeaver.i(106555)
            TraceWeaver.o(106555)
        }

        /**
         * InstanceHolder builds its instance on first access, so every getInstance call returns
         * the same object.
         */
        private val INSTANCE = InstanceHolder.getInstance()
        fun getInstance(): FeedBackManager {
            TraceWeaver.i(106562)
            TraceWeaver.o(106562)
            return INSTANCE
        }
    }

    class FeedbackRequestListener: FeedbackHelper.RequestMadeCallback {

        init {
            TraceWeaver.i(106543)
            TraceWeaver.o(106543)
        }

        /**
         * Only RequestData.Feedback entries are acted on, in list order; other kinds fall through
         * the when, and an empty list does nothing.
         */
        override fun onRequestMade(list: List<RequestData>) {
            TraceWeaver.i(106546)
            list.forEach {
                when(it) {
                    is RequestData.Feedback -> {
                        PersonalInfoCollector.setCollectPurpose(it.des)
                    }
                }
            }
            TraceWeaver.o(106546)
        }

    }

    fun setAccountInfo(token: String?, account: SignInAccount?) {
        TraceWeaver.i(106520)
        FeedbackHelper.apply {
            setAccountToken(token)
            setLogDebugging(true)
            // The lambda captures this call's token, so a later state-1 report re-sends that
            // token, not a newer one.
            setH5Callback { loginState, msg, data ->
                onH5Callback(token, loginState, msg, data)
            }
            // With a null account, the name, id and identifier steps are skipped.
            account?.apply {
                // A missing userInfo gives empty strings for name and id.
                setUserAccountName(userInfo?.userName ?: "")
                setUserAccountID(userInfo?.ssoid ?: "")
                // Above Android 9 (API 28), the identifier comes from the device via
                // syncFeedbackId; on 9 and below it is the account's ssoid, which may be null.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    syncFeedbackId()
                } else {
                    setId(userInfo?.ssoid)
                }
            }
            // A new listener object is registered on each call.
            setRequestMadeListener(FeedBackManager.FeedbackRequestListener())
        }
        TraceWeaver.o(106520)

    }

    private fun syncFeedbackId() {
        TraceWeaver.i(106540)
        // Falls back to the device id only when the OAID is null or empty.
        if (!TextUtils.isEmpty(DeviceUtil.getOaid())) {
            FeedbackHelper.setId(DeviceUtil.getOaid())
        } else {
            FeedbackHelper.setId(DeviceUtil.getDeviceId())
        }
        TraceWeaver.o(106540)
    }

    private fun onH5Callback(
        token: String?,
        loginState: Int,
        msg: String,
        data: String,
    ) {
        TraceWeaver.i(106559)
        // Other login states do nothing; state 1 is logged with the message and data before the
        // token is set again.
        if (loginState == 1) {
            Logger2.log("FeedBackManager", "token error msg $msg  data $data ")
            FeedbackHelper.setAccountToken(token)
        }
        TraceWeaver.o(106559)
    }


    fun openFeedback() {
        TraceWeaver.i(106545)
        // Any Exception thrown here is logged by the catch and not rethrown.
        try {
            val activity = FeatureManager.getTopActivity()
            // env is 1 when a dev-mode helper exists and reports isPaused; otherwise it is 0,
            // including when no helper is returned.
            val env =
                AppBusinessProxy.getDevModeHelper()?.let { if (it.isPaused) 1 else 0 }
            FeedbackHelper.setEnv(env ?: 0)
            // With no top activity, nothing opens and nothing is logged.
            activity?.let {
                FeedbackHelper.getInstance(App.getSharedApp())?.openFeedback(it)
            }
        } catch (e: Exception) {
            Logger2.log("FeedBackManager", "open feedback error ${e.message} ")
        }
        TraceWeaver.o(106545)

    }


    private object InstanceHolder {
        init {
            TraceWeaver.i(106576)
            TraceWeaver.o(106576)
        }

        private val instance = FeedBackManager()

        fun getInstance(): FeedBackManager {
            TraceWeaver.i(106579)
            TraceWeaver.o(106579)
            return instance
        }
    }
}
