package com.heytap.ipswitcher.config

import androidx.annotation.Keep
import com.heytap.nearx.tangramconfig.anotation.FieldIndex

/**
 * One row of the ip switcher's config: a host and the name of its ip strategy
 * (net.elrara.sort.AddressSorter.create).
 */
@Keep
data class HostEntity(
    @field:FieldIndex(index = 1) var host: String = "",
    @field:FieldIndex(index = 2) var strategy: String = "default"
)
