/*
 * Config entity pairing a host with its retry count, both stored as strings.
 */
package com.heytap.okhttp.extension.retry

import com.heytap.nearx.tangramconfig.anotation.FieldIndex

@config.ConfigEntity
internal data class RetryEntity(
    @FieldIndex(index = 1)
    val retryUrl: String = "",
    @FieldIndex(index = 2)
    val retryCount: String = "")
