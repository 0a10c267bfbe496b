/*
 * Contract for sending one track request and getting back a BalanceResponse.
 */
package com.oplus.nearx.track.internal.upload.net.control

import netmodel.BalanceResponse

internal interface NetworkControl {

    fun sendRequest(): BalanceResponse
}
