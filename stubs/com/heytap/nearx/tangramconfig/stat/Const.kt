package com.heytap.nearx.tangramconfig.stat

/*
 * Stands in for the cloud-config SDK's statistics constants (its stat package is not in any
 * registry): the pattern a usable config host (with or without its scheme) matches.
 */
object Const {

    val URL_REGEX = "((http|ftp|https)://)?[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-.,@?^=%&:/~+#]*[\\w\\-@?^=%&/~+#])?".toRegex()
}
