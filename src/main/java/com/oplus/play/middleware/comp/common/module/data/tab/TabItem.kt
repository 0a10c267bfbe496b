package com.oplus.play.middleware.comp.common.module.data.tab

import com.google.gson.annotations.SerializedName
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.module.data.PageItem
import java.io.Serializable

data class TabItem(
    /**
     * 对应tabId
     */
    @SerializedName("id")
    var id: Int,
    /**
     * 资源名称
     */
    @SerializedName("name")
    var name: String,
    /**
     * tab图标资源文件id
     */
    @SerializedName("localIcon")
    var localIcon: Int = 0,
    /**
     * 正常态下的图标
     */
    @SerializedName("icon")
    var icon: String? = null,
    /**
     * 点击态下的图标
     */
    @SerializedName("iconPress")
    var iconPress: String? = null,
    /*
     * 深色模式下正常态下的图标
     */
    @SerializedName("darkIcon")
    var darkIcon: String? = null,
    /**
     * 深色模式下点击态下的图标
     */
    @SerializedName("darkIconPress")
    var darkIconPress: String? = null,
    /**
     * 动态icon，动画资源的json文件。
     */
    @SerializedName("iconSlideJson")
    var iconSlideJson: String? = null,
    /**
     * 深色模式下动态icon，动画资源的json文件。
     */
    @SerializedName("darkIconSlideJson")
    var darkIconSlideJson: String? = null,
    @SerializedName("startTime")
    var startTime: Long = 0,
    @SerializedName("endTime")
    var endTime: Long = 0,
    @SerializedName("pages")
    var pages: List<PageItem>? = null,
    /**
     * tab类型
     */
    @SerializedName("tabType")
    var tabType: Int = 2,
    /**
     * 是否显示搜索框
     */
    @SerializedName("isSearchBarVisible")
    var isSearchBarVisible: Boolean = false,
    /**
     * 第一次进来默认显示对应list的index
     */
    @SerializedName("firstShowIndex")
    var firstShowIndex: Int = 0,
    /**
     * 模块类型
     */
    @SerializedName("moduleType")
    var moduleType: Int? = 0,
)  : Serializable{
    /**
     * Two items count as equal when their ids match and both page lists are non-null and equal,
     * even if name, icons or other fields differ. If either list is null, equality falls back to
     * identity. hashCode uses only the id and the page list, so items equal here hash alike.
     */
    override fun equals(other: Any?): Boolean {
        // Every i(n) call is paired with o(n) using the same number on each return path, so the
        // trace section always closes.
        TraceWeaver.i(92050)
        var result = false
        if (other != null && other is TabItem) {
            // Both null checks are needed: with either pages list null, the item is never equal to
            // another instance, not even one with an identical id.
            if (other.id == id && other.pages != null && pages != null) {
                result = other.pages == pages
                TraceWeaver.o(92050)
                return result
            }
        }
        // The superclass is Any, so this is reference identity; a copy with all fields the same
        // still counts as unequal when pages is null.
        var eq = super.equals(other)
        TraceWeaver.o(92050)
        return eq
    }

    override fun hashCode(): Int {
        TraceWeaver.i(92093)
        var result = id
        result = 31 * result + (pages?.hashCode() ?: 0)
        TraceWeaver.o(92093)
        return result
    }

    override fun toString(): String {
        TraceWeaver.i(92085)
        val tmpStr = "TabItem(id=$id, name=$name, localIcon=$localIcon, " +
                "icon=$icon, iconPress=$iconPress, darkIcon=$darkIcon, darkIconPress=$darkIconPress, " +
                "iconSlideJson=$iconSlideJson, darkIconSlideJson=$darkIconSlideJson, " +
                "startTime=$startTime, endTime=$endTime, pages=$pages, tabType=$tabType, isSearchBarVisible=$isSearchBarVisible, " +
                "firstShowIndex=$firstShowIndex, moduleType=$moduleType)"
        TraceWeaver.o(92085)
        return tmpStr
    }
}
