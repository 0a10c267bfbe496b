/*
 * Lists account update kinds, each with an integer type and a Chinese label. UNKNOWN uses 0, and
 * type 1 appears on both UPDATE_AVATAR and SYNC_ACCOUNT_DIALOG_SHOW.
 */
package com.oplus.play.feature.settings.internal.model.data

enum class AccountUpgradeTypeEnum(val type: Int, val desc: String) {
    UPDATE_AVATAR(1, "更新头像"),
    UPDATE_NICKNAME(2, "更新昵称"),
    UPDATE_ALL(3, "更新头像与昵称"),


    UPDATE_POPUP_FLAG(4, "更新用户弹窗信息"),
    UNKNOWN(0, "未知类型"),
    SYNC_ACCOUNT_DIALOG_SHOW(1, "同步账号头像昵称通知弹窗");
}
