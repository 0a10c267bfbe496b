/*
 * Writes a downloaded config item's content to disk and wraps the result for the next step.
 * process() writes the content bytes to a temporary file, runs ZipUtility.zipFile on it with a
 * second path as the target, deletes the temporary file, and returns the target path with the
 * item's metadata in a SourceDownRet. execute() instead hands the work to a
 * ContentHandleCloudTaskExecutor that is built from this task on first use. The item's
 * config_code, type, version and config_version must be non-null, because process and writeToFile
 * read them with !!.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import android.util.Log
import com.heytap.nearx.tangramconfig.api.ICloudStepTask
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.bean.toBuffer
import com.heytap.nearx.tangramconfig.bean.toSink
import com.heytap.nearx.tangramconfig.bean.toSource
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.stat.TaskStat
import com.heytap.nearx.tangramconfig.util.ZipUtility
import com.dalreren.perftest.trace.TraceWeaver
import okio.ByteString
import security.SignatureVerifier
import java.io.File
import java.io.IOException

/**
 * 下载内容处理类
 */
class ContentHandleCloudTask(
        private val dirConfig: DirConfig,
        private val stat: TaskStat? = null,
        private val configItem: UpdateConfigItem,
        private val publicKey: String = ""
) : ICloudStepTask<UpdateConfigItem, SourceDownRet> {
    /**
     * Opens a trace that the second init block closes. Kotlin runs init blocks and property
     * initializers in declaration order, so the lazy delegate is set up between them, but the
     * executor itself is not built yet.
     */
    init {
        TraceWeaver.i(27783)
    }

    override fun configId(): String {
        TraceWeaver.i(27799)
        // If config_code is null, Kotlin's nullable toString gives the text "null" rather than
        // throwing.
        val config = configItem.config_code.toString()
        TraceWeaver.o(27799)
        return config
    }

    /**
     * 磁盘缓存处理工具
     */
    private val logic: ContentHandleCloudTaskExecutor by lazy {
        TraceWeaver.i(27758)
        val executor = ContentHandleCloudTaskExecutor(this)
        TraceWeaver.o(27758)
        executor
    }

    init {
        TraceWeaver.o(27783)
    }

    @Throws(IOException::class)
    fun execute(): SourceDownRet {
        TraceWeaver.i(27804)
        val ret = logic.execute()
        TraceWeaver.o(27804)
        return ret
    }

    /**
     * 数据磁盘缓存操作
     */
    @Throws(IOException::class)
    override fun process(): SourceDownRet {
        TraceWeaver.i(27809)
        // Null content becomes an empty ByteString, so an empty file is written and zipped rather
        // than failing.
        val (success, fileName) = writeToFile(configItem.content ?: ByteString.EMPTY)
        // The ConfigData content field is the ByteString's toString() output, not decoded text,
        // and is empty when content is null.
        val cur = SourceDownRet(success, fileName, ConfigData(configItem.config_code!!, configItem.type!!, configItem.version!!, configItem.config_version!!, configItem.content?.toString() ?: ""))
        TraceWeaver.o(27809)
        return cur
    }


    @Throws(IOException::class)
    internal fun writeToFile(content: ByteString): Pair<Boolean, String> {
        TraceWeaver.i(27819)
        // Both paths come from the same config code and version and differ only in the suffix
        // string, so the temporary file and the target sit side by side.
        val unFile = dirConfig.filePath(configItem.config_code!!, configItem.version!!, 0, "temp_un_file")

        val configFileName = dirConfig.filePath(configItem.config_code!!, configItem.version!!, 0, "temp_file")
        Log.e("CloudConfig", "writeToFile configFileName : $configFileName")
        Log.e("CloudConfig", "writeToFile content : $content")
        Log.e("CloudConfig", "writeToFile content.toByteArray() : ${content.toByteArray()}")

        val unFileDel = File(unFile)
        // use closes the buffered sink and flushes it before zipFile reads the file; zipping
        // before the close could read partial data.
        unFileDel.toSink().toBuffer().use { it.write(content) }

        // The uncompressed copy is deleted only after zipping, so only the file at configFileName
        // remains.
        ZipUtility.zipFile(unFileDel, configFileName)
        if(unFileDel.exists()){
            unFileDel.delete()
        }

        val file = File(configFileName)
        // This check only logs and does not affect the returned flag.
        if (file.exists()) {

            Log.e("CloudConfig", "checkAndCopyFile ${file.exists()}")
        }

        // The flag is true whenever no exception was thrown; an I/O failure reaches the caller as
        // IOException, not as false.
        val cur = Pair(true, configFileName)
        TraceWeaver.o(27819)
        return cur
    }

    private fun checkAndCopyFile(filePath: String?): Pair<Boolean, String?> {
        TraceWeaver.i(27835)
        filePath?.let {
            try {
                Log.e("CloudConfig", "checkAndCopyFile Const.STEP_VERIFY : 1")
                stat?.setStep(1)
                val source = File(filePath).toSource().toBuffer()
                Log.e("CloudConfig", "checkAndCopyFile Const.STEP_VERIFY : 000")
                source.readShort()
                source.readShort()
                val totalLen = source.readInt()
                val headerLen = source.readShort()
                source.readByteArray(headerLen.toLong())
                val version = source.readInt()
                source.readByte()
                val signData = source.readByteArray((totalLen - 2 - headerLen - 4 - 1).toLong())
                val content = source.readByteArray()
                source.close()
                Log.e("CloudConfig", "checkAndCopyFile Const.STEP_VERIFY : 111")
                // 1.检验头部数据签名
                val isOk = SignatureVerifier.Checker.verify(content, signData, publicKey)
                if (!isOk) {
                    stat?.setStep(-101)
                    stat?.onException(IllegalArgumentException("配置项文件头部签名校验失败....请检查下载配置项文件是否正常"))
                    TraceWeaver.o(27835)
                    return Pair(false, null)
                }
                Log.e("CloudConfig", "checkAndCopyFile Const.STEP_VERIFY : 222")

                val configFileName = dirConfig.filePath(configId(), version, 0, "temp_config")
                Log.e("CloudConfig", "checkAndCopyFile configFileName : $configFileName")
                val dumpFile = File(configFileName).toSink().toBuffer()
                dumpFile.write(content)
                dumpFile.flush()
                dumpFile.close()
                File(filePath).delete()
                Log.e("CloudConfig", "checkAndCopyFile 111 configFileName : $configFileName")

                TraceWeaver.o(27835)
                return Pair(true, configFileName)
            } catch (e: Exception) {
                Log.e("CloudConfig", "checkAndCopyFile Exception : ${e.message}")
                stat?.onException(e)
            }
        }
        TraceWeaver.o(27835)
        return Pair(false, null)
    }


    /**
     * use closes and flushes the buffered sink even if write throws, and the exception still
     * reaches the caller.
     */
    @Throws(IOException::class)
    fun writeByteStringToFile(string: ByteString, filePath: String) {
        TraceWeaver.i(27829)
        val file = File(filePath)

        val sink = file.toSink().toBuffer()

        sink.use {
            it.write(string)  // 写入ByteString到文件
        }
        TraceWeaver.o(27829)
    }


}
