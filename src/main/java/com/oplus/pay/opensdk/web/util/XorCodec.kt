/*
 * XORs each UTF-8 byte of a string with one key byte and decodes the result as UTF-8. The default
 * key is 0x8.
 */
package com.oplus.pay.opensdk.web.util

import com.dalreren.perftest.trace.TraceWeaver
import kotlin.experimental.xor

/**
 * 异或编解码工具
 */
object XorCodec {

    /**
     * 使用指定key进行异或运算
     */
    @JvmStatic
    fun xorWithKey(content:String, key:Int=0x8): String{
        TraceWeaver.i(11887)
        // Only the low 8 bits of key are used, so 0x108 acts like 0x08.
        val byteKey = key.toByte()
        val bytes = content.toByteArray(Charsets.UTF_8)
        val result: ByteArray = ByteArray(bytes.size)
        var j = 0
        for (i in 0 until bytes.size){
            // With key 0x8, 'a' (0x61) becomes 'i' (0x69). ASCII stays ASCII, so applying the XOR
            // twice restores the input.
            result[j] = (bytes[i] xor byteKey).toByte()
            j++
        }
        val resultStr = String(result, Charsets.UTF_8)
        TraceWeaver.o(11887)
        return resultStr
    }

    /**
     * 使用默认key 0x8进行异或运算
     */
    @JvmStatic
    fun xorWithDefaultKey(content: String): String{
        TraceWeaver.i(11909)
        val result = xorWithKey(content)
        TraceWeaver.o(11909)
        return result
    }

}
