/*
 * Reads the entire named asset from the app's assets into a byte array each time hardcoded config
 * bytes are requested, with no caching between calls.
 */
package com.heytap.nearx.tangramconfig

import android.content.Context
import com.heytap.nearx.tangramconfig.api.IHardcodeSources
import com.dalreren.perftest.trace.TraceWeaver

/**
 * Supplies the hardcoded config bytes from an asset file.
 */
internal class AssetSourceBytes(private val context : Context, private val asset : String) : IHardcodeSources{
    init {
      TraceWeaver.i(19655)
      TraceWeaver.o(19655)
    }
    override fun sourceBytes(): ByteArray {
        TraceWeaver.i(19662)
        // The stream is closed only after its full contents are read into memory.
        context.assets.open(asset).run {
            val readBytes = readBytes()
            close()
            TraceWeaver.o(19662)
            return readBytes
        }
    }
}
