/*
 * Records per-time-bucket counts of created and uploaded track events in three completeness tables
 * (plain, realtime and hash) and reads them back for reconciliation. Each write or read is wrapped
 * in a task object whose onTransaction gets an ITapDatabase from TapDatabase.doTransaction. A row
 * whose sequence_id is 0 is the open counter for its event_time, and the insert tasks add to it.
 * The query tasks give those open rows a UUID sequence_id and return only stamped rows. After
 * that, later counts for the same event_time start a new open row, and removeBalance deletes rows
 * by event_time plus sequence_id, while cleanOverdueBalance drops rows by age.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.dao

import android.content.ContentValues
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.DownloadListItem
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.common.ntp.NtpHelper
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import com.oplus.nearx.track.internal.utils.logger
import eventlog.TrackEvent
import app.query.QueryParams
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * appId is used only in log text; every read and write goes through database.
 */
internal class BalanceEventDaoImpl(private val appId: Long, private val database: TapDatabase) : BalanceEventDao {

    /**
     * Each event is deleted on its own, so one failing delete is logged and the loop moves on to
     * the next event. The success line is logged after the loop even if some deletes failed, and
     * also when the list is null.
     */
    override fun removeBalance(eventList: List<TrackEvent>?) {
        TraceWeaver.i(44434)

        eventList?.forEach { trackEvent ->
            runCatching {
                // The row is matched on both event_time and sequence_id, and the table comes from
                // the event's runtime class.
                database.delete("event_time=${trackEvent.eventTime} AND sequence_id='${trackEvent.sequenceId}'",
                    trackEvent.javaClass)

            }.onFailure {
                logger.d("TrackBalance", "appId=[$appId] remove exception:$it")
            }
        }
        logger.info("TrackBalance", "appId=[$appId] remove success")
        TraceWeaver.o(44434)
    }

    /**
     * The task gets this only so its log lines can show appId.
     */
    override fun insertBalanceUploadCount(eventTime: Long, uploadNum: Long, uploadType: Int) {
        TraceWeaver.i(44406)
        database.doTransaction(InsertUploadTask(eventTime, uploadType, uploadNum, this))
        TraceWeaver.o(44406)

    }

    /**
     * The Ref holder lets the task hand its list back; the caller reads element right after
     * doTransaction, so it stays null if the task never sets it.
     */
    override fun queryBalanceHashCompleteness(): List<BalanceHashCompleteness>? {
        TraceWeaver.i(44427)
        val balanceCompletenessList = Ref.ObjectRef<List<BalanceHashCompleteness>?>()
        database.doTransaction(
            QueryHashCompletenessTask(balanceCompletenessList)
        )

        TraceWeaver.o(44427)
        return balanceCompletenessList.element
    }

    /**
     * Mirrors insertBalanceUploadCount, but adds to create_num instead of upload_num.
     */
    override fun insertBalanceCreateCount(eventTime: Long, createNum: Long, uploadType: Int) {
        TraceWeaver.i(44400)
        database.doTransaction(InsertCreateTask(eventTime, uploadType, createNum, this))
        TraceWeaver.o(44400)

    }

    override fun cleanOverdueBalance() {
        TraceWeaver.i(44447)
        // The deletions happen inside the requestNtpTime callback, so the age threshold comes from
        // the NTP time that callback supplies rather than from the device clock.
        NtpHelper.requestNtpTime { ntpTime, _ ->
            logger.info("TrackBalance", "appId=[$appId] start clean overdue balance data...")

            runCatching {
                // rows older than seven days are dropped
                var overdueTime = ntpTime - 604800000L
                // The three deletes share one runCatching, so if one throws, the tables after it
                // are not cleaned on this run.
                database.execSql("DELETE FROM balance_completeness WHERE event_time<$overdueTime")
                database.execSql("DELETE FROM balance_realtime_completeness WHERE event_time<$overdueTime")
                database.execSql("DELETE FROM balance_hash_completeness WHERE event_time<$overdueTime")

                logger.info("TrackBalance", "appId=[$appId] clean overdue balance data success")
            }.onFailure {
                logger.d("TrackBalance", "appId=[$appId] clean overdue balance data exception:$it")

            }
        }
        TraceWeaver.o(44447)
    }

    /**
     * Same holder pattern as queryBalanceHashCompleteness, for the realtime table.
     */
    override fun queryBalanceRCompleteness(): List<BalanceRealtimeCompleteness>? {
        TraceWeaver.i(44418)
        val queryRealtimeCompletenessTask = Ref.ObjectRef<List<BalanceRealtimeCompleteness>?>()
        database.doTransaction(
            QueryRealtimeCompletenessTask(queryRealtimeCompletenessTask)
        )

        TraceWeaver.o(44418)
        return queryRealtimeCompletenessTask.element
    }

    /**
     * Same holder pattern, for the plain completeness table.
     */
    override fun queryBalanceCompleteness(): List<BalanceCompleteness>? {
        TraceWeaver.i(44412)
        val result = Ref.ObjectRef<List<BalanceCompleteness>?>()
        database.doTransaction(
            QueryCompletenessTask(result)
        )
        TraceWeaver.o(44412)
        return result.element
    }

    companion object {

    }

    /**
     * Gives every row without a sequence id a new one, then stores the rows that have one in [queryList].
     */
    class QueryHashCompletenessTask(
        private val queryList: Ref.ObjectRef<List<BalanceHashCompleteness>?>

    ) : DownloadListItem {

        /**
         * The stamping step runs before the final query in the same transaction, so rows that were
         * open when this ran come back already stamped.
         */
        override fun onTransaction(database: ITapDatabase): Boolean {
            TraceWeaver.i(44337)
            val balanceCompletenessList = database.query(
                QueryParams(selection = "sequence_id=0 OR sequence_id IS NULL"),
                BalanceHashCompleteness::class.java)
            if (balanceCompletenessList != null) {
                balanceCompletenessList.forEach {
                    val keyValueMap = ContentValues()
                    keyValueMap.put("sequence_id", UUID.randomUUID().toString())
                    // The update matches every unstamped row with that event_time, so rows sharing
                    // an event_time get one UUID. For example, two null rows at event_time 1000
                    // are both stamped on the first pass, and the second pass for 1000 matches
                    // nothing.
                    database.update(keyValueMap, "event_time=${it.eventTime} AND (sequence_id=0 OR sequence_id IS NULL)", BalanceHashCompleteness::class.java)
                }
            }
            queryList.element = database.query(
                QueryParams(selection = "sequence_id!=0 AND sequence_id IS NOT NULL"),
                BalanceHashCompleteness::class.java)
            TraceWeaver.o(44337)
            // true is returned even when both queries return null.
            return true
        }
    }

    /**
     * Gives every row without a sequence id a new one, then stores the rows that have one in [queryList].
     */
    class QueryRealtimeCompletenessTask(
        private val queryList: Ref.ObjectRef<List<BalanceRealtimeCompleteness>?>

    ) : DownloadListItem {

        /**
         * Same steps as the hash task, applied to BalanceRealtimeCompleteness.
         */
        override fun onTransaction(database: ITapDatabase): Boolean {
            TraceWeaver.i(44366)
            val balanceCompletenessList = database.query(
                QueryParams(selection = "sequence_id=0 OR sequence_id IS NULL"),
                BalanceRealtimeCompleteness::class.java)
            if (balanceCompletenessList != null) {
                balanceCompletenessList.forEach {
                    val keyValueMap = ContentValues()
                    keyValueMap.put("sequence_id", UUID.randomUUID().toString())
                    // As in the hash task, rows sharing an event_time receive one UUID from the
                    // first matching update.
                    database.update(keyValueMap, "event_time=${it.eventTime} AND (sequence_id=0 OR sequence_id IS NULL)", BalanceRealtimeCompleteness::class.java)
                }
            }
            queryList.element = database.query(
                QueryParams(selection = "sequence_id!=0 AND sequence_id IS NOT NULL"),
                BalanceRealtimeCompleteness::class.java)
            TraceWeaver.o(44366)
            return true
        }
    }

    /**
     * Gives every row without a sequence id a new one, then stores the rows that have one in [queryList].
     */
    class QueryCompletenessTask(
        private val queryList: Ref.ObjectRef<List<BalanceCompleteness>?>

    ) : DownloadListItem {

        /**
         * Same steps as the hash task, applied to BalanceCompleteness.
         */
        override fun onTransaction(database: ITapDatabase): Boolean {
            TraceWeaver.i(44311)
            val balanceCompletenessList = database.query(
                QueryParams(selection = "sequence_id=0 OR sequence_id IS NULL"),
                BalanceCompleteness::class.java)
            if (balanceCompletenessList != null) {
                balanceCompletenessList.forEach {
                    val keyValueMap = ContentValues()
                    keyValueMap.put("sequence_id", UUID.randomUUID().toString())
                    // As in the hash task, rows sharing an event_time receive one UUID from the
                    // first matching update.
                    database.update(keyValueMap, "event_time=${it.eventTime} AND (sequence_id=0 OR sequence_id IS NULL)", BalanceCompleteness::class.java)
                }
            }
            queryList.element = database.query(
                QueryParams(selection = "sequence_id!=0 AND sequence_id IS NOT NULL"),
                BalanceCompleteness::class.java)
            TraceWeaver.o(44311)
            return true
        }
    }

    /**
     * Adds uploadNum to the open row (sequence_id=0) for eventTime in the table picked by
     * uploadType, creating that row if none exists.
     */
    class InsertUploadTask(
        private val eventTime: Long,
        private val uploadType: Int,
        private val uploadNum: Long,
        private val balanceEventDaoImpl: BalanceEventDaoImpl

    ) : DownloadListItem {

        override fun onTransaction(database: ITapDatabase): Boolean {
            TraceWeaver.i(44269)
            runCatching {
                // Any uploadType other than REALTIME or HASH falls through to the plain
                // BalanceCompleteness table, both here and in the insert and update branches
                // below.
                var balanceCompletenessList = database.query(
                    QueryParams(selection = "event_time=${eventTime} AND sequence_id=0"),
                    when (uploadType) {
                        UploadType.REALTIME.value() -> BalanceRealtimeCompleteness::class.java
                        UploadType.HASH.value() -> BalanceHashCompleteness::class.java
                        else -> BalanceCompleteness::class.java
                    })
                // Example: a REALTIME call with eventTime 1000 and uploadNum 3 finds no open row
                // and inserts one with upload_num 3. A later call with 2 takes the else branch and
                // sets upload_num to 3+2=5.
                if (balanceCompletenessList.isNullOrEmpty()) {
                    database.insert(listOf(
                        when (uploadType) {
                            UploadType.REALTIME.value() -> BalanceRealtimeCompleteness(eventTime = eventTime, uploadNum = uploadNum)
                            UploadType.HASH.value() -> BalanceHashCompleteness(eventTime = eventTime, uploadNum = uploadNum)
                            else -> BalanceCompleteness(eventTime = eventTime, uploadNum = uploadNum)
                        }), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
                    logger.info("TrackBalance", "appId=[${balanceEventDaoImpl.appId}] uploadType=$uploadType insert [eventTime:$eventTime, uploadNum:$uploadNum]")
                } else {
                    // The increment is done in SQL on the matched open row rather than by reading
                    // and rewriting the entity.
                    when (uploadType) {
                        UploadType.REALTIME.value() -> database.execSql("UPDATE balance_realtime_completeness SET upload_num=upload_num+$uploadNum WHERE event_time=$eventTime AND sequence_id=0")
                        UploadType.HASH.value() -> database.execSql("UPDATE balance_hash_completeness SET upload_num=upload_num+$uploadNum WHERE event_time=$eventTime AND sequence_id=0")
                        else -> database.execSql("UPDATE balance_completeness SET upload_num=upload_num+$uploadNum WHERE event_time=$eventTime AND sequence_id=0")
                    }
                    logger.info("TrackBalance", "appId=[${balanceEventDaoImpl.appId}] uploadType=$uploadType update [eventTime:$eventTime, uploadNum:$uploadNum]")
                }
            }.onFailure {
                // Failures are only logged, and the task still returns true below.
                logger.d("TrackBalance", "appId=[${balanceEventDaoImpl.appId}] uploadType=$uploadType insertUploadCompletenessBeanList exception:$it")
            }
            TraceWeaver.o(44269)
            return true
        }
    }

    /**
     * Same flow as InsertUploadTask, but it seeds and increments create_num with createNum.
     */
    class InsertCreateTask(
        private val eventTime: Long,
        private val uploadType: Int,
        private val createNum: Long,
        private val balanceEventDaoImpl: BalanceEventDaoImpl

    ) : DownloadListItem {

        override fun onTransaction(database: ITapDatabase): Boolean {
            TraceWeaver.i(44222)
            runCatching {
                var balanceCompletenessList = database.query(
                    QueryParams(selection = "event_time=${eventTime} AND sequence_id=0"),
                    when (uploadType) {
                        UploadType.REALTIME.value() -> BalanceRealtimeCompleteness::class.java
                        UploadType.HASH.value() -> BalanceHashCompleteness::class.java
                        else -> BalanceCompleteness::class.java
                    })
                // Example: a HASH call with eventTime 1000 and createNum 4 inserts a row with
                // create_num 4. A second call with 1 updates it to 5, as long as no query task has
                // stamped that row in between.
                if (balanceCompletenessList.isNullOrEmpty()) {
                    database.insert(listOf(
                        when (uploadType) {
                            UploadType.REALTIME.value() -> BalanceRealtimeCompleteness(eventTime = eventTime, createNum = createNum)
                            UploadType.HASH.value() -> BalanceHashCompleteness(eventTime = eventTime, createNum = createNum)
                            else -> BalanceCompleteness(eventTime = eventTime, createNum = createNum)
                        }), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
                    logger.info("TrackBalance", "appId=[${balanceEventDaoImpl.appId}] uploadType=$uploadType insert [eventTime:$eventTime, createNum:$createNum]")
                } else {
                    when (uploadType) {
                        // A row already stamped by a query task no longer matches sequence_id=0,
                        // so it is left unchanged.
                        UploadType.REALTIME.value() -> database.execSql("UPDATE balance_realtime_completeness SET create_num=create_num+$createNum WHERE event_time=$eventTime AND sequence_id=0")
                        UploadType.HASH.value() -> database.execSql("UPDATE balance_hash_completeness SET create_num=create_num+$createNum WHERE event_time=$eventTime AND sequence_id=0")
                        else -> database.execSql("UPDATE balance_completeness SET create_num=create_num+$createNum WHERE event_time=$eventTime AND sequence_id=0")
                    }
                    logger.info("TrackBalance", "appId=[${balanceEventDaoImpl.appId}] uploadType=$uploadType update [eventTime:$eventTime, createNum:$createNum]")
                }
            }.onFailure {
                // As in InsertUploadTask, the error is logged and the task still reports true.
                logger.d("TrackBalance", "appId=[${balanceEventDaoImpl.appId}] uploadType=$uploadType insertCreateCompletenessBeanList exception:$it")
            }
            TraceWeaver.o(44222)
            return true

        }
    }


}
