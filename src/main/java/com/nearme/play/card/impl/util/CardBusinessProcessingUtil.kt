/*
 * Holds one shared AppBridge and forwards platform icon and name lookups and icon loading to it.
 * setAppBusinessProcessing must be called first: until then each getter returns null and each
 * loader does nothing, because every call goes through a safe call on the nullable field. A later
 * call to the setter replaces the bridge for all callers.
 */
package com.nearme.play.card.impl.util

import android.widget.ImageView
import bridge.AppBridge as BasePresenter
import com.dalreren.perftest.trace.TraceWeaver

object CardBusinessProcessingUtil {

    /**
     * Written only by setAppBusinessProcessing and read by every other method, with no
     * synchronization.
     */
    private var mCardBusinessProcessing: BasePresenter? = null

    fun setAppBusinessProcessing(cardBusinessProcessing: BasePresenter) {
        TraceWeaver.i(96070)
        mCardBusinessProcessing = cardBusinessProcessing
        TraceWeaver.o(96070)
    }

    fun getThirtyPartyMiniIconUrl(type: Int, deeplink: String): String? {
        TraceWeaver.i(96074)
        val mIconUrl = mCardBusinessProcessing?.getPlatformIcon(type, deeplink)
        TraceWeaver.o(96074)
        return mIconUrl
    }

    fun setThirdPartyMiniIcon(view: ImageView, type: Int, deeplink: String,
                              isApplyAnim:Boolean) {
        TraceWeaver.i(96079)
        mCardBusinessProcessing?.loadPlatformIcon(view, type, deeplink, isApplyAnim)
        TraceWeaver.o(96079)
    }


    fun setThirdPartyMiniSmallIcon(view: ImageView, type: Int, deeplink: String,
                                   isApplyAnim: Boolean) {
        TraceWeaver.i(96085)
        // Takes the same arguments as setThirdPartyMiniIcon but calls loadPlatformCardIcon on the
        // bridge.
        mCardBusinessProcessing?.loadPlatformCardIcon(view, type, deeplink, isApplyAnim)
        TraceWeaver.o(96085)
    }

    fun getThirtyPartyMiniDisplayName(type: Int, deeplink: String): String? {
        TraceWeaver.i(96088)
        val mDisplayName = mCardBusinessProcessing?.getPlatformName(type, deeplink)
        TraceWeaver.o(96088)
        return mDisplayName
    }

}
