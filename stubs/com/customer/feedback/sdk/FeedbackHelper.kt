// Stands in for the customer-feedback SDK's entry point (com.customer.feedback.sdk.FeedbackHelper), which
// no registry serves: it keeps the account, ids, environment and callbacks the app hands it; the SDK's
// feedback pages are not in this build, so openFeedback only logs.
package com.customer.feedback.sdk

import android.app.Activity
import android.content.Context
import android.util.Log
import com.customer.feedback.sdk.model.RequestData

class FeedbackHelper private constructor(val context: Context) {

    /** The SDK tells the app which personal data a request it makes collects. */
    fun interface RequestMadeCallback {
        fun onRequestMade(list: List<RequestData>)
    }

    /** The SDK's web pages report the account state (1: the token was refused). */
    fun interface H5Callback {
        fun onCallback(loginState: Int, msg: String, data: String)
    }

    fun openFeedback(activity: Activity) {
        Log.i(TAG, "openFeedback from ${activity.localClassName}: no feedback pages in this build")
    }

    companion object {
        private const val TAG = "FeedbackHelper"
        private var instance: FeedbackHelper? = null

        private var accountToken: String? = null
        private var userAccountName: String? = null
        private var userAccountId: String? = null
        private var feedbackId: String? = null
        private var environment = 0
        private var logDebugging = false
        private var h5Callback: H5Callback? = null
        private var requestMadeListener: RequestMadeCallback? = null

        @JvmStatic
        fun getInstance(context: Context): FeedbackHelper {
            return instance ?: FeedbackHelper(context.applicationContext ?: context).also { instance = it }
        }

        @JvmStatic
        fun setAccountToken(token: String?) {
            accountToken = token
        }

        @JvmStatic
        fun setUserAccountName(name: String?) {
            userAccountName = name
        }

        @JvmStatic
        fun setUserAccountID(accountId: String?) {
            userAccountId = accountId
        }

        @JvmStatic
        fun setId(id: String?) {
            feedbackId = id
        }

        @JvmStatic
        fun setEnv(env: Int) {
            environment = env
        }

        @JvmStatic
        fun setLogDebugging(debugging: Boolean) {
            logDebugging = debugging
        }

        @JvmStatic
        fun setH5Callback(callback: H5Callback) {
            h5Callback = callback
        }

        @JvmStatic
        fun setRequestMadeListener(listener: RequestMadeCallback) {
            requestMadeListener = listener
        }
    }
}
