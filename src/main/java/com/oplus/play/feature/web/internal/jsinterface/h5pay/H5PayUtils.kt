/*
 * Starts a pre-order payment for an H5 page. payPreOder reads the page's JSON arguments, then, in
 * a background coroutine, queries the order through suspendCheckOrderInfo. That function turns the
 * callback-based checkOrderInfo into a suspension. checkOrderInfo posts both tokens with a jitsSi
 * signature header from genQgSighHeader plus a ctime timestamp. The returned currency code and
 * device id fill the PreOrderParameters handed to OpenSdkFacade.startPreOrder.
 */
package com.oplus.play.feature.web.internal.jsinterface.h5pay

import android.content.Context
import android.text.TextUtils
import com.heytap.instant.game.web.proto.common.Response
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.pay.opensdk.OpenSdkFacade
import com.oplus.pay.opensdk.model.PreOrderParameters
import com.oplus.play.core.util.CoroutineUtils
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import net.ralrero.UrlParams
import app.account.AccountFacade
import app.net.response.ResponseError
import digest.DigestUtil
import java.util.HashMap
import java.util.TreeMap
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONException
import org.json.JSONObject

object H5PayUtils {
    const val TAG = "H5PayUtils"

    const val TOKEN = "token"
    const val PRE_PAY_TOKEN = "prePayToken"
    const val C_TIME = "ctime"
    const val JITS_SI = "jitsSi"

    /**
     * genQgSighHeader appends this after the joined parameters and before digesting, so changing
     * it changes every jitsSi value.
     */
    const val SALT = "SIGN_SALT_PLACEHOLDER"

    private fun checkOrderInfo(
        token: String,
        prePayToken: String,
        callback: ((JSONObject?) -> Unit)?
    ) {
        TraceWeaver.i(82583)

        val jsonObject = JSONObject().apply {
            put(TOKEN, token)
            put(PRE_PAY_TOKEN, prePayToken)
        }
        val builder = UrlParams.Builder().setTag(jsonObject.toString())
        // TreeMap iterates keys in sorted order, so the signed string always lists prePayToken
        // before token, whatever the insertion order.
        val params = TreeMap<String, String>()
        params[PRE_PAY_TOKEN] = prePayToken
        params[TOKEN] = token
        val headerMap = genQgSighHeader(params)
        // ctime is added after the digest is computed, so it is sent as a header but is not
        // covered by jitsSi.
        headerMap[C_TIME] = System.currentTimeMillis().toString()
        builder.setExtras(headerMap)

        NetworkClientUtil.sendPostRequest(PlayApiUrls.PayH5Api.queryOrderByTokenUrl(), builder.build(),
            Response::class.java, object : ResponseCallback<JSONObject>() {

                init {
                    TraceWeaver.i(82452)
                    TraceWeaver.o(82452)
                }

                override fun onFailure(error: ResponseError?) {
                    TraceWeaver.i(82459)
                    // A failed request and a null body both reach the callback as null, so callers
                    // cannot tell them apart.
                    callback?.invoke(null)
                    TraceWeaver.o(82459)
                }

                override fun onSuccess(response: JSONObject?) {
                    TraceWeaver.i(82457)
                    if (response == null) {
                        callback?.invoke(null)
                        TraceWeaver.o(82457)
                        return
                    }
                    callback?.invoke(response)
                    TraceWeaver.o(82457)
                }
            }, 1)

        TraceWeaver.o(82583)
    }

    private suspend fun suspendCheckOrderInfo(
        token: String,
        prePayToken: String
    ): JSONObject? {
        TraceWeaver.i(82573)

        // Suspends until the callback fires. onFailure and onSuccess each invoke it once, and that
        // call resumes the coroutine with the order JSON or null.
        val result = suspendCancellableCoroutine<JSONObject?> { cont ->
            checkOrderInfo(token, prePayToken) {
                TraceWeaver.i(82531)
                cont.resume(it)
                TraceWeaver.o(82531)
            }
        }

        TraceWeaver.o(82573)
        return result
    }

    /**
     * Example: {prePayToken=b, token=a} becomes "prePayToken=b&token=a", then SALT is appended and
     * the whole string is digested. A null or empty value still leaves "key=" in the string.
     */
    private fun genQgSighHeader(params: TreeMap<String, String>): HashMap<String, String> {
        TraceWeaver.i(82590)
        val stringBuilder = StringBuilder()
        for (key in params.keys) {
            val value = params[key]
            stringBuilder.append(key).append("=")
            if (!(value == null || value.isEmpty())) {
                stringBuilder.append(value)
            }
            stringBuilder.append("&")
        }
        var clearStr = stringBuilder.toString()
        // 去掉末尾多余的 "&"
        clearStr = clearStr.substring(0, stringBuilder.length - 1)
        val headerMap = HashMap<String, String>()
        clearStr += SALT
        clearStr = DigestUtil.digestString(clearStr)
        headerMap[JITS_SI] = clearStr
        TraceWeaver.o(82590)
        return headerMap
    }

    fun payPreOder(context: Context, args: String) {
        TraceWeaver.i(82556)

        var mToken = ""
        var prePayToken = ""
        var countryCode = ""
        var mCurrencyName = ""
        var mPartnerId = ""

        try {
            val jsonObject = JSONObject(args)
            mToken = jsonObject.optString("token")
            if (TextUtils.isEmpty(mToken)) {
                // A missing or empty token falls back to the account's user id.
                mToken = AccountFacade.getUserId()
            }

            prePayToken = jsonObject.optString("prePayToken")
            countryCode = jsonObject.optString("countryCode")

            if (TextUtils.isEmpty(countryCode)) {
                countryCode = "CN"
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The order query and startPreOrder run asynchronously, so payPreOder returns before
        // either finishes.
        CoroutineUtils.defaultScope.launch {
            TraceWeaver.i(82483)
            val jsonObject = H5PayUtils.suspendCheckOrderInfo(mToken, prePayToken)
            val jsonObj: PreOrderRequestDto? =
                JsonHelper.fromJsonDefault(jsonObject?.optString("data"), PreOrderRequestDto::class.java)
            // If the query or the parse gives no DTO, currency and partner id are sent as empty
            // strings.
            mCurrencyName = jsonObj?.currencyCode ?: ""
            mPartnerId = jsonObj?.deviceId ?: ""

            // 将预下单的信息通过PreOrderParameters来传递
            val parameters = PreOrderParameters()
            parameters.mToken = mToken
            parameters.prePayToken = prePayToken
            parameters.mCountryCode = countryCode
            parameters.mCurrencyName = mCurrencyName// 币种
            parameters.mPartnerId = mPartnerId // 设备Id

            OpenSdkFacade.startPreOrder(context, parameters, false)
            TraceWeaver.o(82483)
        }
        TraceWeaver.o(82556)
    }
}
