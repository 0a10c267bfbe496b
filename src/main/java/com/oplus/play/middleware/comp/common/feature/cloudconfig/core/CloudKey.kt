/*
 * Describes one cloud key: its name, fetch type, whether it counts toward the stat preload, and
 * its switch default.
 */
package com.oplus.play.middleware.comp.common.feature.cloudconfig.core

data class CloudKey(
        val key: String,
        val type:Int,
        val uploadStat:Boolean,
        val defaultValue:Boolean
)
