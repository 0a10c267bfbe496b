package com.heytap.nearx.tangramconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import okio.ByteString

/**
 * The check-update response body: a status code (200 when answered) and one answer per product.
 */
class BatchCheckUpdateConfigResponse(
    val error_code: Int? = null,
    val product: List<CheckUpdateConfigResponse>? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<BatchCheckUpdateConfigResponse, Nothing>(ADAPTER, unknownFields) {

    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean = other is BatchCheckUpdateConfigResponse &&
            error_code == other.error_code && product == other.product

    override fun hashCode(): Int = listOf(error_code, product).hashCode()

    override fun toString(): String = "BatchCheckUpdateConfigResponse{error_code=$error_code, product=$product}"

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<BatchCheckUpdateConfigResponse> =
            object : ProtoAdapter<BatchCheckUpdateConfigResponse>(FieldEncoding.LENGTH_DELIMITED, BatchCheckUpdateConfigResponse::class.java) {
                override fun encodedSize(value: BatchCheckUpdateConfigResponse): Int =
                    INT32.encodedSizeWithTag(1, value.error_code) +
                            CheckUpdateConfigResponse.ADAPTER.asRepeated().encodedSizeWithTag(2, value.product ?: emptyList())

                override fun encode(writer: ProtoWriter, value: BatchCheckUpdateConfigResponse) {
                    INT32.encodeWithTag(writer, 1, value.error_code)
                    CheckUpdateConfigResponse.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.product ?: emptyList())
                }

                override fun decode(reader: ProtoReader): BatchCheckUpdateConfigResponse {
                    var errorCode: Int? = null
                    val products = ArrayList<CheckUpdateConfigResponse>()
                    reader.forEachTag { tag ->
                        when (tag) {
                            1 -> errorCode = INT32.decode(reader)
                            2 -> products.add(CheckUpdateConfigResponse.ADAPTER.decode(reader))
                            else -> reader.skip()
                        }
                    }
                    return BatchCheckUpdateConfigResponse(errorCode, products)
                }

                override fun redact(value: BatchCheckUpdateConfigResponse): BatchCheckUpdateConfigResponse = value
            }
    }
}
