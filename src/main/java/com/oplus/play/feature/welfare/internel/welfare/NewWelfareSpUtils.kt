/*
 * Holds per-account welfare flags and values persisted in the "new_welfare" MMKV instance. Each
 * property delegates to mmkvBoolean or mmkvLong with a key lambda. The lambda appends the uid from
 * AccountManager to a fixed prefix, so each uid reads and writes its own entry.
 */
package com.oplus.play.feature.welfare.internel.welfare

import account.AccountManager
import com.oplus.play.core.mmkv.MmkvManager
import com.oplus.play.core.mmkv.MmkvProvider
import com.oplus.play.core.mmkv.mmkvBoolean
import com.oplus.play.core.mmkv.mmkvLong
import com.tencent.mmkv.MMKV

object NewWelfareSpUtils: MmkvProvider {

    /**
     * This getter asks MmkvManager for the instance on every access instead of storing it in a
     * field.
     */
    override val mmkv: MMKV
        get() = MmkvManager.getMmkv("new_welfare")

    /**
     * Reads false until a value has been written for the current uid.
     */
    var isGameCoinConvertComplete : Boolean
            by mmkvBoolean(
        key = {
            "isGameCoinConvertComplete_" +
                    AccountManager
                        .getInstance()
                        .getUid() },
        false
    )

    var iSWelfareTabRedDotShowed :Boolean
    by mmkvBoolean( key = {
        "iSWelfareTabRedDotShowed_"+
                AccountManager
                    .getInstance()
                    .getUid() },
        false
    )


    /**
     * Reads 0L until a value has been written for the current uid.
     */
    var userOfflineNotificationShowedTime:Long
            by mmkvLong(
        key = {
            "userOfflineNotificationShowedTime_" +
                    AccountManager
                        .getInstance()
                        .getUid() },
        0L
    )
    /**
     * Like the property above, this reads 0L for a uid that has nothing stored yet.
     */
    var closeWelfareMiddleBannerTime:Long
            by mmkvLong(
        key = {
            "closeWelfareMiddleBannerTime_" +
                    AccountManager
                        .getInstance()
                        .getUid() },
        0L
    )
}
