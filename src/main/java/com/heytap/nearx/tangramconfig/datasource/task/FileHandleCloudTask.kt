/*
 * Moves a downloaded config from its temp file into its final per-version path and reports
 * progress to an optional TaskStat. process checks the config directory and copies the temp file,
 * either raw or through toGzip when the config has no inline content. It then makes the result
 * writable and records steps 2, 3 and 4 as each stage succeeds. The isInitializing flag links
 * decompress, which sets it, and onConfigure, which clears it only when the target file exists.
 * enqueue and execute hand this task to a lazily built FileHandleCloudTaskLogic.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.ICloudStepTask
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.toBuffer
import com.heytap.nearx.tangramconfig.bean.toSink
import com.heytap.nearx.tangramconfig.bean.toSource
import com.heytap.nearx.tangramconfig.bean.toGzip
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.stat.TaskStat
import com.dalreren.perftest.trace.TraceWeaver

import java.io.File
import java.io.IOException
import java.sql.SQLException
import java.util.concurrent.atomic.AtomicBoolean

internal class FileHandleCloudTask(
    private val dirConfig: DirConfig,
    private val data: SourceDownRet,
    private val stat: TaskStat? = null
) : ICloudStepTask<SourceDownRet, String> {


    /**
     * Read lazily from the download result; the !! throws NullPointerException on first use when
     * updateConfig is null, so configName, configId and decompress all require it.
     */
    private val configItem: ConfigData by lazy {
        TraceWeaver.i(28006)
        return@lazy data.updateConfig!!.apply { TraceWeaver.o(28006) }
    }

    private val logic: FileHandleCloudTaskLogic by lazy {
        TraceWeaver.i(28033)
        return@lazy FileHandleCloudTaskLogic(this).apply { TraceWeaver.o(28033) }
    }

    /**
     * Set in decompress before copying and cleared in onConfigure; while it stays set and the
     * target exists, later calls on this instance delete the temp file and skip the copy.
     */
    private var isInitializing = AtomicBoolean(false)

    fun enqueue(callback: Callback<String>) {
        TraceWeaver.i(28086)
        logic.enqueue(callback)
        TraceWeaver.o(28086)
    }

    /**
     * The absolute path is returned even when nothing was written, so callers get the target path
     * whether or not the file exists.
     */
    override fun process(): String {
        TraceWeaver.i(28094)
        dirConfig.checkFileConfigDir()
        val decompress = decompress(data)
        onConfigure(decompress)
        val absolutePath = decompress.absolutePath
        TraceWeaver.o(28094)
        return absolutePath
    }


    /**
     * Returns the target file in every case; on invalid data or a failed copy it may not exist,
     * which onConfigure checks before recording further steps.
     */
    private fun decompress(inData: SourceDownRet): File {
        TraceWeaver.i(28100)
        val fileConfigName = configName()
        val configFile: File = File(fileConfigName)
        if (inData.isDataValid()) {
            stat?.setStep(2)
            // another run is already handling this config and the target exists: drop the temp file
            if (!isInitializing.compareAndSet(
                    false,
                    true
                ) && configFile.exists()
            ) {
                val tempFile = File(inData.tempConfigFile)
                if (tempFile.exists()) {
                    tempFile.delete()
                }
                TraceWeaver.o(28100)
                return configFile
            }
            // Non-empty inline content means the temp file is copied byte for byte; otherwise it
            // is read through toGzip before being written to the target.
            try {
                if (!configItem.content.isNullOrEmpty()) {
                    val sink = File(fileConfigName).toSink().toBuffer()
                    try {
                        val source = File(inData.tempConfigFile!!).toSource()
                        try {
                            sink.writeAll(source)
                            sink.flush()
                        } finally {
                            source.close()
                        }
                    } finally {
                        sink.close()
                    }
                } else {
                    val sink = File(fileConfigName).toSink().toBuffer()
                    try {
                        val souce = File(inData.tempConfigFile!!).toSource().toGzip()
                        try {
                            sink.writeAll(souce)
                            sink.flush()
                        } finally {
                            souce.close()
                        }
                    } finally {
                        sink.close()
                    }
                }

                // The temp file is removed only after a successful copy; on failure it stays, and
                // the partial target is deleted in the catch instead.
                File(inData.tempConfigFile!!).delete()
            } catch (e: Exception) {
                stat?.onException(e)
                if (configFile.exists()) {
                    configFile.delete()
                }
            }
        }

        TraceWeaver.o(28100)
        return configFile
    }

    /**
     * A missing file ends here with no further steps recorded, which leaves isInitializing as
     * decompress left it.
     */
    private fun onConfigure(file: File) {
        TraceWeaver.i(28109)
        if (file.exists()) {
            stat?.setStep(3)
            try {
                file.setWritable(true)
                isInitializing.set(false)
                if (file.canRead()) {
                    stat?.setStep(4, configName())
                }
            } catch (e: SQLException) {
                stat?.onException(e)
            }
        }
        TraceWeaver.o(28109)
    }

    private fun configName(): String {
        TraceWeaver.i(28070)
        // The literal 2 fills the same argument slot that LocalSourceCloudTask fills with the
        // asset's type byte.
        val filePath = dirConfig.filePath(
            configItem.configId,
            configItem.configVersion,
            2
        )
        TraceWeaver.o(28070)
        return filePath
    }

    override fun configId(): String {
        TraceWeaver.i(28074)
        val id = configItem.configId
        TraceWeaver.o(28074)
        return id
    }

    /**
     * Runs this task through the executor instead of calling process directly.
     */
    @Throws(IOException::class)
    fun execute(): String {
        TraceWeaver.i(28079)
        val execute = logic.execute()
        TraceWeaver.o(28079)
        return execute
    }
}
