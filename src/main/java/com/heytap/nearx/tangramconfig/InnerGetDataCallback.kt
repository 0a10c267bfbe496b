/*
 * Handles a downloaded config file whose JSON describes a single object, and reports the outcome
 * to an optional callback. An empty file is reported as an error. Other files are unzipped first
 * when flagged, and then read into one string. The callback gets the raw text first, then a
 * Gson-parsed instance of the given class. Any exception is caught and turned into onError, and
 * the shared needDelete flag controls whether the file handled last is removed in finally.
 */
package com.heytap.nearx.tangramconfig

import com.google.gson.Gson
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo
import com.heytap.nearx.tangramconfig.business.AbsJSonCallBack
import com.heytap.nearx.tangramconfig.util.UnzipUtils
import com.dalreren.perftest.trace.TraceWeaver
import kotlin.jvm.internal.Ref
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

internal class InnerGetDataCallback(
          private val callback: AbsJSonCallBack?,
          private val isZip: Boolean,
          private val configCtrl: TangramConfigCtrl,
          private val needDelete: Ref.BooleanRef,
          private val configCodes: String,
          private val clsName: Class<*>
      ) : (File) -> Unit {
    init {
        TraceWeaver.i(20360)
        TraceWeaver.o(20360)
    }

    override fun invoke(it: File) {
        TraceWeaver.i(20367)
        // null when an empty download is left in place
        var file: File? = it
        try {
            var jSonContent = ""
            // An empty file is reported with a null cause and, with the reference cleared, is left
            // in place.
            if (file.length() == 0L) {
                file = null
                callback?.onError(-1, null)
            } else {
                if (isZip) {
                    val unAAfterFile = UnzipUtils.unAFileZip(file) ?: File("")
                    // Unzip failure falls back to reading the original file, and clearing the
                    // shared flag prevents its deletion.
                    if (!unAAfterFile.exists()) {
                        configCtrl.logger.i("Create", "文件名:${unAAfterFile.name} 文件大小:${unAAfterFile.length()}")
                        needDelete.element = false
                    } else {
                        configCtrl.logger.i("Create", "解压后的文件:$unAAfterFile")
                        file = unAAfterFile
                    }
                }
                val info = ConfigVersionInfo(
                    configCodes,
                    2,
                    configCtrl.dirConfig.configVersion(configCodes),
                    configCtrl.dirConfig.configMaxVersion(configCodes),
                    configCtrl.dirConfig.productVersion()
                )
                BufferedReader(FileReader(file)).use { br ->
                    var line = br.readLine()
                    // Each readLine result loses its line terminator, so multi-line JSON is
                    // concatenated into one line.
                    while (line != null) {
                        jSonContent += line
                        line = br.readLine()
                    }
                    // Blank content still reaches onOriginData, but onConfigData is called only
                    // for non-empty content.
                    if (jSonContent.isEmpty()) {
                        configCtrl.logger.d("Create", "getJSonConfig方法中未获取有效数据，请检查设置...")
                        callback?.onOriginData(jSonContent, info)
                    } else {
                        callback?.onOriginData(jSonContent, info)
                        // A malformed document throws here and ends up in the catch block as
                        // onError(-1, e).
                        val dataObject = Gson().fromJson(jSonContent, clsName)
                        callback?.onConfigData(dataObject, info)
                    }
                }
            }
        } catch (e: Throwable) {
            configCtrl.logger.d("CloudConfig", "CloudConfig 解析数据 ${e.localizedMessage} ${e.message}${e.stackTrace}")
            callback?.onError(-1, e)
        } finally {
            // Only the current reference is deleted, which is the unzipped file when unzipping
            // succeeded.
            if (file != null && file.exists() && needDelete.element) {
                file.delete()
            }
            TraceWeaver.o(20367)
        }
    }
}
