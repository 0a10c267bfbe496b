package com.heytap.nearx.tangramconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import okio.ByteString

/**
 * A product's check-update request: the configs asked about, the conditions they are matched
 * against, the product and the product version held (0 asks for everything), a request id and
 * the app's custom conditions.
 */
class CheckUpdateConfigRequest(
    val item: List<CheckUpdateConfigItem> = emptyList(),
    val system_condition: SystemCondition? = null,
    val product_id: String? = null,
    val req_id: String? = null,
    val custom_params: Map<String, String> = emptyMap(),
    val product_version: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigRequest, Nothing>(ADAPTER, unknownFields) {

    override fun newBuilder(): Nothing = throw AssertionError()

    private fun fields(): List<Any?> = listOf(item, system_condition, product_id, req_id, custom_params, product_version)

    override fun equals(other: Any?): Boolean = other is CheckUpdateConfigRequest && fields() == other.fields()

    override fun hashCode(): Int = fields().hashCode()

    override fun toString(): String =
        "CheckUpdateConfigRequest{product_id=$product_id, product_version=$product_version, req_id=$req_id, " +
                "item=$item, system_condition=$system_condition, custom_params=$custom_params}"

    class Builder {
        @JvmField var item: List<CheckUpdateConfigItem> = emptyList()
        @JvmField var system_condition: SystemCondition? = null
        @JvmField var product_id: String? = null
        @JvmField var req_id: String? = null
        @JvmField val custom_params: MutableMap<String, String> = LinkedHashMap()
        @JvmField var product_version: Int? = null

        fun item(items: List<CheckUpdateConfigItem>) = apply { item = items }
        fun system_condition(condition: SystemCondition?) = apply { system_condition = condition }
        fun req_id(id: String?) = apply { req_id = id }
        fun product_version(version: Int?) = apply { product_version = version }
        fun build() = CheckUpdateConfigRequest(item, system_condition, product_id, req_id, custom_params.toMap(), product_version)
    }

    companion object {
        private val CUSTOM_PARAMS = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)

        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigRequest> =
            object : ProtoAdapter<CheckUpdateConfigRequest>(FieldEncoding.LENGTH_DELIMITED, CheckUpdateConfigRequest::class.java) {
                override fun encodedSize(value: CheckUpdateConfigRequest): Int =
                    CheckUpdateConfigItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.item) +
                            SystemCondition.ADAPTER.encodedSizeWithTag(2, value.system_condition) +
                            STRING.encodedSizeWithTag(3, value.product_id) +
                            STRING.encodedSizeWithTag(4, value.req_id) +
                            CUSTOM_PARAMS.encodedSizeWithTag(5, value.custom_params) +
                            INT32.encodedSizeWithTag(6, value.product_version)

                override fun encode(writer: ProtoWriter, value: CheckUpdateConfigRequest) {
                    CheckUpdateConfigItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.item)
                    SystemCondition.ADAPTER.encodeWithTag(writer, 2, value.system_condition)
                    STRING.encodeWithTag(writer, 3, value.product_id)
                    STRING.encodeWithTag(writer, 4, value.req_id)
                    CUSTOM_PARAMS.encodeWithTag(writer, 5, value.custom_params)
                    INT32.encodeWithTag(writer, 6, value.product_version)
                }

                override fun decode(reader: ProtoReader): CheckUpdateConfigRequest {
                    val b = Builder()
                    val items = ArrayList<CheckUpdateConfigItem>()
                    reader.forEachTag { tag ->
                        when (tag) {
                            1 -> items.add(CheckUpdateConfigItem.ADAPTER.decode(reader))
                            2 -> b.system_condition = SystemCondition.ADAPTER.decode(reader)
                            3 -> b.product_id = STRING.decode(reader)
                            4 -> b.req_id = STRING.decode(reader)
                            5 -> b.custom_params.putAll(CUSTOM_PARAMS.decode(reader))
                            6 -> b.product_version = INT32.decode(reader)
                            else -> reader.skip()
                        }
                    }
                    return b.item(items).build()
                }

                override fun redact(value: CheckUpdateConfigRequest): CheckUpdateConfigRequest = value
            }
    }
}
