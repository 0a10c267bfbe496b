/*
 * Handles a downloaded config file whose JSON holds a list of objects, and reports the outcome to
 * an optional callback. An empty file becomes an error. Otherwise the file is first unzipped when
 * flagged. Then the content goes to the callback as the raw text, and after that as a list parsed
 * with Gson into elements of the given class. Any failure is reported through the same error path.
 * The shared needDelete flag decides whether the file handled last is removed afterwards.
 */
package com.heytap.nearx.tangramconfig

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo
import com.heytap.nearx.tangramconfig.business.AbsJSonCallBack
import com.heytap.nearx.tangramconfig.util.UnzipUtils
import com.dalreren.perftest.trace.TraceWeaver
import kotlin.jvm.internal.Ref
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

internal class InnerDataListCallback(
      private val callback: AbsJSonCallBack?,
      private val isZip: Boolean,
      private val configCtrl: TangramConfigCtrl,
      private val needDelete: Ref.BooleanRef,
      private val configCodes: String,
      private val clazz: Class<*>
) : (File) -> Unit {
    init {
      TraceWeaver.i(20273)
      TraceWeaver.o(20273)
    }

    override fun invoke(it: File) {
        TraceWeaver.i(20279)
        // null when an empty download is left in place
        var file: File? = it
        try {
            var jSonContent = ""
            // A zero-length file goes straight to onError with no cause, and the null file
            // reference means the finally block does not delete it.
            if (file.length() == 0L) {
                file = null
                callback?.onError(-1, null)
            } else {
                if (isZip) {
                    val unAAfterFile = UnzipUtils.unAFileZip(file) ?: File("")
                    // A failed unzip yields a non-existent File(""), so the zip is parsed as-is
                    // and clearing the shared flag keeps it on disk.
                    if (!unAAfterFile.exists()) {
                        needDelete.element = false
                    } else {
                        configCtrl.logger.d("Create", "解压后的文件:$unAAfterFile")
                        file = unAAfterFile
                    }
                }
                // Version data is read from the controller's dirConfig for this config code and
                // passed with every callback.
                val info = ConfigVersionInfo(
                          configCodes,
                          2,
                          configCtrl.dirConfig.configVersion(configCodes),
                          configCtrl.dirConfig.configMaxVersion(configCodes),
                          configCtrl.dirConfig.productVersion()
                )
                BufferedReader(FileReader(file)).use { br ->
                    var line = br.readLine()
                    // Lines are joined with no separator, so lines "[1," and "2]" become "[1,2]".
                    while (line != null) {
                        jSonContent += line
                        line = br.readLine()
                    }
                    // Empty content is still handed over as raw data, but parsing is skipped and
                    // no list callback follows.
                    if (jSonContent.isEmpty()) {
                        configCtrl.logger.i("CloudConfig", "getJSonConfig方法中未获取有效数据，请检查设置...")
                        callback?.onOriginData(jSonContent, info)
                    } else {
                        callback?.onOriginData(jSonContent, info)
                        val gson = Gson()
                        // Builds List<clazz> at runtime, e.g. clazz Foo gives List<Foo>, so Gson
                        // creates Foo elements rather than generic maps.
                        val type = TypeToken.getParameterized(List::class.java, clazz).type
                        configCtrl.logger.i("CloudConfig", "getJSonConfig E : $type")
                        val dataList: List<Any> = gson.fromJson(jSonContent, type)
                        callback?.onConfigDataList(dataList, info)
                    }
                }
            }
        } catch (e: Throwable) {
            configCtrl.logger.d("CloudConfig", "CloudConfig 解析数据 ${e.localizedMessage} ${e.message}${e.stackTrace}")
            callback?.onError(-1, e)
        } finally {
            // After a successful unzip this deletes the unzipped file, not the original download.
            if (file != null && file.exists() && needDelete.element) {
                file.delete()
            }
          TraceWeaver.o(20279)
        }
    }
}
