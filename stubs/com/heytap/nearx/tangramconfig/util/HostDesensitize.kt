package com.heytap.nearx.tangramconfig.util

/*
 * Stands in for the cloud-config SDK's host masker in its extension form (its util package is not in
 * any registry): the text of a host for the log, masked as printHostDesensitize masks it.
 */
fun String.printHostDesensitize(): String = printHostDesensitize(this as Any?)
