/*
 * Sends key, content and the encryption flag to a content provider's SAVE call for fileName and
 * reports back through the two holders the caller passed in. res gets the EXTRA_RESULT flag and
 * msg a matching message. A null provider or result bundle counts as failure.
 */
package com.calnotec

import android.content.ContentProviderClient
import android.os.Bundle
import com.dalreren.perftest.trace.TraceWeaver
import kotlin.jvm.internal.Ref

class WriteFileAction(
    private val res: Ref.BooleanRef,
    private val fileName: String,
    private val msg: Ref.ObjectRef<String>,
    private val key: String,
    private val content: String,
    private val mustEncrypted: Boolean
) : (ContentProviderClient?) -> Unit {

    override fun invoke(provider: ContentProviderClient?) {
        TraceWeaver.i(13671)
        val bundle = Bundle()
        bundle.putString("EXTRA_SP_KEY", key)
        bundle.putString("EXTRA_SP_VALUE", content)
        bundle.putBoolean("EXTRA_SP_MUST_ENCRYPTED", mustEncrypted)

        val result = provider?.call("SAVE", fileName, bundle)
        res.element = result?.getBoolean("EXTRA_RESULT") ?: false

        msg.element = if (res.element) {
            "write $fileName success!"
        } else {
            "write $fileName error: Call provider error!"
        }
        TraceWeaver.o(13671)
    }
}
