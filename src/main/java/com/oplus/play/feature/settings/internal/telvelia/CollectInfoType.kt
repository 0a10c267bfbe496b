/*
 * Catalogs the kinds of personal, usage and device data the app collects. Each kind carries four
 * string resource ids (group title, description, purpose and usage scene) plus a plain string id.
 * Entries are listed group by group (personal, identity, usage, device), so values() returns them
 * in that order. The two boolean flags default to false: sensitive is set only on REAL_NAME and
 * ID_CARD, and userInfoFlag is set on most personal and usage entries but on none of the device
 * ones.
 */
package com.oplus.play.feature.settings.internal.telvelia

import androidx.annotation.StringRes
import id.StringResIds

enum class CollectInfoType(
    @StringRes val groupTitleResId: Int,
    @StringRes val descId: Int,
    @StringRes val purpose: Int,
    @StringRes val scene: Int,
    val id: String,
    val sensitive: Boolean = false,
    val userInfoFlag: Boolean = false
) {

    /**
     * REAL_NAME is in the personal group, yet it shares purposeIdentity and sceneIdentity with
     * ID_CARD. It is one of only two sensitive entries.
     */
    REAL_NAME(
        groupTitleResId = StringResIds.groupTitlePersonal,
        descId = StringResIds.descRealName,
        purpose = StringResIds.purposeIdentity,
        scene = StringResIds.sceneIdentity,
        id = "realName",
        sensitive = true,
        userInfoFlag = true

    ),
    /**
     * USERNAME, GENDER, SIGNATURE and BIRTHDAY all reuse purposeProfile and sceneProfile and
     * differ only in description and id.
     */
    USERNAME(
        groupTitleResId = StringResIds.groupTitlePersonal,
        descId = StringResIds.descUsername,
        purpose = StringResIds.purposeProfile,
        scene = StringResIds.sceneProfile,
        id = "username",
        userInfoFlag = true
    ),
    GENDER(
        groupTitleResId = StringResIds.groupTitlePersonal,
        descId = StringResIds.descGender,
        purpose = StringResIds.purposeProfile,
        scene = StringResIds.sceneProfile,
        id = "gender",
        userInfoFlag = true
    ),
    /**
     * AVATAR has its own purpose but shares sceneAccount with HEYTAP_ACCOUNT.
     */
    AVATAR(
        groupTitleResId = StringResIds.groupTitlePersonal,
        descId = StringResIds.descAvatar,
        purpose = StringResIds.purposeAvatar,
        scene = StringResIds.sceneAccount,
        id = "avatar",
        userInfoFlag = true
    ),
    SIGNATURE(
        groupTitleResId = StringResIds.groupTitlePersonal,
        descId = StringResIds.descSignature,
        purpose = StringResIds.purposeProfile,
        scene = StringResIds.sceneProfile,
        id = "signature",
        userInfoFlag = true
    ),
    BIRTHDAY(
        groupTitleResId = StringResIds.groupTitlePersonal,
        descId = StringResIds.descBirthday,
        purpose = StringResIds.purposeProfile,
        scene = StringResIds.sceneProfile,
        id = "birthday",
        userInfoFlag = true
    ),
    /**
     * PHONE and EMAIL share the contact purpose and scene.
     */
    PHONE(
        groupTitleResId = StringResIds.groupTitlePersonal,
        descId = StringResIds.descPhone,
        purpose = StringResIds.purposeContact,
        scene = StringResIds.sceneContact,
        id = "phone",
        userInfoFlag = true
    ),
    EMAIL(
        groupTitleResId = StringResIds.groupTitlePersonal,
        descId = StringResIds.descEmail,
        purpose = StringResIds.purposeContact,
        scene = StringResIds.sceneContact,
        id = "email",
        userInfoFlag = true
    ),
    /**
     * HEYTAP_ACCOUNT omits both flags, which makes it the only personal-group entry whose
     * userInfoFlag is false.
     */
    HEYTAP_ACCOUNT(
        groupTitleResId = StringResIds.groupTitlePersonal,
        descId = StringResIds.descHeytapAccount,
        purpose = StringResIds.purposeAccount,
        scene = StringResIds.sceneAccount,
        id = "heytapAccount"
    ),
    /**
     * ID_CARD is the sole member of the identity group, and the second entry marked sensitive.
     */
    ID_CARD(
        groupTitleResId = StringResIds.groupTitleIdentity,
        descId = StringResIds.descIdCard,
        purpose = StringResIds.purposeIdentity,
        scene = StringResIds.sceneIdentity,
        id = "idCard",
        sensitive = true,
        userInfoFlag = true
    ),
    /**
     * The usage group starts here. From ORDER_RECORD to GOODS_ZFB, every entry sets userInfoFlag
     * except SEARCH_RECORD.
     */
    ORDER_RECORD(
        groupTitleResId = StringResIds.groupTitleUsage,
        descId = StringResIds.descOrderRecord,
        purpose = StringResIds.purposeOrderRecord,
        scene = StringResIds.sceneOrderRecord,
        id = "orderRecord",
        userInfoFlag = true
    ),
    /**
     * Ids do not follow the constant names: this entry's id is "location", and APP_USE_RECORD
     * below uses "appRecord".
     */
    LOCATION_INFO(
        groupTitleResId = StringResIds.groupTitleUsage,
        descId = StringResIds.descLocation,
        purpose = StringResIds.purposeLocation,
        scene = StringResIds.sceneLocation,
        id = "location",
        userInfoFlag = true
    ),
    APP_USE_RECORD(
        groupTitleResId = StringResIds.groupTitleUsage,
        descId = StringResIds.descAppUseRecord,
        purpose = StringResIds.purposeAppUseRecord,
        scene = StringResIds.sceneAppUseRecord,
        id = "appRecord",
        userInfoFlag = true
    ),
    /**
     * SEARCH_RECORD leaves userInfoFlag at its false default, unlike its neighbours.
     */
    SEARCH_RECORD(
        groupTitleResId = StringResIds.groupTitleUsage,
        descId = StringResIds.descSearchRecord,
        purpose = StringResIds.purposeSearchRecord,
        scene = StringResIds.sceneSearchRecord,
        id = "searchRecord"
    ),
    /**
     * GOODS_ADDRESS and GOODS_ZFB share purposeGoods, but each has its own scene.
     */
    GOODS_ADDRESS(
        groupTitleResId = StringResIds.groupTitleUsage,
        descId = StringResIds.descGoodsAddress,
        purpose = StringResIds.purposeGoods,
        scene = StringResIds.sceneGoodsAddress,
        id = "goodsAddress",
        userInfoFlag = true
    ),
    GOODS_ZFB(
        groupTitleResId = StringResIds.groupTitleUsage,
        descId = StringResIds.descGoodsZfb,
        purpose = StringResIds.purposeGoods,
        scene = StringResIds.sceneGoodsZfb,
        id = "goodsZFB",
        userInfoFlag = true
    ),
    /**
     * IP_ADDRESS through HAVE_INSTALL_APP_LIST all omit userInfoFlag, so it stays false for the
     * rest of the usage group.
     */
    IP_ADDRESS(
        groupTitleResId = StringResIds.groupTitleUsage,
        descId = StringResIds.descIpAddress,
        purpose = StringResIds.purposeIpAddress,
        scene = StringResIds.sceneIpAddress,
        id = "ipAddress"
    ),
    MESSAGE(
        groupTitleResId = StringResIds.groupTitleUsage,
        descId = StringResIds.descMessage,
        purpose = StringResIds.purposeMessage,
        scene = StringResIds.sceneMessage,
        id = "message"
    ),
    FEEDBACK_CONTENT(
        groupTitleResId = StringResIds.groupTitleUsage,
        descId = StringResIds.descFeedback,
        purpose = StringResIds.purposeFeedback,
        scene = StringResIds.sceneFeedback,
        id = "feedback"
    ),
    HAVE_INSTALL_APP_LIST(
        groupTitleResId = StringResIds.groupTitleUsage,
        descId = StringResIds.descInstalledAppList,
        purpose = StringResIds.purposeInstalledAppList,
        scene = StringResIds.sceneInstalledAppList,
        id = "haveInstallList"
    ),
    /**
     * The device group starts here, and none of its seven entries sets either flag. This id is
     * "androidLevel", while DEVICE_ANDROID_VERSION uses "androidApi".
     */
    DEVICE_ANDROID_NAME(
        groupTitleResId = StringResIds.groupTitleDevice,
        descId = StringResIds.descAndroidName,
        purpose = StringResIds.purposeDeviceInfo,
        scene = StringResIds.sceneDeviceInfo,
        id = "androidLevel"
    ),
    DEVICE_ANDROID_VERSION(
        groupTitleResId = StringResIds.groupTitleDevice,
        descId = StringResIds.descAndroidVersion,
        purpose = StringResIds.purposeDeviceInfo,
        scene = StringResIds.sceneDeviceInfo,
        id = "androidApi"
    ),
    DEVICE_PHONE_BRAND(
        groupTitleResId = StringResIds.groupTitleDevice,
        descId = StringResIds.descPhoneBrand,
        purpose = StringResIds.purposeDeviceInfo,
        scene = StringResIds.sceneDeviceInfo,
        id = "phoneBrand"
    ),
    DEVICE_TYPE(
        groupTitleResId = StringResIds.groupTitleDevice,
        descId = StringResIds.descDeviceType,
        purpose = StringResIds.purposeDeviceInfo,
        scene = StringResIds.sceneDeviceInfo,
        id = "deviceType"
    ),
    /**
     * These ids mix upper and lower case. Kotlin string equality is case-sensitive, so comparing
     * "OSVersion" with "osVersion" gives false.
     */
    DEVICE_OS_VERSION(
        groupTitleResId = StringResIds.groupTitleDevice,
        descId = StringResIds.descOsVersion,
        purpose = StringResIds.purposeDeviceInfo,
        scene = StringResIds.sceneDeviceInfo,
        id = "OSVersion"
    ),
    /**
     * DEVICE_OAID and DEVICE_VAID share purposeDeviceId and sceneDeviceId, a pair separate from
     * the device-info pair used by the five entries above.
     */
    DEVICE_OAID(
        groupTitleResId = StringResIds.groupTitleDevice,
        descId = StringResIds.descOaid,
        purpose = StringResIds.purposeDeviceId,
        scene = StringResIds.sceneDeviceId,
        id = "OAID"
    ),
    DEVICE_VAID(
        groupTitleResId = StringResIds.groupTitleDevice,
        descId = StringResIds.descVaid,
        purpose = StringResIds.purposeDeviceId,
        scene = StringResIds.sceneDeviceId,
        id = "VAID"
    )
}
