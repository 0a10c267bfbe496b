/*
 * Row shown in place of an empty chip group.
 */
package com.oplus.play.feature.settings.internal.personalrecommend

class TipItem(val tile: String, val summary: String) : RecommendItem(TYPE_TIP)
