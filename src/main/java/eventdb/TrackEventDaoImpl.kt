/*
 * Stores tracking events in a TapDatabase with one table per TrackEvent subclass, chosen through
 * the Class argument of each call. All public operations serialize on a single lock. insertEvents
 * first compares the database file size with the app's max cache size. When the file is full, it
 * evicts up to 100 oldest events, technical ones before business ones, and only then inserts.
 * Mixed-class batches are split by runtime class and inserted one group per table, while reads
 * page by ascending _id and updates and deletes target rows through an _id IN list.
 */
package eventdb

import android.content.ContentValues
import android.os.SystemClock
import app.query.QueryParams
import event.TrackEvent
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import com.oplus.nearx.track.internal.utils.TrackEnvironment
import java.io.File

/**
 * @Description : 数据库事件表的Dao层实现类
 * 具体的Dao层的实现类
 */


class TrackEventDaoImpl(private val appId: Long, private val database: TapDatabase, private val databaseFile: File) : TrackEventDao {
    /**
     * Shared monitor for every public operation; deleteEvents takes it again while insertEvents
     * already holds it, which works because JVM monitors are reentrant.
     */
    private val lock = Any()

    /**
     * Construction and class loading only emit TraceWeaver enter and exit markers; no state is set
     * up here.
     */
    init {
        TraceWeaver.i(45260)
        TraceWeaver.o(45260)
    }

    /**
     * 判断数据库容量是否超过最大容量
     */
    private fun isDatabaseFull(): Boolean {
        // Compares the file length in bytes with TrackApi's max cache size and logs the size in
        // megabytes; a missing file counts as not full.
        TraceWeaver.i(45379)
        return if (databaseFile.exists()) {
            TrackEnvironment.getLogger().debug("Track.TrackEventDaoImpl", "database size is:${databaseFile.length() / 1024f / 1024f}M")
            val isFull = databaseFile.length() >= TrackApi.getInstance(appId).getMaxCacheSize()
            TraceWeaver.o(45379)
            isFull
        } else {
            TraceWeaver.o(45379)
            false
        }
    }

    /**
     * 按javaClass分类
     */
    private fun groupByClass(beanList: List<TrackEvent>): Map<Class<out TrackEvent>, List<TrackEvent>> {
        TraceWeaver.i(45388)
        // mutableMapOf keeps insertion order, so groups come out in the order each class first
        // appears: [Wifi a, AllNet b, Wifi c] gives Wifi with [a, c], then AllNet with [b].
        val groupBlock = mutableMapOf<Class<out TrackEvent>, MutableList<TrackEvent>>()
        beanList.forEach {
            val javaClass = it.javaClass
            @Suppress("UNCHECKED_CAST")
            if (groupBlock.containsKey(javaClass)) {
                (groupBlock[javaClass] as MutableList<TrackEvent>).add(it)
            } else {
                val value = mutableListOf<TrackEvent>()
                value.add(it)
                groupBlock[javaClass] = value
            }
        }
        TraceWeaver.o(45388)
        return groupBlock
    }

    /**
     * Fetches up to deleteSize rows of clazz that match selection, oldest event_time first, and
     * removes them through deleteEvents. The count is the number of rows fetched, and an exception
     * from the query gives 0.
     */
    private fun deleteOldest(deleteSize: Int, clazz: Class<out TrackEvent>, selection: String): Int {
        TraceWeaver.i(45372)
        val trackEventHandWifiDelCount = (try {
            val deleteContent = database.query(QueryParams(selection = selection, orderBy = "event_time ASC", limit = "$deleteSize"), clazz)
            deleteContent?.let {
                deleteEvents(it)
            } ?: 0
        } catch (e: Throwable) {
            0
        })
        TraceWeaver.o(45372)
        return trackEventHandWifiDelCount
    }

    /**
     * Evicts at most 100 events in two passes, TECH data type first and then BIZ. Each pass starts
     * with the table of data[0]'s class, then walks the other listed tables in order and skips
     * that class so its table is not hit twice. data must be non-empty, which insertEvents
     * guarantees.
     */
    private fun deleteOldestEvents(data: List<TrackEvent>): Int {
        TraceWeaver.i(45273)
        val deleteTimeMax = 100
        val deleteEvents = listOf(
                TrackEventHashWifi::class.java,
                TrackEventHashAllNet::class.java,
                TrackEventWifi::class.java,
                TrackEventAllNet::class.java,
                TrackEventRealTime::class.java
        )
        val startTime = SystemClock.elapsedRealtime()
        var delCount = 0
        //删除最老的最多deleteTimeMax条技术事件
        var selection = "data_type = ${DataType.TECH.value()}"
        deleteOldest(deleteTimeMax, data[0].javaClass, selection).apply {
            delCount += this
        }
        for (i in deleteEvents.indices) {
            if (delCount >= deleteTimeMax) break
            //防止重复删除同一张表
            if (deleteEvents[i] == data[0].javaClass) continue
            // Each table is asked only for the shortfall: if the first table yields 30, the next
            // is asked for 70; if that one yields 50, the next is asked for 20, and the loop stops
            // once 100 is reached.
            deleteOldest(deleteTimeMax - delCount, deleteEvents[i], selection).apply {
                delCount += this
            }
        }
        TrackEnvironment.getLogger().debug("TrackRecord", "appId=[$appId], deleted [$delCount] TECH oldest events. 耗时:${SystemClock.elapsedRealtime() - startTime} ms")
        // The BIZ pass runs only when the TECH rows across all listed tables did not fill the
        // quota of 100.
        if (delCount < deleteTimeMax) {
            //剩余部分删除BIZ事件
            val startTime2 = SystemClock.elapsedRealtime()
            selection = "data_type = ${DataType.BIZ.value()}"
            delCount += deleteOldest(deleteTimeMax - delCount, data[0].javaClass, selection)
            for (i in deleteEvents.indices) {
                if (delCount >= deleteTimeMax) break
                //防止重复删除同一张表
                if (deleteEvents[i] == data[0].javaClass) {
                    continue
                }
                deleteOldest(deleteTimeMax - delCount, deleteEvents[i], selection).apply {
                    delCount += this
                }
            }
            TrackEnvironment.getLogger().debug("TrackRecord", "appId=[$appId], deleted [$delCount] BIZ oldest events. 耗时:${SystemClock.elapsedRealtime() - startTime2} ms")
        }
        TraceWeaver.o(45273)
        return delCount
    }

    /**
     * Inserts one group per runtime class with insert-ignore on conflict. The outcome is judged
     * from the array returned for the last group inserted: null, or a first element of -1, gives
     * -1; otherwise the whole input size is reported. Any exception also gives -1.
     */
    private fun insertGrouped(eventList: List<TrackEvent>): Int {
        TraceWeaver.i(45349)
        val count = (try {
            val groupByClassBeanList = groupByClass(eventList)
            var array: Array<out Long>? = null
            groupByClassBeanList.forEach { (_, bean) ->
                array = database.insert(bean, ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
                TrackEnvironment.getLogger().debug("Track.TrackEventDaoImpl", "appId[$appId] insertTrackMetaBean array=${array?.get(0)}")
            }
            if (array == null || array?.get(0) == -1L) {
                -1
            } else {
                eventList.size
            }
        } catch (e: Throwable) {
            -1
        })
        TraceWeaver.o(45349)
        return count
    }

    override fun queryEvents(startIndex: Long, limit: Int, dataType: Int, eventCacheStatus: Int, clazz: Class<out TrackEvent>): List<TrackEvent>? {
        TraceWeaver.i(45303)
        TrackEnvironment.getLogger().debug("Track.TrackEventDaoImpl", "appId[$appId]  queryTrackMetaBeanList start, clazz=${clazz.simpleName}, eventCacheStatus:$eventCacheStatus , dataType:$dataType")

        synchronized(lock) {
            // Builds a paging filter; for example startIndex 10, status 0 and dataType -1 give
            // "_id >= 10 AND event_cache_status=0", and a dataType of 2 appends " AND
            // data_type=2". Query exceptions are not caught here.
            val selection: String = StringBuilder().apply {
                append("_id >= $startIndex")
                append(" AND ")
                append("event_cache_status=$eventCacheStatus")
                if (dataType != -1) {
                    append(" AND ")
                    append("data_type=$dataType")
                }
            }.toString()
            val list = database.query(QueryParams(selection = selection, orderBy = "_id ASC", limit = "$limit"), clazz)
            TraceWeaver.o(45303)
            return list
        }
    }

    override fun insertEvents(data: List<TrackEvent>): Int {
        TraceWeaver.i(45268)
        TrackEnvironment.getLogger().info("Track.TrackEventDaoImpl", "insert ITrackEventList:${data.size}")
        // An empty batch returns -1 before taking the lock, which also keeps deleteOldestEvents
        // from reading data[0] of an empty list.
        if (data.isEmpty()) {
            TraceWeaver.o(45268)
            return -1
        }
        synchronized(lock) {
            var result = -1
            // When the file has reached its cap, the batch is inserted only if eviction removed at
            // least one event; otherwise the result stays -1 and nothing is inserted.
            if (isDatabaseFull()) {
                TrackEnvironment.getLogger().info("Track.TrackEventDaoImpl", "There is not enough space left on the device to store events, so will delete 100 oldest events")
                deleteOldestEvents(data).apply {
                    if (this > 0) {
                        result = insertGrouped(data)
                    }
                }
            } else {
                result = insertGrouped(data)
            }
            TraceWeaver.o(45268)
            return result
        }
    }

    override fun updateCacheStatus(ids: List<Long>, eventCacheStatus: Int, dataType: Int, clazz: Class<out TrackEvent>): Int {
        TraceWeaver.i(45327)
        var i = 0
        synchronized(lock) {
            // Ids are joined into a comma list, so [3, 7] becomes "_id in (3,7)". An empty list
            // makes substring throw, and the catch returns 0. Otherwise the value from
            // database.update is returned.
            i = try {
                val sb = StringBuilder()
                ids.forEach { id -> sb.append(id).append(",") }
                var idsStr = sb.substring(0, sb.length - 1)
                val values = ContentValues()
                values.put("event_cache_status", eventCacheStatus)
                database.update(values, "_id in (${idsStr})", clazz)
            } catch (e: Throwable) {
                0
            }
        }
        TraceWeaver.o(45327)
        return i
    }

    override fun countEvents(dataType: Int, clazz: Class<out TrackEvent>): Int {
        TraceWeaver.i(45319)
        synchronized(lock) {
            // Counts rows in clazz's table that have the given data_type; exceptions reach the
            // caller.
            val i = database.count(clazz, "data_type=$dataType")
            TraceWeaver.o(45319)
            return i
        }
    }

    override fun deleteEvents(data: List<TrackEvent>): Int {
        TraceWeaver.i(45285)
        if (data.isNullOrEmpty()) {
            TrackEnvironment.getLogger().debug("TrackRecord", "appId=[$appId], delete event data is null or empty.")
            TraceWeaver.o(45285)
            return 0
        }

        var deleteSuccess = 0
        synchronized(lock) {
            // Rows are deleted only from the table of data[0]'s class, so the list should hold a
            // single class. The reported count is data.size rather than a count taken from the
            // database, and an exception gives 0.
            deleteSuccess = try {
                val sb = StringBuilder()
                data.forEach { sb.append(it._id).append(",") }
                val ids = sb.substring(0, sb.length - 1)
                database.delete("_id in ($ids)", data[0].javaClass)
                data.size
            } catch (e: Throwable) {
                0
            }
        }
        TraceWeaver.o(45285)
        return deleteSuccess
    }

    override fun queryEventsAnyDataType(startIndex: Long, limit: Int, eventCacheStatus: Int, clazz: Class<out TrackEvent>): List<TrackEvent>? {
        TraceWeaver.i(45314)
        // Passes -1 as dataType, which queryEvents treats as "no data_type filter".
        val list = queryEvents(startIndex, limit, -1, eventCacheStatus, clazz)
        TraceWeaver.o(45314)
        return list
    }

    /**
     * Class loading only emits TraceWeaver markers.
     */
    companion object {
        init {
            TraceWeaver.i(45240)
            TraceWeaver.o(45240)
        }
    }
}
