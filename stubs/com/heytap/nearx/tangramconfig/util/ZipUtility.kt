package com.heytap.nearx.tangramconfig.util

import com.heytap.nearx.tangramconfig.stat.TaskStat
import java.io.File
import java.security.MessageDigest
import java.util.zip.GZIPOutputStream
import java.util.zip.ZipInputStream

/*
 * Stands in for the cloud-config SDK's file helpers (its util package is not in any registry):
 * gzip a file, unzip an archive into a directory, and a file's MD5.
 */
object ZipUtility {
    /** Writes [source] gzip-compressed to [target]. */
    @JvmStatic
    fun zipFile(source: File, target: String) {
        File(target).parentFile?.mkdirs()
        GZIPOutputStream(File(target).outputStream()).use { out ->
            source.inputStream().use { it.copyTo(out) }
        }
    }
}

/**
 * Unzips this archive into [dir]; entries that would land outside it are refused. Returns whether
 * the whole archive was unpacked; a failure goes to the task's statistics.
 */
fun File.unzip(dir: File, stat: TaskStat? = null): Boolean = try {
    dir.mkdirs()
    val root = dir.canonicalPath + File.separator
    ZipInputStream(inputStream()).use { zip ->
        var entry = zip.nextEntry
        while (entry != null) {
            val out = File(dir, entry.name)
            require(out.canonicalPath.startsWith(root)) { "bad zip entry ${entry.name}" }
            if (entry.isDirectory) {
                out.mkdirs()
            } else {
                out.parentFile?.mkdirs()
                out.outputStream().use { zip.copyTo(it) }
            }
            entry = zip.nextEntry
        }
    }
    true
} catch (e: Exception) {
    stat?.onException(e)
    false
}

/** The MD5 hex digest of the file's bytes. */
fun File.md5(): String {
    val digest = MessageDigest.getInstance("MD5")
    inputStream().use { input ->
        val buffer = ByteArray(8192)
        while (true) {
            val n = input.read(buffer)
            if (n < 0) break
            digest.update(buffer, 0, n)
        }
    }
    return digest.digest().joinToString("") { "%02x".format(it) }
}
