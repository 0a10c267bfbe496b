/*
 * Defines a fixed table of entries, each bundling four Android string resource ids (group title,
 * description, purpose and scene), a string key and two flags. Entries with an equal
 * groupTitleResId fall under the same group title, and many entries reuse the same purpose and
 * scene ids. Only REAL_NAME and ID_CARD set sensitive, while userInfoFlag defaults to false and is
 * left unset by every DEVICE_ entry and a few others.
 */
package com.nearme.play.module.telvelia

import androidx.annotation.StringRes

/**
 * Every property is a var, so assigning one on an entry changes it for all code using that
 * constant for the rest of the process; id is the only String property and is the key that tells
 * entries apart.
 */
enum class CollectInfoType(
    @StringRes var groupTitleResId: Int,
    @StringRes var descId: Int,
    @StringRes var purpose: Int,
    @StringRes var scene: Int,
    var id: String,
    var sensitive: Boolean = false,
    var userInfoFlag: Boolean = false,
) {
    /**
     * REAL_NAME and ID_CARD share the same purpose and scene ids even though their group title ids
     * differ.
     */
    REAL_NAME(
        2131821331,
        2131822340,
        2131821875,
        2131821980,
        "realName", sensitive = true, userInfoFlag = true),
    /**
     * USERNAME, GENDER, SIGNATURE and BIRTHDAY reuse one purpose and scene pair, as PHONE and
     * EMAIL share another.
     */
    USERNAME(
        2131821331,
        2131822343,
        2131821882,
        2131821987,
        "username", userInfoFlag = true),
    GENDER(
        2131821331,
        2131822334,
        2131821882,
        2131821987,
        "gender", userInfoFlag = true),
    AVATAR(
        2131821331,
        2131822319,
        2131821871,
        2131821976,
        "avatar", userInfoFlag = true),
    SIGNATURE(
        2131821331,
        2131822342,
        2131821882,
        2131821987,
        "signature", userInfoFlag = true),
    BIRTHDAY(
        2131821331,
        2131822320,
        2131821882,
        2131821987,
        "birthday", userInfoFlag = true),
    PHONE(
        2131821331,
        2131822339,
        2131821880,
        2131821985,
        "phone", userInfoFlag = true),
    EMAIL(
        2131821331,
        2131822332,
        2131821880,
        2131821985,
        "email", userInfoFlag = true),
    /**
     * Unlike the other entries under this group title, this one keeps both flags at their false
     * defaults.
     */
    HEYTAP_ACCOUNT(
        2131821331,
        2131822326,
        2131821348,
        2131821976,
        "heytapAccount"),
    /**
     * This is the only entry with this group title id, so it forms a group on its own.
     */
    ID_CARD(
        2131821330,
        2131822336,
        2131821875,
        2131821980,
        "idCard", sensitive = true, userInfoFlag = true),
    ORDER_RECORD(
        2131821332,
        2131822338,
        2131821879,
        2131821984,
        "orderRecord", userInfoFlag = true),
    LOCATION_INFO(
        2131821332,
        2131822337,
        2131821877,
        2131821982,
        "location", userInfoFlag = true),
    APP_USE_RECORD(
        2131821332,
        2131822318,
        2131821870,
        2131821975,
        "appRecord", userInfoFlag = true),
    /**
     * From here the group mixes flags: this entry leaves userInfoFlag false, as do IP_ADDRESS,
     * MESSAGE, FEEDBACK_CONTENT and HAVE_INSTALL_APP_LIST.
     */
    SEARCH_RECORD(
        2131821332,
        2131822341,
        2131821881,
        2131821986,
        "searchRecord"),
    GOODS_ADDRESS(
        2131821332,
        2131822317,
        2131821883,
        2131821988,
        "goodsAddress", userInfoFlag = true),
    /**
     * This entry has the same purpose id as GOODS_ADDRESS but its own scene id.
     */
    GOODS_ZFB(
        2131821332,
        2131822344,
        2131821883,
        2131821989,
        "goodsZFB", userInfoFlag = true),
    IP_ADDRESS(
        2131821332,
        2131822327,
        2131821876,
        2131821981,
        "ipAddress"),
    MESSAGE(
        2131821332,
        2131822328,
        2131821878,
        2131821983,
        "message"),
    FEEDBACK_CONTENT(
        2131821332,
        2131822333,
        2131821169,
        2131821167,
        "feedback"),
    HAVE_INSTALL_APP_LIST(
        2131821332,
        2131822335,
        2131821345,
        2131821346,
        "haveInstallList"),
    /**
     * All DEVICE_ entries share one group title id and set neither flag, and the first five reuse
     * one purpose and scene pair.
     */
    DEVICE_ANDROID_NAME(
        2131821329,
        2131822324,
        2131821873,
        2131821978,
        "androidLevel"),
    DEVICE_ANDROID_VERSION(
        2131821329,
        2131822325,
        2131821873,
        2131821978,
        "androidApi"),
    DEVICE_PHONE_BRAND(
        2131821329,
        2131822330,
        2131821873,
        2131821978,
        "phoneBrand"),
    DEVICE_TYPE(
        2131821329,
        2131822331,
        2131821873,
        2131821978,
        "deviceType"),
    DEVICE_OS_VERSION(
        2131821329,
        2131822322,
        2131821873,
        2131821978,
        "OSVersion"),
    /**
     * DEVICE_OAID and DEVICE_VAID share a second purpose and scene pair.
     */
    DEVICE_OAID(
        2131821329,
        2131822321,
        2131821872,
        2131821977,
        "OAID"),
    DEVICE_VAID(
        2131821329,
        2131822323,
        2131821872,
        2131821977,
        "VAID"),
}
