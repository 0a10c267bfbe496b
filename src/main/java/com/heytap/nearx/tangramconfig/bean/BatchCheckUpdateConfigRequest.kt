package com.heytap.nearx.tangramconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import okio.ByteString

/**
 * The check-update request body: one request per product and the device's common conditions.
 */
class BatchCheckUpdateConfigRequest(
    val product: List<CheckUpdateConfigRequest> = emptyList(),
    val common_system_condition: CommonSystemCondition? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<BatchCheckUpdateConfigRequest, Nothing>(ADAPTER, unknownFields) {

    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean = other is BatchCheckUpdateConfigRequest &&
            product == other.product && common_system_condition == other.common_system_condition

    override fun hashCode(): Int = listOf(product, common_system_condition).hashCode()

    override fun toString(): String =
        "BatchCheckUpdateConfigRequest{product=$product, common_system_condition=$common_system_condition}"

    class Builder {
        @JvmField val product: MutableList<CheckUpdateConfigRequest> = ArrayList()
        @JvmField var common_system_condition: CommonSystemCondition? = null

        fun common_system_condition(condition: CommonSystemCondition?) = apply { common_system_condition = condition }
        fun build() = BatchCheckUpdateConfigRequest(product.toList(), common_system_condition)
    }

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<BatchCheckUpdateConfigRequest> =
            object : ProtoAdapter<BatchCheckUpdateConfigRequest>(FieldEncoding.LENGTH_DELIMITED, BatchCheckUpdateConfigRequest::class.java) {
                override fun encodedSize(value: BatchCheckUpdateConfigRequest): Int =
                    CheckUpdateConfigRequest.ADAPTER.asRepeated().encodedSizeWithTag(1, value.product) +
                            CommonSystemCondition.ADAPTER.encodedSizeWithTag(2, value.common_system_condition)

                override fun encode(writer: ProtoWriter, value: BatchCheckUpdateConfigRequest) {
                    CheckUpdateConfigRequest.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.product)
                    CommonSystemCondition.ADAPTER.encodeWithTag(writer, 2, value.common_system_condition)
                }

                override fun decode(reader: ProtoReader): BatchCheckUpdateConfigRequest {
                    val b = Builder()
                    reader.forEachTag { tag ->
                        when (tag) {
                            1 -> b.product.add(CheckUpdateConfigRequest.ADAPTER.decode(reader))
                            2 -> b.common_system_condition = CommonSystemCondition.ADAPTER.decode(reader)
                            else -> reader.skip()
                        }
                    }
                    return b.build()
                }

                override fun redact(value: BatchCheckUpdateConfigRequest): BatchCheckUpdateConfigRequest = value
            }
    }
}
