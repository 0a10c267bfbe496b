/*
 * Defines seven discount-area sources, each pairing a fixed origin code with a Chinese display
 * name.
 */
package com.oplus.play.feature.welfare.internal.welfare

/**
 * Every code and every name is distinct, so either property alone identifies one constant.
 */
enum class DiscountAreaOriginEnum(val origin: String, val originName: String) {
    QG_ORIGIN("jit2705", "小游戏APK"),
    RPK_ORIGIN("jit2706", "小游戏RPK"),
    BROWSER_ORIGIN("jit2707", "浏览器"),
    MARKET_ORIGIN("jit2708", "软件商店"),
    GAME_CENTER_ORIGIN("jit2709", "游戏中心"),
    SCREEN_ORIGIN("jit2710", "负一屏"),
    SEARCH_ORIGIN("jit2711", "全搜")
}
