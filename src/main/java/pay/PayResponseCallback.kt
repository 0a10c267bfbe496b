/*
 * Contract for receiving a single PayPerResponse for a submitted payment request.
 */
package pay

import com.oplus.pay.opensdk.msp.pay.PayPerResponse

/**
 * 响应回调
 */
internal interface PayResponseCallback {
    fun onResponse(perResponse: PayPerResponse)
}
