package com.heytap.nearx.tangramconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import okio.ByteString

/**
 * One config the server offers in a check-update answer: its code, the version to fetch, where to
 * download it (or its content inline), its type (1 database, 2 file, 3 plugin zip), the network
 * it may be fetched on (0 any, 1 WIFI only) and the newest version the server has.
 */
class UpdateConfigItem(
    val config_code: String? = null,
    val version: Int? = null,
    val url: String? = null,
    val md5: String? = null,
    val size: Int? = null,
    val type: Int? = null,
    val net_type: Int? = null,
    val config_version: Int? = null,
    val content: ByteString? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<UpdateConfigItem, Nothing>(ADAPTER, unknownFields) {

    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean = other is UpdateConfigItem &&
            config_code == other.config_code && version == other.version && url == other.url &&
            md5 == other.md5 && size == other.size && type == other.type && net_type == other.net_type &&
            config_version == other.config_version && content == other.content

    override fun hashCode(): Int = listOf(config_code, version, url, md5, size, type, net_type, config_version, content).hashCode()

    override fun toString(): String =
        "UpdateConfigItem{config_code=$config_code, version=$version, url=$url, type=$type, " +
                "net_type=$net_type, config_version=$config_version, content=${content?.size}}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<UpdateConfigItem> =
            object : ProtoAdapter<UpdateConfigItem>(FieldEncoding.LENGTH_DELIMITED, UpdateConfigItem::class.java) {
                override fun encodedSize(value: UpdateConfigItem): Int =
                    STRING.encodedSizeWithTag(1, value.config_code) +
                            INT32.encodedSizeWithTag(2, value.version) +
                            STRING.encodedSizeWithTag(3, value.url) +
                            STRING.encodedSizeWithTag(4, value.md5) +
                            INT32.encodedSizeWithTag(5, value.size) +
                            INT32.encodedSizeWithTag(6, value.type) +
                            INT32.encodedSizeWithTag(7, value.net_type) +
                            INT32.encodedSizeWithTag(8, value.config_version) +
                            BYTES.encodedSizeWithTag(9, value.content)

                override fun encode(writer: ProtoWriter, value: UpdateConfigItem) {
                    STRING.encodeWithTag(writer, 1, value.config_code)
                    INT32.encodeWithTag(writer, 2, value.version)
                    STRING.encodeWithTag(writer, 3, value.url)
                    STRING.encodeWithTag(writer, 4, value.md5)
                    INT32.encodeWithTag(writer, 5, value.size)
                    INT32.encodeWithTag(writer, 6, value.type)
                    INT32.encodeWithTag(writer, 7, value.net_type)
                    INT32.encodeWithTag(writer, 8, value.config_version)
                    BYTES.encodeWithTag(writer, 9, value.content)
                }

                override fun decode(reader: ProtoReader): UpdateConfigItem {
                    var code: String? = null
                    var version: Int? = null
                    var url: String? = null
                    var md5: String? = null
                    var size: Int? = null
                    var type: Int? = null
                    var netType: Int? = null
                    var configVersion: Int? = null
                    var content: ByteString? = null
                    reader.forEachTag { tag ->
                        when (tag) {
                            1 -> code = STRING.decode(reader)
                            2 -> version = INT32.decode(reader)
                            3 -> url = STRING.decode(reader)
                            4 -> md5 = STRING.decode(reader)
                            5 -> size = INT32.decode(reader)
                            6 -> type = INT32.decode(reader)
                            7 -> netType = INT32.decode(reader)
                            8 -> configVersion = INT32.decode(reader)
                            9 -> content = BYTES.decode(reader)
                            else -> reader.skip()
                        }
                    }
                    return UpdateConfigItem(code, version, url, md5, size, type, netType, configVersion, content)
                }

                override fun redact(value: UpdateConfigItem): UpdateConfigItem = value
            }
    }
}
