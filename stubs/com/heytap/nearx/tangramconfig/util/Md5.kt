package com.heytap.nearx.tangramconfig.util

import com.heytap.common.util.md5 as md5Of

/*
 * Stands in for the cloud-config SDK's string hash helper (its util package is not in any
 * registry): the MD5 hex digest of the text.
 */
fun String.md5(): String = md5Of(this)
