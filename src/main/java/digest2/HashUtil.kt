/*
 * Turns text into digest strings. digestText picks a byte source, either the salt or the content,
 * and passes it to DigestHelper.d. sha256Hex hashes the UTF-8 bytes with the platform SHA-256 and
 * hex-encodes the result. Each method wraps its work in TraceWeaver.i and TraceWeaver.o calls that
 * share one id, and the early-return path closes its pair too.
 */
package digest2

import android.text.TextUtils
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.pay.opensdk.statistic.helper.DigestHelper
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * 哈希计算工具类
 */
object HashUtil {

    /**
     * 计算字符串的哈希值
     * @param content 需要哈希的原始内容
     * @param salt 非空时替换原始内容作为最终哈希源
     * @return 返回哈希值字符串，哈希源使用UTF-8编码
     */
    fun digestText(content: String?, salt: String?): String {
        TraceWeaver.i(56880)
        // A non-empty salt wins outright and content is ignored, with no concatenation. Otherwise
        // content is used, and a null content hashes an empty byte array.
        val source: ByteArray = when {
            !TextUtils.isEmpty(salt) -> salt!!.toByteArray()
            content != null -> content.toByteArray()
            else -> byteArrayOf()
        }
        var result = DigestHelper.d(source, 0, 2, null)
        TraceWeaver.o(56880)
        return result
    }

    /**
     * 对输入字符串进行SHA-256哈希计算
     *
     * 算法说明：
     * 1. 使用Java标准库的SHA-256算法实现
     * 2. 输出结果为64个字符的小写十六进制字符串
     * 3. 固定输出长度为256位(32字节)
     *
     * @param input 需要计算哈希的原始字符串
     * @return 返回SHA-256哈希值的十六进制字符串表示，系统不支持SHA-256时返回原始字符串
     */
    fun sha256Hex(input: String): String {
        TraceWeaver.i(56887)
        val result = try {
            // 1. 创建SHA-256消息摘要实例
            // 标准SHA-256算法实现
            val digest = MessageDigest.getInstance("SHA-256")
            // 2. 执行哈希计算
            // 将输入字符串转换为UTF-8字节数组进行哈希计算
            val hashBytes = digest.digest(input.toByteArray(Charsets.UTF_8))
            // 3. 转换为十六进制字符串
            // 使用StringBuilder拼接
            StringBuilder().apply {
                // A Byte formatted with %x prints as unsigned, so -1 becomes ff, each byte gives
                // exactly two characters, and 32 bytes give 64.
                hashBytes.forEach { byte ->
                    // 4. 字节转十六进制表示
                    // %02x格式化确保每个字节都转换为两位十六进制(例如：0a, 1f)
                    append(String.format("%02x", byte))
                }
            }.toString()
        } catch (e: NoSuchAlgorithmException) {
            // The trace is closed here because this return skips the closing call at the end of
            // the method.
            TraceWeaver.o(56887)
            // 5. 错误处理
            // 当系统不支持SHA-256时返回原始字符串
            return input
        }
        TraceWeaver.o(56887)
        return result
    }

}
