/*
 * Maps string type codes from game data to the kind of extra info shown for a game, such as tag,
 * players online, download count or package size, each with a Chinese label. Codes are not
 * contiguous: 7, 8 and 10 have no entry.
 */
package com.nearme.play.model.data.entity

enum class GameShowType(val type: String?, val desc: String = "") {

    NONE("0", "无配置"),
    TAG("1", "游戏标签"),
    ONLINE_COUNT("2", "在玩人数"),
    SOARING_NUM("3", "飙升值"),
    ONE_WORD("4", "一句话说明"),
    TAG_AND_ONLINE_COUNT("5", "标签 + 在玩人数"),
    DOWNLOAD_TIME_AND_PACKAGE_ONE_WORD("6", "下载次数+包体大小+一句话描述"),
    DOWNLOAD_TIME("9", "下载次数"),
    PACKAGE_SIZE("11", "游戏包体大小"),
    DOWNLOAD_TIME_AND_PACKAGE_SIZE("12", "下载次数+包体大小"),
    TAG_AND_DOWNLOAD_TIME("13", "标签+下载次数"),
    TAG_AND_ONLINE_COUNT_ONE_WORD("14", "标签+在玩人数+一句话描述"),
    GOOD_EVALUATE_RATE("15", "好评率"),
    FAVORITE_COUNT("16", "收藏量"),
    EDITOR_COMMENT("17", "小编评语"),
    SUBJECT_MATTER_TAG("18", "题材类标签"),
    COMPETE_CHANNEL_TAG("19", "竞渠类标签"),
    HEAT_VALUE("20", "热度值"),
    ONLINE_TIME("21", "上架时间");

    val intType: Int
        get() = try {
            // A null code yields 0 through the elvis. A non-numeric code such as "abc" makes toInt
            // throw; the exception is printed and 0 is returned, the same value NONE carries.
            type?.toInt() ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
}
