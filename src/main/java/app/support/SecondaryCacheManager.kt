/*
 * Reads a stored DownloadInfo from the old-engine preference and returns its total length as
 * formatted text. getCacheSize stores the parsed object in mDto, and restoreCache writes that same
 * object back, so the two calls must run in that order to round-trip a value.
 */
package app.support

import android.text.TextUtils
import app.download.DownloadInfo
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import update.dialog.SizeFormatter

object SecondaryCacheManager {

    @JvmStatic
    private var mDto: DownloadInfo?=null

    private var restored=false

    fun getCacheSize(): String {
        val rawCache= PreferenceHelper.getUpdateOldEngine(BaseApp.getSharedBaseApp())
        // Without stored text the fixed fallback string comes back at once and mDto keeps its
        // earlier value.
        if (TextUtils.isEmpty(rawCache)) return "34.6MB"

        // A null parse result replaces any earlier mDto, which restoreCache would then serialize.
        mDto=JsonHelper.fromJsonDefault<DownloadInfo?>(rawCache,DownloadInfo::class.java)
        if (mDto==null) return "34.6MB"

        return SizeFormatter.formatSize(mDto!!.totalLength)
    }

    fun clearRestored(){restored=false}

    fun restoreCache(){
        val text=JsonHelper.toJsonDefault(mDto)
        PreferenceHelper.setUpdateOldEngine(BaseApp.getSharedBaseApp(),text)
        restored=true
    }

}
