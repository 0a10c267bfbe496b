package com.heytap.nearx.tangramconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import okio.ByteString

/**
 * The device's identifiers and system, sent once per batch check-update request.
 */
class CommonSystemCondition(
    val duid: String? = null,
    val ouid: String? = null,
    val guid: String? = null,
    val model: String? = null,
    val platform_brand: String? = null,
    val android_version: String? = null,
    val os_version: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CommonSystemCondition, Nothing>(ADAPTER, unknownFields) {

    override fun newBuilder(): Nothing = throw AssertionError()

    private fun fields(): List<Any?> = listOf(duid, ouid, guid, model, platform_brand, android_version, os_version)

    override fun equals(other: Any?): Boolean = other is CommonSystemCondition && fields() == other.fields()

    override fun hashCode(): Int = fields().hashCode()

    override fun toString(): String =
        "CommonSystemCondition{model=$model, platform_brand=$platform_brand, android_version=$android_version, os_version=$os_version}"

    class Builder {
        @JvmField var duid: String? = null
        @JvmField var ouid: String? = null
        @JvmField var guid: String? = null
        @JvmField var model: String? = null
        @JvmField var platform_brand: String? = null
        @JvmField var android_version: String? = null
        @JvmField var os_version: String? = null

        fun build() = CommonSystemCondition(duid, ouid, guid, model, platform_brand, android_version, os_version)
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CommonSystemCondition> =
            object : ProtoAdapter<CommonSystemCondition>(FieldEncoding.LENGTH_DELIMITED, CommonSystemCondition::class.java) {
                override fun encodedSize(value: CommonSystemCondition): Int =
                    STRING.encodedSizeWithTag(1, value.duid) +
                            STRING.encodedSizeWithTag(2, value.ouid) +
                            STRING.encodedSizeWithTag(3, value.guid) +
                            STRING.encodedSizeWithTag(4, value.model) +
                            STRING.encodedSizeWithTag(5, value.platform_brand) +
                            STRING.encodedSizeWithTag(6, value.android_version) +
                            STRING.encodedSizeWithTag(7, value.os_version)

                override fun encode(writer: ProtoWriter, value: CommonSystemCondition) {
                    STRING.encodeWithTag(writer, 1, value.duid)
                    STRING.encodeWithTag(writer, 2, value.ouid)
                    STRING.encodeWithTag(writer, 3, value.guid)
                    STRING.encodeWithTag(writer, 4, value.model)
                    STRING.encodeWithTag(writer, 5, value.platform_brand)
                    STRING.encodeWithTag(writer, 6, value.android_version)
                    STRING.encodeWithTag(writer, 7, value.os_version)
                }

                override fun decode(reader: ProtoReader): CommonSystemCondition {
                    val b = Builder()
                    reader.forEachTag { tag ->
                        when (tag) {
                            1 -> b.duid = STRING.decode(reader)
                            2 -> b.ouid = STRING.decode(reader)
                            3 -> b.guid = STRING.decode(reader)
                            4 -> b.model = STRING.decode(reader)
                            5 -> b.platform_brand = STRING.decode(reader)
                            6 -> b.android_version = STRING.decode(reader)
                            7 -> b.os_version = STRING.decode(reader)
                            else -> reader.skip()
                        }
                    }
                    return b.build()
                }

                override fun redact(value: CommonSystemCondition): CommonSystemCondition = value
            }
    }
}
