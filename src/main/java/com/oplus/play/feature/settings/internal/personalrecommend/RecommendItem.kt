/*
 * Base class of all page rows, tagged by one of four types.
 */
package com.oplus.play.feature.settings.internal.personalrecommend

abstract class RecommendItem(private var itemType: Int) {
    companion object {
        const val TYPE_SWITCH_HEADER = 0
        const val TYPE_TAB = 1
        const val TYPE_CHIP = 2
        const val TYPE_TIP = 3
    }
}
