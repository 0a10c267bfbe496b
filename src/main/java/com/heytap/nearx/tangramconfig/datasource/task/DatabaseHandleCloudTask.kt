/*
 * Turns the result of the content step into a ready database file. process() gunzips the
 * SourceDownRet's temporary config file into a path built from the config id, version and type. It
 * then checks that the file opens as a read-only SQLite database and returns the success flag with
 * that path. The shared isInitializing flag lets a call that finds a setup already begun, with the
 * database file already present, reuse that file instead of rewriting it. stat receives steps 2, 3
 * and 4 as each stage is reached, and receives any caught exception. execute() runs through the
 * executor directly, while enqueue() passes it a callback.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.ICloudStepTask
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.toBuffer
import com.heytap.nearx.tangramconfig.bean.toGzip
import com.heytap.nearx.tangramconfig.bean.toSink
import com.heytap.nearx.tangramconfig.bean.toSource
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.stat.TaskStat
import com.dalreren.perftest.trace.TraceWeaver
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 数据库处理
 */
class DatabaseHandleCloudTask(
        private val dirConfig: DirConfig,
        private val data: SourceDownRet,
        private val stat: TaskStat? = null
) : ICloudStepTask<SourceDownRet, Pair<Boolean, String?>> {
    init {
        TraceWeaver.i(27918)
    }

    /**
     * Set by the first decompress call and cleared in onConfigure once the database opens; it is
     * only reset after a successful open.
     */
    private var isInitializing = AtomicBoolean(false)

        /**
     * 配置项
     */
    private val configItem: ConfigData by lazy {
        TraceWeaver.i(27871)
        val updateConfig = data.updateConfig!!
        TraceWeaver.o(27871)
        updateConfig
    }

    override fun configId(): String {
        TraceWeaver.i(27938)
        val id = configItem.configId
        TraceWeaver.o(27938)
        return id
    }

    private val logic: DatabaseHandleCloudTaskExecutor by lazy {
        TraceWeaver.i(27896)
        val executor = DatabaseHandleCloudTaskExecutor(this)
        TraceWeaver.o(27896)
        executor
    }

    init {
        TraceWeaver.o(27918)
    }

    @Throws(IOException::class)
    fun execute(): Pair<Boolean, String?> {
        TraceWeaver.i(27946)
        val result = logic.execute()
        TraceWeaver.o(27946)
        return result
    }

    fun enqueue(callback: Callback<Pair<Boolean, String?>>) {
        TraceWeaver.i(27951)
        logic.enqueue(callback)
        TraceWeaver.o(27951)
    }

    override fun process(): Pair<Boolean, String?> {
        TraceWeaver.i(27955)
        val dbFile = decompress(data)
        // The && means onConfigure runs only when decompress returned a file.
        val success = dbFile != null && onConfigure(dbFile)
        // The database path is returned even when success is false.
        val cur = Pair(success, databasePath())
        TraceWeaver.o(27955)
        return cur
    }

    /**
     * 使用gzip解压下载的配置文件，写入数据库文件
     */
    private fun decompress(inData: SourceDownRet): File? {
        TraceWeaver.i(27961)
        // Invalid input skips every step and returns null, so process reports false.
        if (inData.isDataValid()) {
            stat?.setStep(2)
            // Only the caller that switches the flag from false to true gets isOk true.
            val isOk = isInitializing.compareAndSet(false, true)
            val databaseFile = File(databasePath())
            // Example: a second call while the flag is still true and the database file exists
            // deletes its own temp file and returns the existing database without rewriting it.
            if (!isOk && databaseFile.exists()) {
                File(inData.tempConfigFile).also {
                    if (it.exists()) {
                        it.delete()
                    }
                }
                TraceWeaver.o(27961)
                return databaseFile
            }
            // Creates missing parent directories so opening the sink on databaseFile does not fail
            // for lack of them.
            databaseFile.parentFile?.let {
                if (!it.exists()) it.mkdirs()
            }
            try {
                val tempFile = File(inData.tempConfigFile!!)
                val dump = databaseFile.toSink().toBuffer()
                // The nested finally blocks close the gzip reader first and then the sink, and
                // both close even if writeAll throws.
                try {
                    val dbReader = tempFile.toSource().toGzip()
                    try {
                        dump.writeAll(dbReader)
                        dump.flush()
                    } finally {
                        dbReader.close()
                    }
                } finally {
                    dump.close()
                }
                // The temp file is deleted only after a full copy; on an exception it stays, stat
                // gets the error and null is returned.
                tempFile.delete()
                TraceWeaver.o(27961)
                return databaseFile
            } catch (e: Exception) {
                stat?.onException(e)
            }
        }

        TraceWeaver.o(27961)
        return null
    }

    /**
     * 读取下载下来的db文件
     */
    private fun onConfigure(databaseFile: File): Boolean {
        TraceWeaver.i(27971)
        if (databaseFile.exists()) {
            stat?.setStep(3)
            try {
                databaseFile.setWritable(true)
                val db = SQLiteDatabase.openDatabase(
                        databaseFile.absolutePath,
                        null,
                        SQLiteDatabase.OPEN_READONLY
                )
                // Clears the flag so a later decompress call can rewrite the database.
                isInitializing.set(false)
                if (db.isOpen) {
                    db.close()
                    stat?.setStep(4, databasePath())
                    TraceWeaver.o(27971)
                    return true
                }
            } catch (e: SQLException) {
                stat?.onException(e)
            }
        }
        TraceWeaver.o(27971)
        return false
    }

    /**
     * One path per id, version and type, so a new version or type gets its own database file.
     */
    private fun databasePath(): String {
        TraceWeaver.i(27934)
        val dbPath = dirConfig.filePath(
                configItem.configId,
                configItem.configVersion,
                configItem.configType
        )
        TraceWeaver.o(27934)
        return dbPath
    }
}
