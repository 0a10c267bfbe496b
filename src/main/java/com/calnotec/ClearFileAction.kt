/*
 * Asks a content provider to clear the file named by fileName through its CLEAR_CACHE call,
 * passing the optional key and the encryption flag in a Bundle. It returns false for a null
 * provider, a null result bundle or a missing EXTRA_RESULT, and otherwise returns that flag.
 */
package com.calnotec

import android.content.ContentProviderClient
import android.os.Bundle
import com.dalreren.perftest.trace.TraceWeaver
import com.platform.usercenter.common.util.AcLogUtil

class ClearFileAction(
    private val fileName: String,
    private val key: String?,
    private val mustEncrypted: Boolean
) : (ContentProviderClient?) -> Boolean {

    override fun invoke(provider: ContentProviderClient?): Boolean {
        TraceWeaver.i(13644)
        var res = false

        val p = provider
        if (p == null) {
            AcLogUtil.e("AcRequestHelper", "clear file $fileName failed: provider is null")
            TraceWeaver.o(13644)
            return res
        }

        val bundle = Bundle()
        if (key != null) {
            bundle.putString("EXTRA_SP_KEY", key)
        }
        bundle.putBoolean("EXTRA_SP_MUST_ENCRYPTED", mustEncrypted)

        val result = p.call("CLEAR_CACHE", fileName, bundle)
        res = result?.getBoolean("EXTRA_RESULT") ?: false

        AcLogUtil.i("AcRequestHelper", "clear file $fileName $res")
        TraceWeaver.o(13644)
        return res
    }
}
