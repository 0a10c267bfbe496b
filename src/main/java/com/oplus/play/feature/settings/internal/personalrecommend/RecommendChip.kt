/*
 * Tag chip with an id, a name and a selected flag.
 */
package com.oplus.play.feature.settings.internal.personalrecommend

class RecommendChip(
    val id: Long,
    val name: String,
    var isSelect: Boolean = true
) : RecommendItem(TYPE_CHIP)
