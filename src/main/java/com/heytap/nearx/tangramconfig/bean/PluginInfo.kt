/*
 * Defines an immutable protobuf message with four optional fields (tags 1 to 4) and a hand-written
 * Wire ProtoAdapter that sizes, writes, reads and redacts it. Sizing and encoding walk the tags in
 * the same order and then append the retained unknown bytes. Decoding gathers known tags into
 * locals and keeps everything else as raw bytes, so unknown fields survive a round trip. equals,
 * hashCode, toString and copy take the place of data-class members, and each is bracketed by a
 * paired TraceWeaver i/o call with a shared id.
 */
package com.heytap.nearx.tangramconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField
import com.dalreren.perftest.trace.TraceWeaver
import okio.ByteString

class PluginInfo(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val pluginName: String? = null,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val md5: String? = null,
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#UINT64")
    val size: Long? = null,
    @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val path: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<PluginInfo, Nothing>(ADAPTER, unknownFields) {
    init {
        TraceWeaver.i(21055)
        TraceWeaver.o(21055)
    }

    companion object {
        /**
         * Companion init blocks and property initializers run in source order, so this i call
         * fires before ADAPTER is built and the o call in the later init block fires after.
         */
        init {
            TraceWeaver.i(21146)
        }

        // The adapter is registered with the companion's class
        @JvmField
        val ADAPTER: ProtoAdapter<PluginInfo> =
            object : ProtoAdapter<PluginInfo>(FieldEncoding.LENGTH_DELIMITED, Companion.javaClass) {

                // Must match encode exactly: the tagged size of each field (Wire counts a null
                // field as 0), plus the retained unknown bytes.
                override fun encodedSize(value: PluginInfo): Int {
                    return ProtoAdapter.STRING.encodedSizeWithTag(1, value.pluginName) +
                            ProtoAdapter.STRING.encodedSizeWithTag(2, value.md5) +
                            ProtoAdapter.UINT64.encodedSizeWithTag(3, value.size) +
                            ProtoAdapter.STRING.encodedSizeWithTag(4, value.path) +
                            value.unknownFields.sizes()
                }

                override fun encode(writer: ProtoWriter, value: PluginInfo) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.pluginName)
                    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.md5)
                    ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.size)
                    ProtoAdapter.STRING.encodeWithTag(writer, 4, value.path)
                    writer.writeBytes(value.unknownFields)
                }

                // Fields absent from the input stay null, and if a tag repeats, the last value
                // read wins; forEachTag returns the bytes that readUnknownField buffered for
                // unrecognized tags.
                override fun decode(reader: ProtoReader): PluginInfo {
                    var pluginName: String? = null
                    var md5: String? = null
                    var size: Long? = null
                    var path: String? = null
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> pluginName = ProtoAdapter.STRING.decode(reader)
                            2 -> md5 = ProtoAdapter.STRING.decode(reader)
                            3 -> size = ProtoAdapter.UINT64.decode(reader)
                            4 -> path = ProtoAdapter.STRING.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return PluginInfo(pluginName, md5, size, path, unknownFields)
                }

                // Only the unknown fields are dropped; pluginName, md5, size and path are kept as
                // they are.
                override fun redact(value: PluginInfo): PluginInfo {
                    return value.copy(unknownFields = ByteString.EMPTY)
                }
            }

        init {
            TraceWeaver.o(21146)
        }
    }

    /**
     * The builder type is Nothing, so no builder exists and this always throws.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Each return path closes the trace with o first, and unknownFields take part in equality, so
     * two messages with equal fields but different unknown bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        TraceWeaver.i(21096)
        if (other === this) {
            TraceWeaver.o(21096)
            return true
        }
        if (other !is PluginInfo) {
            TraceWeaver.o(21096)
            return false
        }
        val value = other
        val result = unknownFields == value.unknownFields &&
                pluginName == value.pluginName &&
                md5 == value.md5 &&
                size == value.size &&
                path == value.path
        TraceWeaver.o(21096)
        return result
    }

    override fun hashCode(): Int {
        TraceWeaver.i(21103)
        // The base class's hashCode field caches the result, with 0 meaning not yet computed.
        // unknownFields are left out, which stays consistent with equals. When all four fields are
        // null the result is 0, so it is recomputed on every call.
        var hash = this.hashCode
        if (hash == 0) {
            hash = pluginName?.hashCode() ?: 0
            hash = hash * 37 + (md5?.hashCode() ?: 0)
            hash = hash * 37 + (size?.hashCode() ?: 0)
            hash = hash * 37 + (path?.hashCode() ?: 0)
            this.hashCode = hash
        }
        TraceWeaver.o(21103)
        return hash
    }

    override fun toString(): String {
        TraceWeaver.i(21112)
        // Null fields are omitted; for example pluginName "a" with size 3 gives
        // PluginInfo{pluginName=a, size=3}, and all-null gives PluginInfo{}.
        val listOfNotNull = ArrayList<String>()
        if (pluginName != null) listOfNotNull.add("pluginName=$pluginName")
        if (md5 != null) listOfNotNull.add("md5=$md5")
        if (size != null) listOfNotNull.add("size=$size")
        if (path != null) listOfNotNull.add("path=$path")
        val result = listOfNotNull.joinToString(
            separator = ", ",
            prefix = "PluginInfo{",
            postfix = "}"
        )
        TraceWeaver.o(21112)
        return result
    }

    /**
     * Each parameter defaults to the current value, so copy(md5 = x) changes only md5; redact
     * relies on this to clear only unknownFields.
     */
    fun copy(
        pluginName: String? = this.pluginName,
        md5: String? = this.md5,
        size: Long? = this.size,
        path: String? = this.path,
        unknownFields: ByteString = this.unknownFields
    ): PluginInfo {
        TraceWeaver.i(21123)
        val result = PluginInfo(pluginName, md5, size, path, unknownFields)
        TraceWeaver.o(21123)
        return result
    }
}
