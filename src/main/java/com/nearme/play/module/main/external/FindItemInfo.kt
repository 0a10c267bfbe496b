/*
 * Data holder of four nullable item strings; @Keep stops code shrinking from removing or renaming
 * it.
 */
package com.nearme.play.module.main.external

import androidx.annotation.Keep

@Keep
data class FindItemInfo(
    val itemType: String?,
    val packageName: String?,
    val className: String?,
    val itemId: String?
)
