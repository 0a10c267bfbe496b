/*
 * Declares the balance storage operations: add created and uploaded counts per event time and
 * upload type, read three kinds of completeness rows, remove rows given as TrackEvent values, and
 * clear overdue rows. Query results are nullable, so an implementation may answer null for no data
 * or for failure.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.dao

import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import eventlog.TrackEvent

interface BalanceEventDao {

    fun insertBalanceCreateCount(eventTime: Long, num: Long, uploadType: Int)

    fun insertBalanceUploadCount(eventTime: Long, num: Long, uploadType: Int)

    fun queryBalanceCompleteness(): List<BalanceCompleteness>?

    fun queryBalanceRCompleteness(): List<BalanceRealtimeCompleteness>?

    fun queryBalanceHashCompleteness(): List<BalanceHashCompleteness>?

    fun removeBalance(balance: List<TrackEvent>?)

    fun cleanOverdueBalance()  //删除过期内容
}
