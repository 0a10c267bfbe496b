/*
 * Downloads a config package from configItem.url into a temporary file, then reads its binary
 * header, verifies the header signature over the payload with publicKey, and writes the payload to
 * a second temporary file. process() runs downloadFile and then checkAndCopyFile, and wraps the
 * outcome with a ConfigData built from configItem. execute() and enqueue() hand the task to a
 * NetSourceDownCloudTaskLogic, which is created on first use. Exceptions inside either step go to
 * stat and become a false/null result instead of propagating.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.ICloudStepTask
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.bean.toBuffer
import com.heytap.nearx.tangramconfig.bean.toSink
import com.heytap.nearx.tangramconfig.bean.toSource
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.net.ICloudHttpClient
import com.heytap.nearx.tangramconfig.net.IRequest
import com.heytap.nearx.tangramconfig.stat.TaskStat
import com.dalreren.perftest.trace.TraceWeaver
import security.SignatureVerifier
import java.io.File
import java.io.IOException

/**
 * 网络资源下载任务
 *
 * @param dirConfig 路径配置
 * @param client 网络请求客户端
 * @param configItem 更新项
 * @param publicKey 服务端公钥
 *
 */
class NetSourceDownCloudTask(
    private val dirConfig: DirConfig,
    private val client: ICloudHttpClient,
    private val stat: TaskStat? = null,
    private val configItem: UpdateConfigItem,
    private val publicKey: String = "",
    private val retryTimeOut: Int = 30000
) : ICloudStepTask<UpdateConfigItem, SourceDownRet> {

    /**
     * Built lazily on the first enqueue or execute call; it receives this task, so the executor
     * drives process() on it.
     */
    private val logic: NetSourceDownCloudTaskLogic by lazy {
        TraceWeaver.i(28539)
        NetSourceDownCloudTaskLogic(this).also {
            TraceWeaver.o(28539)
        }
    }

    fun enqueue(callback: Callback<SourceDownRet>) {
        TraceWeaver.i(28589)
        logic.enqueue(callback)
        TraceWeaver.o(28589)
    }

    override fun process(): SourceDownRet {
        TraceWeaver.i(28594)
        // downloadFile yields null when url is null, the response is not a success, or an
        // exception was caught; checkAndCopyFile then returns (false, null) and the path becomes
        // "".
        val downloadFile = downloadFile()
        val (verifyResult, path) = checkAndCopyFile(downloadFile)

        // The !! on config_code, type, version and config_version throws a NullPointerException
        // when any of them is null, even after a successful download and verification.
        return SourceDownRet(
            verifyResult,
            path ?: "",
            ConfigData(
                configItem.config_code!!,
                configItem.type!!,
                configItem.version!!,
                configItem.config_version!!,
                configItem.content?.toString() ?: ""
            )
        ).also {
            TraceWeaver.o(28594)
        }
    }

    override fun configId(): String {
        TraceWeaver.i(28574)
        // When config_code is null this returns the text "null", and checkAndCopyFile also uses
        // that text to build the payload path.
        return configItem.config_code.toString().also {
            TraceWeaver.o(28574)
        }
    }

    @Throws(IOException::class)
    fun execute(): SourceDownRet {
        TraceWeaver.i(28580)
        return logic.execute().also {
            TraceWeaver.o(28580)
        }
    }

    /**
     * 下载文件
     */
    private fun downloadFile(): String? {
        TraceWeaver.i(28599)
        try {
            configItem.url?.let { url ->
                stat?.setStep(0)
                // The second timeout is capped at 30000: a retryTimeOut of 45000 becomes 30000,
                // while 20000 stays 20000.
                val httpRequest = IRequest.Builder()
                    .url(url)
                    .setTimeOut(
                        10000,
                        if (retryTimeOut <= 30000) retryTimeOut else 30000,
                        -1
                    )
                    .build()
                // Only a successful response is written to disk; for any other response the let is
                // skipped and the method returns null.
                return client.sendRequest(httpRequest).takeIf {
                    it.isSuccess()
                }?.let {
                    dirConfig.filePath(
                        configItem.config_code!!,
                        configItem.version!!,
                        endfix = "temp_file"
                    ).apply {
                        // The file is created even when the body is null, so an empty file comes
                        // back and later fails the header reads in checkAndCopyFile.
                        val sink = File(this).toSink().toBuffer()
                        it.body()?.let { sink.write(it) }
                        sink.flush()
                        sink.close()
                    }
                }
            }
        } catch (e: Exception) {
            stat?.onException(e)
        } finally {
            TraceWeaver.o(28599)
        }
        // Reached only when url is null or an exception was caught.
        return null
    }

    /**
     * 校验并复制文件到 资源存放目录
     */
    private fun checkAndCopyFile(filePath: String?): Pair<Boolean, String?> {
        // Every return path must call TraceWeaver.o with the same id as this TraceWeaver.i, so
        // each early return below repeats it.
        TraceWeaver.i(28610)
        filePath?.let {
            var closeSource: (() -> Unit)? = null
            try {
                stat?.setStep(1)
                val toSource = File(filePath).toSource().toBuffer()
                // The close is kept here so the catch block can release the buffer if a header
                // read fails partway through.
                closeSource = { toSource.close() }
                // 跳过文件头的前两个 short 字段
                toSource.readShort()
                toSource.readShort()
                // limit counts the bytes from the code length field through the end of the
                // signature.
                val limit = toSource.readInt()
                val codeLen = toSource.readShort()
                // 跳过配置项编码
                toSource.readByteArray(codeLen.toLong())
                val version = toSource.readInt()
                // 跳过配置类型
                toSource.readByte()
                // Signature length is limit minus the fixed field sizes and the code: with limit
                // 300 and codeLen 10, it is 300 - 2 - 10 - 4 - 1 = 283 bytes.
                val signature = toSource.readByteArray(
                    (limit - CONFIG_CODE_LEN_BYTES - codeLen - CONFIG_CODE_VERSION_BYTES - CONFIG_TYPE_BYTES).toLong()
                )
                // Everything after the signature is the payload that gets verified and copied.
                val data = toSource.readByteArray()
                toSource.close()
                // Cleared after the explicit close so the catch block does not close the buffer a
                // second time.
                closeSource = null

                if (!SignatureVerifier.Checker.verify(
                        data,
                        signature,
                        publicKey
                    )
                ) {
                    //验签不通过
                    stat?.setStep(-101)
                    stat?.onException(IllegalArgumentException("配置项文件头部签名校验失败....请检查下载配置项文件是否正常"))
                    TraceWeaver.o(28610)
                    // On a failed check the downloaded temp file is left on disk and no payload
                    // file is written.
                    return Pair(false, null)
                }

                //复制到文件准备解压
                val dataFilePath = dirConfig.filePath(
                    configId(),
                    version,
                    endfix = "temp_config"
                )
                val sink = File(dataFilePath).toSink().toBuffer()
                sink.write(data)
                sink.flush()
                sink.close()
                // The downloaded file is deleted only after the payload has been fully written and
                // the sink closed.
                File(filePath).delete()
                TraceWeaver.o(28610)
                return Pair(true, dataFilePath)
            } catch (e: Exception) {
                // On failure the source is closed if it is still open, and the downloaded file is
                // kept.
                closeSource?.invoke()
                stat?.onException(e)
            }
        }
        TraceWeaver.o(28610)
        return Pair(false, null)
    }

    /**
     * Byte sizes of the header fields that sit between limit's start and the signature; they are
     * subtracted to get the signature length.
     */
    companion object {
        const val CONFIG_CODE_LEN_BYTES = 2
        const val CONFIG_CODE_VERSION_BYTES = 4
        const val CONFIG_TYPE_BYTES = 1
    }
}
