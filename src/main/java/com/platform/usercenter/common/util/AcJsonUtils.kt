package com.platform.usercenter.common.util

import com.google.gson.Gson

/**
 * JSON form of the account beans, for logs and requests.
 */
object AcJsonUtils {

    private val gson = Gson()

    @JvmStatic
    fun toJson(obj: Any?): String = gson.toJson(obj)
}
