/*
 * Page row that stands for the on/off switch header.
 */
package com.oplus.play.feature.settings.internal.personalrecommend

class SwitchHeaderItem : RecommendItem(TYPE_SWITCH_HEADER)
