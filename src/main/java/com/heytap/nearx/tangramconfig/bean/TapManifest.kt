package com.heytap.nearx.tangramconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import okio.ByteString

/**
 * The manifest a plugin config's archive carries (its "TapManifest" file): the artifact's id and
 * version, its plugins with their md5s, extra info; isSuccess and errorCode tell a querier whether
 * the plugins are ready.
 */
class TapManifest(
    val artifactId: String? = null,
    val artifactVersion: Int? = null,
    val pluginList: List<PluginInfo> = emptyList(),
    val extInfo: String? = null,
    val isSuccess: Boolean? = null,
    val errorCode: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<TapManifest, Nothing>(ADAPTER, unknownFields) {

    override fun newBuilder(): Nothing = throw AssertionError()

    fun copy(
        artifactId: String? = this.artifactId,
        artifactVersion: Int? = this.artifactVersion,
        pluginList: List<PluginInfo> = this.pluginList,
        extInfo: String? = this.extInfo,
        isSuccess: Boolean? = this.isSuccess,
        errorCode: Int? = this.errorCode
    ): TapManifest = TapManifest(artifactId, artifactVersion, pluginList, extInfo, isSuccess, errorCode)

    override fun equals(other: Any?): Boolean = other is TapManifest &&
            artifactId == other.artifactId && artifactVersion == other.artifactVersion &&
            pluginList == other.pluginList && extInfo == other.extInfo &&
            isSuccess == other.isSuccess && errorCode == other.errorCode

    override fun hashCode(): Int = listOf(artifactId, artifactVersion, pluginList, extInfo, isSuccess, errorCode).hashCode()

    override fun toString(): String =
        "TapManifest{artifactId=$artifactId, artifactVersion=$artifactVersion, pluginList=$pluginList, " +
                "extInfo=$extInfo, isSuccess=$isSuccess, errorCode=$errorCode}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<TapManifest> =
            object : ProtoAdapter<TapManifest>(FieldEncoding.LENGTH_DELIMITED, TapManifest::class.java) {
                override fun encodedSize(value: TapManifest): Int =
                    STRING.encodedSizeWithTag(1, value.artifactId) +
                            INT32.encodedSizeWithTag(2, value.artifactVersion) +
                            PluginInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.pluginList) +
                            STRING.encodedSizeWithTag(4, value.extInfo) +
                            BOOL.encodedSizeWithTag(5, value.isSuccess) +
                            INT32.encodedSizeWithTag(6, value.errorCode)

                override fun encode(writer: ProtoWriter, value: TapManifest) {
                    STRING.encodeWithTag(writer, 1, value.artifactId)
                    INT32.encodeWithTag(writer, 2, value.artifactVersion)
                    PluginInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.pluginList)
                    STRING.encodeWithTag(writer, 4, value.extInfo)
                    BOOL.encodeWithTag(writer, 5, value.isSuccess)
                    INT32.encodeWithTag(writer, 6, value.errorCode)
                }

                override fun decode(reader: ProtoReader): TapManifest {
                    var artifactId: String? = null
                    var artifactVersion: Int? = null
                    val pluginList = ArrayList<PluginInfo>()
                    var extInfo: String? = null
                    var isSuccess: Boolean? = null
                    var errorCode: Int? = null
                    reader.forEachTag { tag ->
                        when (tag) {
                            1 -> artifactId = STRING.decode(reader)
                            2 -> artifactVersion = INT32.decode(reader)
                            3 -> pluginList.add(PluginInfo.ADAPTER.decode(reader))
                            4 -> extInfo = STRING.decode(reader)
                            5 -> isSuccess = BOOL.decode(reader)
                            6 -> errorCode = INT32.decode(reader)
                            else -> reader.skip()
                        }
                    }
                    return TapManifest(artifactId, artifactVersion, pluginList, extInfo, isSuccess, errorCode)
                }

                override fun redact(value: TapManifest): TapManifest = value
            }
    }
}
