/*
 * Helpers for a WebView resource cache: SHA-1 file hashing, MIME guessing from a URL path, hex
 * encoding, charset extraction from Content-Type, response-header filtering, and reading a saved
 * header file back into a map. Each function brackets its body with TraceWeaver.i/o calls using
 * its own number, and every early return calls o first so the pair stays balanced.
 * getHeaderFromLocalCache depends on readFile, and getCharsetFromHeaders depends on getCharset.
 * Most failures are swallowed and come back as an empty string, null or an empty map instead of an
 * exception.
 */
package com.heytap.webview.extension.cache

import android.net.Uri
import android.text.TextUtils
import com.dalreren.perftest.trace.TraceWeaver
import ds.Logger
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

object CacheUtils {
    private const val tag = "CacheUtils"

    /**
     * Streams the file through SHA-1 and returns lowercase hex; returns "" if opening, reading or
     * closing the stream fails.
     */
    fun getSha1(file: File): String {
        TraceWeaver.i(18241)
        var digest = ""
        val f: FileInputStream

        try {
            f = FileInputStream(file)
        } catch (e: Throwable) {
            TraceWeaver.o(18241)
            return digest
        }

        try {
            val digester = MessageDigest.getInstance("SHA-1")
            // A 10 MiB buffer is allocated on every call, so each hash costs that much heap while
            // it runs.
            val buf = ByteArray(10 * 1024 * 1024)
            while (true) {
                val len = f.read(buf)
                // read gives -1 at end of stream, and a 0 also ends the loop.
                if (len > 0) {
                    digester.update(buf, 0, len)
                } else {
                    break
                }
            }
            // Signum 1 makes the digest read as a positive number, but toString(16) drops leading
            // zeros, so a digest whose first byte is 0x0a yields 39 digits.
            digest = BigInteger(1, digester.digest()).toString(16)
            // Left-pad with zeros to the full 40 hex digits of a SHA-1
            val zeroLength = 40 - digest.length
            if (zeroLength > 0) {
                for (idx in 0 until zeroLength) {
                    digest = "0$digest"
                }
            }
        } catch (e: Throwable) {
            // On any hashing failure the stream is still closed, and "" is returned whether or not
            // the close succeeds.
            try {
                f.close()
            } catch (t: Throwable) {
                TraceWeaver.o(18241)
                return ""
            }
            TraceWeaver.o(18241)
            return ""
        }

        try {
            f.close()
        } catch (e: Throwable) {
            TraceWeaver.o(18241)
            return ""
        }

        TraceWeaver.o(18241)
        return digest
    }


    /**
     * 获取该url对应的mime类型
     */
    fun getMime(url: String): String {
        TraceWeaver.i(18228)
        // Only the URI path is checked, so "a.js?v=1" still matches ".js"; the checks are
        // case-sensitive, so ".JPG" falls through to text/plain.
        val uri = Uri.parse(url)
        val path = uri.path
        // Kept as the result when the parsed URI has no path.
        var mime = "text/html"
        if (path != null) {
            if (path.endsWith(".css")) {
                mime = "text/css"
            } else if (path.endsWith(".js")) {
                mime = "text/javascript"
            } else if (path.endsWith(".jpg")
                || path.endsWith(".gif")
                || path.endsWith(".png")
                || path.endsWith(".jpeg")
                || path.endsWith(".webp")
                || path.endsWith(".bmp")
                || path.endsWith(".ico")
            ) {
                mime = "image/*"
            } else if (path.endsWith(".html")) {
                mime = "text/html"
            } else if (path.endsWith(".svg")) {
                mime = "image/svg+xml"
            } else {
                // Any other ending, including a path with no extension such as "/index", becomes
                // text/plain.
                mime = "text/plain"
            }
        }
        TraceWeaver.o(18228)
        return mime
    }

    fun bufferToHex(bytes: ByteArray): String {
        TraceWeaver.i(18263)
        val updateInfoString = bufferToHex(bytes, 0, bytes.size)
        TraceWeaver.o(18263)
        return updateInfoString
    }

    /**
     * 转换16进制
     */
    fun bufferToHex(bytes: ByteArray, m: Int, n: Int): String {
        TraceWeaver.i(18278)
        // Capacity assumes n is the byte count, which holds when m is 0.
        val stringBuffer = StringBuffer(2 * n)

        // m is the inclusive start index and n the exclusive end index, not a length.
        for (l in m until n) {
            // The 240 mask keeps only the high nibble after sign extension; byte -1 becomes int
            // -1, and 240, then shr 4 gives 15, so 'f'.
            val c0 = hexDigits[(bytes[l].toInt() and 240) shr 4]
            val c1 = hexDigits[(bytes[l].toInt() and 15).toByte().toInt()]
            stringBuffer.append(c0)
            stringBuffer.append(c1)
        }

        val updateInfoString = stringBuffer.toString()
        TraceWeaver.o(18278)
        return updateInfoString
    }

    /**
     * Returns whatever follows "charset=" up to the first double quote, or the platform default
     * charset when there is none.
     */
    fun getCharset(contentType: String?): String {
        TraceWeaver.i(18283)
        var charset = Charset.defaultCharset().name()
        if (TextUtils.isEmpty(contentType)) {
            TraceWeaver.o(18283)
            return charset
        }

        // Lowercasing lets "Charset=" match, and the returned name is lowercase too.
        val s = contentType!!.lowercase(Locale.getDefault())
        val ret = s.indexOf("charset")

        if (ret != -1) {
            val result = s.substring(ret)
            // Removing spaces turns "charset = utf-8" into "charset=utf-8" before the fixed offset
            // below is applied.
            charset = result.replace(" ", "")
            val ret1 = charset.indexOf("\"")
            val finalRet = if (ret1 == -1) {
                charset.length
            } else {
                ret1
            }
            // 8 is the length of "charset="; for "text/html; charset=UTF-8" this gives "utf-8",
            // but for charset="utf-8" the quote sits at index 8, the result is "", and the default
            // is used.
            charset = charset.substring(8, finalRet)

            if (TextUtils.isEmpty(charset)) {
                charset = Charset.defaultCharset().name()
            }
        }
        TraceWeaver.o(18283)
        return charset
    }

    fun getCharsetFromHeaders(headers: HashMap<String?, String?>?): String {
        TraceWeaver.i(18305)
        var charset = Charset.defaultCharset().name()
        // Only a key spelled exactly "content-type" matches, so the map must already use lowercase
        // keys.
        val contentTypeStr = "Content-Type".lowercase(Locale.getDefault())

        if (headers != null && headers.containsKey(contentTypeStr)) {
            val content = headers[contentTypeStr]
            if (!content.isNullOrEmpty()) {
                charset = getCharset(content)
            }
        }
        TraceWeaver.o(18305)
        return charset
    }

    /**
     * Keeps single-valued headers, flattened to one string each, and drops Set-Cookie,
     * Cache-Control, Expires, Etag and any header with several values.
     */
    fun getFilteredHeaders(originalHeaders: Map<String?, List<String>>?): HashMap<String?, String?> {
        TraceWeaver.i(18314)
        val filteredHeaders: HashMap<String?, String?> = HashMap<String?, String?>()
        try {
            originalHeaders?.forEach {
                // Matching is case-insensitive; a null key passes these checks and is kept if it
                // has a single value.
                if (!"Set-Cookie".equals(it.key, true) &&
                    !"Cache-Control".equals(it.key, true) &&
                    !"Expires".equals(it.key, true) &&
                    !"Etag".equals(it.key, true) &&
                    it.value != null &&
                    1 == it.value.size
                ) {
                    filteredHeaders[it.key] = it.value[0]
                }
            }
        } catch (e: Throwable) {
            // Entries added before the failure stay in the returned map.
            Logger.instance.e(tag, "getFilteredHeaders error! ${e.message}")
        }
        TraceWeaver.o(18314)
        return filteredHeaders
    }

    fun getUlrRequestFile(url: String): String {
        TraceWeaver.i(18296)
        val index = url.lastIndexOf("/")
        if (index == -1 || index == url.length - 1) {
            TraceWeaver.o(18296)
            return ""
        }
        val str = url.substring(index + 1)
        TraceWeaver.o(18296)
        return str
    }

    fun getHeaderFromLocalCache(headerFilePath: String): Map<String?, List<String?>?> {
        TraceWeaver.i(18324)
        var originHeaders: Map<String?, List<String?>?> = HashMap<String?, List<String?>?>()
        val headerFile = File(headerFilePath)
        if (headerFile.exists()) {
            val headerRawData = readFile(headerFile)
            if (!headerRawData.isNullOrEmpty()) {
                // The file is expected to hold one "key : value" entry per CRLF-separated line.
                val headerLines: Array<String> = headerRawData.split("\r\n")
                    .toTypedArray()
                if (headerLines.isNotEmpty()) {
                    val headers: MutableMap<String?, MutableList<String?>?> =
                        HashMap<String?, MutableList<String?>?>()
                    headerLines.forEach {
                        // The split uses the exact " : " separator, so a value that itself
                        // contains " : " gives more than two parts and the line is skipped.
                        val kv: Array<String> = it.split(" : ")
                            .toTypedArray()
                        if (kv.size == 2) {
                            val key: String =
                                kv[0].trim({ it <= ' ' })
                            // Keys are lowercased and repeated keys collect their values in file
                            // order.
                            var values = headers[key.lowercase(Locale.getDefault())]
                            if (values == null) {
                                values = ArrayList(1)
                                headers[key.lowercase(Locale.getDefault())] = values
                            }
                            values.add(kv[1].trim({ it <= ' ' }))
                        }
                    }
                    originHeaders = headers
                }
            }
        }
        TraceWeaver.o(18324)
        return originHeaders
    }

    /**
     * Returns null if the file is null, missing, unreadable, or the read throws.
     */
    fun readFile(file: File?): String? {
        TraceWeaver.i(18346)
        if (file == null || !file.exists() || !file.canRead()) {
            TraceWeaver.o(18346)
            return null
        }

        var stream: BufferedInputStream? = null
        var reader: InputStreamReader? = null
        var data: String? = null
        try {
            stream = BufferedInputStream(FileInputStream(file))
            reader = InputStreamReader(stream)
            // This is the byte length, used below as a char count.
            val totalLength = file.length().toInt()
            // Files over 12 KiB are read in 4K-char chunks until read returns -1.
            if (totalLength > 12 * 1024) {
                val buff = CharArray(4 * 1024)
                val sb = StringBuilder(12 * 1024)
                var len = 0
                while (-1 != reader.read(buff).also { len = it }) {
                    sb.append(buff, 0, len)
                }
                data = sb.toString()
            } else {
                // Smaller files use a single read, and len is the number of chars it actually
                // returned.
                val buff = CharArray(totalLength)
                val len = reader.read(buff)
                data = String(buff, 0, len)
            }
        } catch (e: Throwable) {
            Logger.instance.e(tag, "readFile error:(\" + file.name + \")  ${e.message}")
        }

        try {
            // Stream and reader are closed in separate try blocks, so a failure closing one still
            // lets the other be closed.
            stream?.close()
        } catch (e: Exception) {
            Logger.instance.e(tag, "readFile close error:(\" + file.name + \") ${e.message}")
        }

        try {
            reader?.close()
        } catch (e: Exception) {
            Logger.instance.e(tag, "readFile close error:(\" + file.name + \") ${e.message}")
        }
        TraceWeaver.o(18346)
        return data
    }

    /**
     * Maps a nibble value 0 to 15 to its lowercase hex digit for bufferToHex.
     */
    val hexDigits = charArrayOf(
        '0', '1', '2', '3', '4', '5',
        '6', '7', '8', '9', 'a', 'b',
        'c', 'd', 'e', 'f'
    )
}
