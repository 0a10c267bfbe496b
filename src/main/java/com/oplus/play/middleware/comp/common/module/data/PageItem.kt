/*
 * Holds one custom home-page tab, read by Gson through the SerializedName keys, and implements
 * Serializable. Its identity is the id alone: equals and hashCode both use only id, so items that
 * differ in name, icons or sort still match in sets and maps. isShowIcon chooses the dark or light
 * icon pair from the app's current dark-mode state. Every method wraps its body in a
 * TraceWeaver.i/o pair with the same per-method number, and closes that pair before each return.
 */
package com.oplus.play.middleware.comp.common.module.data

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.app.BaseApp
import java.io.Serializable
import com.oplus.play.core.util.DarkModeUtils
/**
 * 主页自定义标签
 *
 */
data class PageItem(
        @SerializedName("id") var id: Int,
        @SerializedName("name") var name: String,
        @SerializedName("icon") var icon: String? = null,
        @SerializedName("iconPress") var iconPress: String? = null,
        @SerializedName("darkIcon") var darkIcon: String? = null,
        @SerializedName("darkIconPress") var darkIconPress: String? = null,
        @SerializedName("statId") var statId: String? = null,
        @SerializedName("pageType") var pageType: Int = 1,
        @SerializedName("sort") var sort: Int = 0,
        @SerializedName("preCache")var preCache: Int? = 0,
        @SerializedName("actualPageId") var actualPageId: Int? = -1,
        @SerializedName("materialId")var materialId: Long? = 0,
        @SerializedName("actionParam") var actionParam: String? = null,
        @SerializedName("bubbleType")var bubbleType: Int? = 0,
        @SerializedName("pageRefresh")var pageRefresh: Int? = 0,
        @SerializedName("refreshTime")var refreshTime: Long? = 0,
        @SerializedName("expItemId") var expItemId:String? = null,//实验桶号
        @SerializedName("subPageType") var subPageType:Int = 0,//大类下的小页类型
        @SerializedName("rankId")var rankId: Long? = 0,
        @SerializedName("traceId") var traceId: String = ""
) : Serializable {
    override fun equals(other: Any?): Boolean {
        TraceWeaver.i(91539)
        // For example, PageItem(5, "A") equals PageItem(5, "B"), because only id is compared.
        if (other != null && other is PageItem) {
            val equals = other.id == this.id
            TraceWeaver.o(91539)
            return equals
        }
        // Reached only for null or a non-PageItem, where Any's reference check returns false.
        val equals = super.equals(other)
        TraceWeaver.o(91539)
        return equals
    }

    fun isShowIcon(): Boolean {
        TraceWeaver.i(91535)
        // Both the normal and the pressed icon of the active theme must be non-empty, and
        // TextUtils.isEmpty treats null and "" alike. In dark mode, darkIcon set but darkIconPress
        // null gives false, even if icon and iconPress are both set.
        if (DarkModeUtils.isDarkMode(BaseApp.getSharedBaseApp())) {
            val result = !(TextUtils.isEmpty(darkIcon) || TextUtils.isEmpty(darkIconPress))
            TraceWeaver.o(91535)
            return result
        } else {
            val result = !(TextUtils.isEmpty(icon) || TextUtils.isEmpty(iconPress))
            TraceWeaver.o(91535)
            return result
        }
    }

    /**
     * Returns the id as the hash, consistent with equals, which compares only the ids.
     */
    override fun hashCode(): Int {
        TraceWeaver.i(91608)
        TraceWeaver.o(91608)
        return id
    }

    override fun toString(): String {
        TraceWeaver.i(91598)
        // Spells out all twenty constructor fields in declaration order.
        val s = "PageItem(id=$id, name=$name, icon=$icon, iconPress=$iconPress, darkIcon=$darkIcon, darkIconPress=$darkIconPress, statId=$statId, pageType=$pageType, sort=$sort, preCache=$preCache, actualPageId=$actualPageId, materialId=$materialId, actionParam=$actionParam, bubbleType=$bubbleType, pageRefresh=$pageRefresh, refreshTime=$refreshTime, expItemId=$expItemId, subPageType=$subPageType, rankId=$rankId, traceId=$traceId)"
        TraceWeaver.o(91598)
        return s
    }
}
