/*
 * Section heading row with a title and a summary.
 */
package com.oplus.play.feature.settings.internal.personalrecommend

class TabItem2(val tile: String = "", val summary: String = "") : RecommendItem(TYPE_TAB)
