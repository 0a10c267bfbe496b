/*
 * Reads a packed config bundled as an asset and checks it against the locally stored version and
 * its signature. It then stages the body in a temp file. process turns the result of
 * checkAndCopyStream into a SourceDownRet that reports success only when a fresh, verified copy
 * was written. The configId field is filled while parsing, so configId() returns an empty string
 * until process has read the id. Every exit from the try block closes the input stream, and
 * enqueue and execute run the task through a lazily built LocalSourceCloudTaskLogic.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.ICloudStepTask
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.toBuffer
import com.heytap.nearx.tangramconfig.bean.toSink
import com.heytap.nearx.tangramconfig.bean.toSource
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.dalreren.perftest.trace.TraceWeaver

import java.io.File
import java.io.IOException
import java.io.InputStream

import security.SignatureVerifier

import okio.BufferedSource

/**
 * Handles a bundled asset config stream.
 */
internal class LocalSourceCloudTask(
    private val dirConfig: DirConfig,
    private val inputStream: InputStream,
    private val publicKey: String = "",
    private val newTrace: (configId: String) -> ConfigTrace
) :
    ICloudStepTask<InputStream, SourceDownRet> {


    fun enqueue(callback: Callback<SourceDownRet>) {
        TraceWeaver.i(28198)
        logic.enqueue(callback)
        TraceWeaver.o(28198)

    }

    @Throws(IOException::class)
    override fun process(): SourceDownRet {
        TraceWeaver.i(28202)
        // A null trace covers an already handled asset, a newer local copy, a failed signature and
        // any parse error; all of these yield a result with flag false, an empty path and no
        // config.
        val temp: ConfigTrace? = checkAndCopyStream(inputStream)
        val ret = if (temp != null) {
            SourceDownRet(
                true, temp.configPath,
                ConfigData(temp.configId, temp.configType, temp.configVersion, 0, null)
            )
        } else {
            SourceDownRet(false, "", null)
        }
        TraceWeaver.o(28202)
        return ret
    }


    /**
     * Reads a packed asset config (header, configId, version, type, signature, body) and,
     * once its signature checks out, copies the body to a temp file.
     */
    @Throws(IOException::class)
    private fun checkAndCopyStream(inputStream: InputStream?): ConfigTrace? {
        TraceWeaver.i(28208)
        if (inputStream == null) {
            inputStream!!.close()
            TraceWeaver.o(28208)
            return null
        }
        try {
            val source: BufferedSource = inputStream.toSource().toBuffer()
            // The first four bytes are read and discarded before the length field.
            source.readShort()
            source.readShort()
            // 读取结构体总长度
            val totalLen = source.readInt()

            // 读取configId
            val configIdLen = source.readShort()
            val configIdBytes = source.readByteArray(configIdLen.toLong())
            // 读取version
            val version = source.readInt()
            //读取type
            val type = source.readByte().toInt()

            // 读取sign文件
            val signLen = totalLen - 2 - configIdLen - 4 - 1
            // totalLen counts the id-length short, the id bytes, the version int, the type byte
            // and the signature, so the signature takes what remains and the body is everything
            // after it; e.g. totalLen 300 with a 10-byte id gives 300 - 2 - 10 - 4 - 1 = 283
            // signature bytes.
            val sign = source.readByteArray(signLen.toLong())
            // 读取config内容
            val config = source.readByteArray()
            source.close()

            configId = String(configIdBytes)
            // Once an asset version is marked handled it is not applied again; the mark is set
            // only after a verified copy has been written.
            if (dirConfig.isAssetsHandled(configId, version)) {
                inputStream.close()
                TraceWeaver.o(28208)
                return null
            }
            val localVer = dirConfig.configVersion(configId)
            val path = dirConfig.filePath(configId, localVer, type)
            // local config is newer than assets config,do nothing
            val file = File(path)
            // A trace is still created so the local copy's type, version and path are recorded,
            // but null is returned because nothing was copied.
            if (localVer >= version && file.exists()) {
                newTrace(configId).apply {
                    this.configType = type
                    this.configVersion = localVer
                    this.configPath = path
                }
                inputStream.close()
                TraceWeaver.o(28208)
                return null
            }
            // The signature is checked against the body alone, using the publicKey passed to the
            // constructor.
            if (SignatureVerifier.Checker.verify(config, sign, publicKey)) {
                val target = dirConfig.filePath(
                    configId,
                    version,
                    endfix = "temp_config"
                )
                val targetFile = File(target)
                val sink = targetFile.toSink().toBuffer()
                try {
                    sink.write(config)
                    sink.flush()
                } finally {
                    sink.close()
                }
                val newTrace = newTrace(configId).apply {
                    this.configType = type
                    this.configVersion = version
                    this.configPath = target
                }
                // Marking happens after the temp file is written and closed, so a failed write
                // leaves the asset unhandled for the next run.
                newTrace.dirConfig.markAssetsHandled(newTrace.configId, version)
                inputStream.close()
                TraceWeaver.o(28208)
                return newTrace
            } else {
                inputStream.close()
                TraceWeaver.o(28208)
                return null
            }
        } catch (throwable: java.lang.Exception) {
            // Ordinary exceptions become a null result, while other Throwables such as Errors are
            // rethrown after the stream is closed.
            inputStream.close()
            TraceWeaver.o(28208)
            return null

        } catch (e: Throwable) {
            inputStream.close()
            TraceWeaver.o(28208)
            throw e
        }


    }

    private val logic: LocalSourceCloudTaskLogic by lazy {
        TraceWeaver.i(28158)
        return@lazy LocalSourceCloudTaskLogic(this).apply { TraceWeaver.o(28158) }
    }

    private var configId: String = ""
    override fun configId(): String {
        TraceWeaver.i(28190)
        val id = configId
        TraceWeaver.o(28190)
        return id
    }

    @Throws(IOException::class)
    fun execute(): SourceDownRet {
        TraceWeaver.i(28194)
        val execute = logic.execute()
        TraceWeaver.o(28194)
        return execute
    }
}
