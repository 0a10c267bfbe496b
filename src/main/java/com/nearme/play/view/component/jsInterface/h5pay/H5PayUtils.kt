package com.nearme.play.view.component.jsInterface.h5pay

import android.content.Context
import android.text.TextUtils
import com.nearme.play.net.core.responsor.ErrorResponse
import com.oplus.pay.opensdk.f_2
import com.oplus.pay.opensdk.model.PreOrderParameters
import com.oplus.play.core.util.CoroutineUtils
import com.oplus.play.core.util.JsonUtils
import com.oplus.play.middleware.comp.common.net.ResponseCallback as NetCallback
import com.oplus.play.middleware.comp.common.net.NetClient
import com.oplus.play.middleware.comp.common.net.ServerUrls
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import org.json.JSONObject
import account.AccountManager2
import crypto.SignUtils
import request.RequestEntity
import java.util.HashMap
import java.util.TreeMap

object H5PayUtils {
    const val SALT = "YOUR_SIGN_SALT"
    const val JITS_SI = "jitsSi"
    const val C_TIME = "ctime"
    const val PRE_PAY_TOKEN = "prePayToken"
    const val TOKEN = "token"
    const val TAG = "H5PayUtils"

    private fun checkOrderInfo(
        token: String, prePayToken: String, callback: ((obj: JSONObject?) -> Unit)?
    ) {
        val root = JSONObject()
        root.put(TOKEN, token)
        root.put(PRE_PAY_TOKEN, prePayToken)
        val requestBuilder: RequestEntity.Builder = RequestEntity.Builder().body(root.toString())
        // TreeMap keeps keys in sorted order, so the signed string is the same for the same
        // values; the body carries the same two fields.
        val treeMap = TreeMap<String, String>()
        treeMap[PRE_PAY_TOKEN] = prePayToken
        treeMap[TOKEN] = token
        val map = genQgSighHeader(treeMap)
        // The timestamp is added after signing, so it is not part of the signature.
        map[C_TIME] = System.currentTimeMillis().toString()
        val request = requestBuilder.headers(map).build()
        NetClient.post(
            ServerUrls.checkOrderInfoUrl(),
            request,
            com.heytap.instant.game.web.proto.common.Response::class.java,
            object : NetCallback<JSONObject>() {
                // Null and non-null data both go straight to the callback; failure also reports
                // null, so callers see one null outcome for every error.
                override fun onSuccess(data: JSONObject?) {
                    if (data == null) {
                        callback?.invoke(null)
                        return
                    }
                    callback?.invoke(data)
                }

                override fun onFailure(statusCode: ErrorResponse) {
                    callback?.invoke(null)
                }
            }, 1
        )
    }

    // Signs the sorted parameters, joined as key=value pairs with '&', together with the salt
    private fun genQgSighHeader(keyts: TreeMap<String, String>): HashMap<String, String> {
        val sb = StringBuilder()
        for (key in keyts.keys) {
            val value = keyts[key]
            sb.append(key).append("=")
            if (!TextUtils.isEmpty(value)) {
                sb.append(value)
            }
            sb.append("&")
        }
        // The trailing '&' is dropped; an empty map would make this substring(0, -1) and throw, so
        // callers must pass at least one entry. For {prePayToken=p, token=t} the signed text is
        // "prePayToken=p&token=t" plus the salt.
        val str = sb.toString().substring(0, sb.length - 1)
        val headerMap = HashMap<String, String>()
        headerMap[JITS_SI] = SignUtils.sign(str + SALT)
        return headerMap
    }

    private suspend fun suspendCheckOrderInfo(
        token: String, prePayToken: String
    ): JSONObject? = kotlinx.coroutines.suspendCancellableCoroutine { continuation ->
        checkOrderInfo(token, prePayToken) { jsonObject ->
            continuation.resume(jsonObject)
        }
    }

    /**
     * Parse errors are only logged; any field read before the failure is kept and the rest stay
     * empty, and the payment flow still starts.
     */
    fun payPreOder(context: Context, args: String) {
        var mToken = ""
        var prePayToken = ""
        var mCurrencyName = ""
        var mPartnerId = ""
        var mCountryCode = ""
        try {
            val jsonObject = org.json.JSONObject(args)
            mToken = jsonObject.optString(TOKEN)
            if (TextUtils.isEmpty(mToken)) {
                // A missing token in the arguments falls back to the signed-in account's token.
                mToken = AccountManager2.getToken()
            }
            prePayToken = jsonObject.optString(PRE_PAY_TOKEN)
            mCountryCode = jsonObject.optString("countryCode")
            if (TextUtils.isEmpty(mCountryCode)) {
                // Country defaults to "CN" when absent or empty.
                mCountryCode = "CN"
            }
        } catch (e: org.json.JSONException) {
            e.printStackTrace()
        }
        CoroutineUtils.appScope().launch {
            val checkOrderInfo = suspendCheckOrderInfo(mToken, prePayToken)
            val preOrderRequestDto: PreOrderRequestDto?
            preOrderRequestDto = JsonUtils.fromJson(
                checkOrderInfo?.optString("data"), PreOrderRequestDto::class.java
            )
            // If the check fails or "data" does not parse, currency and partner id stay empty and
            // the pre-order still goes ahead.
            if (preOrderRequestDto != null) {
                mCurrencyName = preOrderRequestDto.currencyCode ?: ""
                mPartnerId = preOrderRequestDto.deviceId ?: ""
            }
            val preOrderParameters = PreOrderParameters().apply {
                this.mToken = mToken
                this.prePayToken = prePayToken
                this.mCountryCode = mCountryCode
                this.mCurrencyName = mCurrencyName
                this.mPartnerId = mPartnerId
            }
            f_2.a.a(context, preOrderParameters, false)
        }
    }
}
