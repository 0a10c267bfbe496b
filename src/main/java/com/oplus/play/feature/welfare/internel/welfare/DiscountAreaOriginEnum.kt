/*
 * Maps each distribution channel constant to a fixed code string and a display name, both set once
 * per constant and read only through the two getters below.
 */
package com.oplus.play.feature.welfare.internel.welfare

enum class DiscountAreaOriginEnum(private val origin: String, private val originName: String) {
    QG_ORIGIN("jit2705", "小游戏APK"),
    RPK_ORIGIN("jit2706", "小游戏RPK"),
    BROWSER_ORIGIN("jit2707", "浏览器"),
    MARKET_ORIGIN("jit2708", "软件商店"),
    GAME_CENTER_ORIGIN("jit2709", "游戏中心"),
    SCREEN_ORIGIN("jit2710", "负一屏"),
    SEARCH_ORIGIN("jit2711", "全搜");

    /**
     * 投放渠道编号
     * @return origin
     */
    fun getOrigin(): String {
        return origin
    }

    /**
     * 投放渠道编号对应名称
     * @return originName
     */
    fun getOriginName(): String {
        return originName
    }
}
