/*
 * Defines a pluggable manager for the app widget banner: a subclass supplies the show switch and
 * the add and close click handling. Callers reach the subclass through the companion's instance
 * property. TEXT, ADD_BUTTON and CLOSE_BUTTON are the values passed as type.
 */
package com.nearme.play.card.impl.util

import android.content.Context
import com.dalreren.perftest.trace.TraceWeaver

abstract class IRecentPlayAppWidgetBannerMgr {

    /**
     * 获取app_widget_banner资源位的开关状态
     */
    abstract fun isShowRecentPlayAppWidgetBanner(): Boolean

    /**
     * 点击app_widget_banner卡片
     * @param type 点击位置类型 1：卡片txt 2：添加按钮 3：删除按钮
     */
    abstract fun clickAppWidgetBannerAddBtn(context: Context, type: Int)

    /**
     * 点击app_widget_banner卡片
     * @param type 点击位置类型 1：卡片txt 2：添加按钮 3：删除按钮
     */
    abstract fun clickAppWidgetBannerCloseBtn(type: Int)

    companion object {
        const val APP_WIDGET_BANNER = "AppWidgetBanner"

        // 点击位置类型
        const val TEXT = 1
        const val ADD_BUTTON = 2
        const val CLOSE_BUTTON = 3

        // This stays null until an implementation is assigned, so readers must handle a missing
        // manager.
        var instance: IRecentPlayAppWidgetBannerMgr? = null
            get() {
                TraceWeaver.i(96808)
                val temp = field
                TraceWeaver.o(96808)
                return temp
            }
            set(value) {
                TraceWeaver.i(96810)
                field = value
                TraceWeaver.o(96810)
            }
    }
}
