/*
 * Takes the SourceDownRet from the download step, gunzips its temporary config file into an
 * intermediate archive, and unzips that archive into a plugin directory. It then reads the
 * TapManifest in that directory and checks the MD5 of every other file against the MD5s the
 * manifest lists. process() runs decompress and then convertTapManifest, and calls onConfigure
 * only when the manifest lists plugins. isInitializing lets the first call on an instance unpack;
 * onConfigure clears it. Any failed check produces an empty TapManifest.
 */
package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.ICloudStepTask
import com.heytap.nearx.tangramconfig.api.IFilePath
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.TapManifest
import com.heytap.nearx.tangramconfig.bean.toBuffer
import com.heytap.nearx.tangramconfig.bean.toGzip
import com.heytap.nearx.tangramconfig.bean.toSink
import com.heytap.nearx.tangramconfig.bean.toSource
import com.heytap.nearx.tangramconfig.stat.TaskStat
import com.heytap.nearx.tangramconfig.util.md5
import com.heytap.nearx.tangramconfig.util.unzip
import com.dalreren.perftest.trace.TraceWeaver
import java.io.File
import java.io.IOException
import java.sql.SQLException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

class PluginFileHandlerCloudTask(
    private val dirConfig: IFilePath,
    private val data: SourceDownRet,
    private val stat: TaskStat? = null
) :
    ICloudStepTask<SourceDownRet, TapManifest> {
    /**
     * Set by the first decompress on this instance and cleared by onConfigure; while it stays set
     * and the intermediate archive exists, unpacking is skipped.
     */
    private var isInitializing = AtomicBoolean(false)

    private val logic: PluginFileHandlerCloudTaskLogic by lazy {
        TraceWeaver.i(28703)
        PluginFileHandlerCloudTaskLogic(this).also {
            TraceWeaver.o(28703)
        }
    }

    /**
     * data.updateConfig!! throws on first access when updateConfig is null; decompress reaches it
     * first through configName().
     */
    private val configItem: ConfigData by lazy {
        TraceWeaver.i(28670)
        data.updateConfig!!.also {
            TraceWeaver.o(28670)
        }
    }

    fun enqueue(callback: Callback<TapManifest>) {
        TraceWeaver.i(28741)
        logic.enqueue(callback)
        TraceWeaver.o(28741)
    }

    @Throws(IOException::class)
    override fun process(): TapManifest {
        TraceWeaver.i(28749)
        // The File from decompress (normally the plugin directory) is parsed, and the same File is
        // passed to onConfigure.
        return decompress(data).let {
            convertTapManifest(it).also { m ->
                if (m.pluginList?.isNotEmpty() == true) {
                    onConfigure(it)
                }
            }
        }.also {
            TraceWeaver.o(28749)
        }
    }

    /**
     * 解压缩并返回文件配置
     */
    private fun decompress(inData: SourceDownRet): File {
        TraceWeaver.i(28754)
        val configFile = File(configName())
        val pluginFilePath = zipFileName()
        val zipFile = File(pluginFilePath)
        // The plugin directory is created before validity is checked, so it exists even when
        // nothing is unpacked.
        if (!zipFile.exists()) {
            zipFile.mkdirs()
        }
        //数据有效时执行解压缩动作
        if (inData.isDataValid()) {
            //解压缩
            stat?.setStep(2)
            // Unpacking is skipped only when isInitializing was already set and the intermediate
            // archive still exists; then the temp config file is removed and configFile itself is
            // returned.
            if (!(isInitializing.compareAndSet(false, true) || !configFile.exists())) {
                File(inData.tempConfigFile!!).apply {
                    if (exists()) {
                        delete()
                    }
                }
                TraceWeaver.o(28754)
                return configFile
            }
            try {
                // configFile receives the gunzipped bytes of tempConfigFile; if opening the source
                // fails, the sink is closed before rethrowing, and the finally blocks close both
                // streams.
                val tempFile = configFile.toSink().toBuffer()
                val source = try {
                    File(inData.tempConfigFile!!).toSource().toGzip()
                } catch (e: Exception) {
                    tempFile.close()
                    throw e
                }
                try {
                    tempFile.writeAll(source)
                    tempFile.flush()
                } finally {
                    try {
                        tempFile.close()
                    } finally {
                        source.close()
                    }
                }
                File(inData.tempConfigFile!!).delete()
                // The intermediate archive is deleted only when unzip reports success; otherwise
                // it remains, which affects the skip check on a later call.
                if (configFile.unzip(zipFile, stat)) {
                    configFile.delete()
                }
            } catch (e: Exception) {
                // Errors are reported only; the plugin directory is still returned below.
                stat?.onException(e)
            }
        }
        // Returned even when the data was invalid or unpacking failed, so convertTapManifest sees
        // whatever the directory holds.
        return zipFile.also { TraceWeaver.o(28754) }
    }

    /**
     * 解析并校验TapManifest文件
     */
    @Suppress("NestedBlockDepth")
    @Throws(IOException::class)
    private fun convertTapManifest(file: File): TapManifest {
        TraceWeaver.i(28768)
        // Holds the MD5s declared by the manifest's plugins; each remaining file's MD5 must appear
        // in it.
        val changeList: CopyOnWriteArrayList<String> = CopyOnWriteArrayList<String>()
        return if (file.exists() && file.isDirectory) {
            // A missing, unreadable or empty TapManifest file falls back to a default TapManifest,
            // which then hits the null or empty pluginList check.
            val metaData = file.listFiles { f ->
                TraceWeaver.i(28808)
                (f.name == "TapManifest").also {
                    TraceWeaver.o(28808)
                }
            }?.firstOrNull()?.takeIf {
                it.canRead()
            }?.readBytes()?.takeIf { b ->
                b.isNotEmpty()
            }?.let {
                TapManifest.ADAPTER.decode(it)
            } ?: TapManifest()

            val list = metaData.pluginList ?: return TapManifest().also { TraceWeaver.o(28768) }
            if (list.isEmpty()) {
                return TapManifest().also { TraceWeaver.o(28768) }
            }

            list.forEach {
                // A single plugin without an MD5 rejects the whole manifest.
                if (it.md5?.isNotEmpty() != true) {
                    stat?.onException(RuntimeException("TapManifest中${it.pluginName}插件文件MD5值为空...请检查TapManifest文件!"))
                    return TapManifest().also { TraceWeaver.o(28768) }
                }
                val pluginMd5 = it.md5!!
                changeList.add(pluginMd5)
            }

            // Only extra files are rejected: with listed MD5s {a, b} and a directory holding just
            // the file with MD5 a, the check passes.
            file.listFiles()?.asSequence()?.toList()?.asSequence()?.filter {
                it.name != "TapManifest"
            }?.toList()?.forEach {
                //md5 校验
                val md5String = it.md5()
                if (!changeList.contains(md5String)) {
                    stat?.setStep(-6)
                    stat?.onException(RuntimeException("${it.name}文件MD5值校验失败，${it.name} MD5：$md5String PluginInfo MD5：$changeList ...请检查插件文件！"))
                    return TapManifest().also { TraceWeaver.o(28768) }
                }
            }

            metaData
        } else {
            TapManifest()
        }.also {
            TraceWeaver.o(28768)
        }
    }

    /**
     * 解析完成,更改文件权限
     */
    private fun onConfigure(file: File) {
        TraceWeaver.i(28763)
        if (file.exists()) {
            stat?.setStep(3)
            try {
                file.setWritable(true)
                isInitializing.set(false)
                if (file.canRead()) {
                    stat?.setStep(4, file.absolutePath)
                }
            } catch (s: SQLException) {
                stat?.onException(s)
            }
        }
        TraceWeaver.o(28763)
    }

    override fun configId(): String {
        TraceWeaver.i(28744)
        return configItem.configId.also {
            TraceWeaver.o(28744)
        }
    }

    @Throws(IOException::class)
    fun execute(): TapManifest {
        TraceWeaver.i(28737)
        return logic.execute().also {
            TraceWeaver.o(28737)
        }
    }

    /**
     * Path of the intermediate gunzipped archive; it uses the "_plugin_temp" suffix and a
     * different third argument from zipFileName.
     */
    private fun configName(): String {
        TraceWeaver.i(28730)
        return dirConfig.filePath(
            "${configItem.configId}_plugin_temp",
            configItem.configVersion,
            2
        ).also {
            TraceWeaver.o(28730)
        }
    }

    /**
     * Path of the directory the archive is unzipped into; decompress creates it when it is
     * missing.
     */
    private fun zipFileName(): String {
        TraceWeaver.i(28734)
        return dirConfig.filePath(
            configItem.configId,
            configItem.configVersion,
            3
        ).also {
            TraceWeaver.o(28734)
        }
    }
}
