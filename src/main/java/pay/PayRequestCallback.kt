/*
 * Contract for submitting a payment request, marked free or not, together with its response
 * callback.
 */
package pay

import com.heytap.msp.bean.Request

/**
 * 请求回调
 */
internal interface PayRequestCallback {
    fun submitRequest(request: Request, isFree: Boolean, callback: PayResponseCallback)
}
