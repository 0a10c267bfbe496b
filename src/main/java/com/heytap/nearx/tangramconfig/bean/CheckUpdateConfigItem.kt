package com.heytap.nearx.tangramconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import okio.ByteString

/**
 * One config asked about in a check-update request: its code, the version held and the newest
 * version known (Int.MIN_VALUE for both when it was never fetched).
 */
class CheckUpdateConfigItem(
    val config_code: String? = null,
    val version: Int? = null,
    val config_version: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigItem, Nothing>(ADAPTER, unknownFields) {

    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean = other is CheckUpdateConfigItem &&
            config_code == other.config_code && version == other.version && config_version == other.config_version

    override fun hashCode(): Int = listOf(config_code, version, config_version).hashCode()

    override fun toString(): String =
        "CheckUpdateConfigItem{config_code=$config_code, version=$version, config_version=$config_version}"

    class Builder {
        @JvmField var config_code: String? = null
        @JvmField var version: Int? = null
        @JvmField var config_version: Int? = null

        fun config_code(code: String?) = apply { config_code = code }
        fun version(version: Int?) = apply { this.version = version }
        fun config_version(version: Int?) = apply { config_version = version }
        fun build() = CheckUpdateConfigItem(config_code, version, config_version)
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigItem> =
            object : ProtoAdapter<CheckUpdateConfigItem>(FieldEncoding.LENGTH_DELIMITED, CheckUpdateConfigItem::class.java) {
                override fun encodedSize(value: CheckUpdateConfigItem): Int =
                    STRING.encodedSizeWithTag(1, value.config_code) +
                            SINT32.encodedSizeWithTag(2, value.version) +
                            SINT32.encodedSizeWithTag(3, value.config_version)

                override fun encode(writer: ProtoWriter, value: CheckUpdateConfigItem) {
                    STRING.encodeWithTag(writer, 1, value.config_code)
                    SINT32.encodeWithTag(writer, 2, value.version)
                    SINT32.encodeWithTag(writer, 3, value.config_version)
                }

                override fun decode(reader: ProtoReader): CheckUpdateConfigItem {
                    val builder = Builder()
                    reader.forEachTag { tag ->
                        when (tag) {
                            1 -> builder.config_code = STRING.decode(reader)
                            2 -> builder.version = SINT32.decode(reader)
                            3 -> builder.config_version = SINT32.decode(reader)
                            else -> reader.skip()
                        }
                    }
                    return builder.build()
                }

                override fun redact(value: CheckUpdateConfigItem): CheckUpdateConfigItem = value
            }
    }
}
