package com.heytap.nearx.tangramconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import okio.ByteString

/**
 * The app's and device's conditions a product's configs are matched against, sent with each
 * check-update request.
 */
class SystemCondition(
    val adg_model: Int? = null,
    val build_number: String? = null,
    val channel_id: String? = null,
    val package_name: String? = null,
    val preview: Int? = null,
    val region_code: String? = null,
    val version_code: Int? = null,
    val platform_os_version: String? = null,
    val platform_android_version: String? = null,
    val version_name: String? = null,
    val resolution_width: Int? = null,
    val resolution_height: Int? = null,
    val imei: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<SystemCondition, Nothing>(ADAPTER, unknownFields) {

    override fun newBuilder(): Nothing = throw AssertionError()

    private fun fields(): List<Any?> = listOf(adg_model, build_number, channel_id, package_name, preview,
        region_code, version_code, platform_os_version, platform_android_version, version_name,
        resolution_width, resolution_height, imei)

    override fun equals(other: Any?): Boolean = other is SystemCondition && fields() == other.fields()

    override fun hashCode(): Int = fields().hashCode()

    override fun toString(): String =
        "SystemCondition{package_name=$package_name, version_code=$version_code, region_code=$region_code, " +
                "channel_id=$channel_id, build_number=$build_number}"

    class Builder {
        @JvmField var adg_model: Int? = null
        @JvmField var build_number: String? = null
        @JvmField var channel_id: String? = null
        @JvmField var package_name: String? = null
        @JvmField var preview: Int? = null
        @JvmField var region_code: String? = null
        @JvmField var version_code: Int? = null
        @JvmField var platform_os_version: String? = null
        @JvmField var platform_android_version: String? = null
        @JvmField var version_name: String? = null
        @JvmField var resolution_width: Int? = null
        @JvmField var resolution_height: Int? = null
        @JvmField var imei: String? = null

        fun adg_model(value: Int?) = apply { adg_model = value }
        fun build_number(value: String?) = apply { build_number = value }
        fun channel_id(value: String?) = apply { channel_id = value }
        fun package_name(value: String?) = apply { package_name = value }
        fun preview(value: Int?) = apply { preview = value }
        fun region_code(value: String?) = apply { region_code = value }
        fun version_code(value: Int?) = apply { version_code = value }
        fun platform_os_version(value: String?) = apply { platform_os_version = value }
        fun platform_android_version(value: String?) = apply { platform_android_version = value }

        fun build() = SystemCondition(adg_model, build_number, channel_id, package_name, preview, region_code,
            version_code, platform_os_version, platform_android_version, version_name, resolution_width,
            resolution_height, imei)
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SystemCondition> =
            object : ProtoAdapter<SystemCondition>(FieldEncoding.LENGTH_DELIMITED, SystemCondition::class.java) {
                override fun encodedSize(value: SystemCondition): Int =
                    INT32.encodedSizeWithTag(1, value.adg_model) +
                            STRING.encodedSizeWithTag(2, value.build_number) +
                            STRING.encodedSizeWithTag(3, value.channel_id) +
                            STRING.encodedSizeWithTag(4, value.package_name) +
                            INT32.encodedSizeWithTag(5, value.preview) +
                            STRING.encodedSizeWithTag(6, value.region_code) +
                            INT32.encodedSizeWithTag(7, value.version_code) +
                            STRING.encodedSizeWithTag(8, value.platform_os_version) +
                            STRING.encodedSizeWithTag(9, value.platform_android_version) +
                            STRING.encodedSizeWithTag(10, value.version_name) +
                            INT32.encodedSizeWithTag(11, value.resolution_width) +
                            INT32.encodedSizeWithTag(12, value.resolution_height) +
                            STRING.encodedSizeWithTag(13, value.imei)

                override fun encode(writer: ProtoWriter, value: SystemCondition) {
                    INT32.encodeWithTag(writer, 1, value.adg_model)
                    STRING.encodeWithTag(writer, 2, value.build_number)
                    STRING.encodeWithTag(writer, 3, value.channel_id)
                    STRING.encodeWithTag(writer, 4, value.package_name)
                    INT32.encodeWithTag(writer, 5, value.preview)
                    STRING.encodeWithTag(writer, 6, value.region_code)
                    INT32.encodeWithTag(writer, 7, value.version_code)
                    STRING.encodeWithTag(writer, 8, value.platform_os_version)
                    STRING.encodeWithTag(writer, 9, value.platform_android_version)
                    STRING.encodeWithTag(writer, 10, value.version_name)
                    INT32.encodeWithTag(writer, 11, value.resolution_width)
                    INT32.encodeWithTag(writer, 12, value.resolution_height)
                    STRING.encodeWithTag(writer, 13, value.imei)
                }

                override fun decode(reader: ProtoReader): SystemCondition {
                    val b = Builder()
                    reader.forEachTag { tag ->
                        when (tag) {
                            1 -> b.adg_model = INT32.decode(reader)
                            2 -> b.build_number = STRING.decode(reader)
                            3 -> b.channel_id = STRING.decode(reader)
                            4 -> b.package_name = STRING.decode(reader)
                            5 -> b.preview = INT32.decode(reader)
                            6 -> b.region_code = STRING.decode(reader)
                            7 -> b.version_code = INT32.decode(reader)
                            8 -> b.platform_os_version = STRING.decode(reader)
                            9 -> b.platform_android_version = STRING.decode(reader)
                            10 -> b.version_name = STRING.decode(reader)
                            11 -> b.resolution_width = INT32.decode(reader)
                            12 -> b.resolution_height = INT32.decode(reader)
                            13 -> b.imei = STRING.decode(reader)
                            else -> reader.skip()
                        }
                    }
                    return b.build()
                }

                override fun redact(value: SystemCondition): SystemCondition = value
            }
    }
}
