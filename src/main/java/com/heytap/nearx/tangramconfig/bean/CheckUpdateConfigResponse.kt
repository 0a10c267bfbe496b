package com.heytap.nearx.tangramconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import okio.ByteString

/**
 * A product's answer in a check-update response: the product, its newest version and the configs
 * that have a newer version to fetch.
 */
class CheckUpdateConfigResponse(
    val product_id: String? = null,
    val product_max_version: Int? = null,
    val item_list: List<UpdateConfigItem> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigResponse, Nothing>(ADAPTER, unknownFields) {

    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean = other is CheckUpdateConfigResponse &&
            product_id == other.product_id && product_max_version == other.product_max_version && item_list == other.item_list

    override fun hashCode(): Int = listOf(product_id, product_max_version, item_list).hashCode()

    override fun toString(): String =
        "CheckUpdateConfigResponse{product_id=$product_id, product_max_version=$product_max_version, item_list=$item_list}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigResponse> =
            object : ProtoAdapter<CheckUpdateConfigResponse>(FieldEncoding.LENGTH_DELIMITED, CheckUpdateConfigResponse::class.java) {
                override fun encodedSize(value: CheckUpdateConfigResponse): Int =
                    STRING.encodedSizeWithTag(1, value.product_id) +
                            INT32.encodedSizeWithTag(2, value.product_max_version) +
                            UpdateConfigItem.ADAPTER.asRepeated().encodedSizeWithTag(3, value.item_list)

                override fun encode(writer: ProtoWriter, value: CheckUpdateConfigResponse) {
                    STRING.encodeWithTag(writer, 1, value.product_id)
                    INT32.encodeWithTag(writer, 2, value.product_max_version)
                    UpdateConfigItem.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.item_list)
                }

                override fun decode(reader: ProtoReader): CheckUpdateConfigResponse {
                    var productId: String? = null
                    var maxVersion: Int? = null
                    val items = ArrayList<UpdateConfigItem>()
                    reader.forEachTag { tag ->
                        when (tag) {
                            1 -> productId = STRING.decode(reader)
                            2 -> maxVersion = INT32.decode(reader)
                            3 -> items.add(UpdateConfigItem.ADAPTER.decode(reader))
                            else -> reader.skip()
                        }
                    }
                    return CheckUpdateConfigResponse(productId, maxVersion, items)
                }

                override fun redact(value: CheckUpdateConfigResponse): CheckUpdateConfigResponse = value
            }
    }
}
