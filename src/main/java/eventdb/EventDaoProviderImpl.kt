/*
 * Implements TrackEventDao by forwarding each operation to a content provider through
 * ContentResolver.call on EventUris.getBaseUri(). Arguments go into a Bundle under string keys,
 * and results come back in the returned Bundle. Events cross that boundary as JSON strings:
 * TrackEventConverter.toJson writes them and parseEvent reads them back. Each method catches any
 * Throwable, logs it and returns null or 0, so a caller cannot tell a failure from an empty
 * result. Each method wraps its work in TraceWeaver.i and TraceWeaver.o calls that share one
 * number.
 */
package eventdb

import android.content.Context
import android.os.Bundle
import app.bundle.getIntValue
import app.bundle.getStringArrayListSafe
import event.TrackEvent
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.internal.utils.TrackEnvironment
import com.oplus.nearx.track.internal.utils.TrackEventConverter
import provider.EventUris
import java.util.ArrayList

/**
 * appId goes into every request except updateCacheStatus, which selects rows by _id alone.
 */
internal class EventDaoProviderImpl(private val appId: Long, private val context: Context) :
    TrackEventDao {
    companion object {
        init {
            TraceWeaver.i(45533)
            TraceWeaver.o(45533)
        }
    }

    init {
        TraceWeaver.i(45450)
        TraceWeaver.o(45450)
    }

    /**
     * Returns null, not an empty list, when the provider returns no bundle, no queryData list, an
     * empty list, or throws. Entries that parseEvent turns into null are dropped, so the list can
     * be shorter than limit even when the provider filled it.
     */
    override fun queryEvents(startIndex: Long, limit: Int, dataType: Int, eventCacheStatus: Int, clazz: Class<out TrackEvent>): List<TrackEvent>? {
        TraceWeaver.i(45484)
        return try {
            context.contentResolver.call(
                EventUris.getBaseUri(),
                "queryEvent",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                    putLong("startIndex", startIndex)
                    putInt("limit", limit)
                    putInt("dataType", dataType)
                    // These two values come from clazz, so the query is narrowed to the storage
                    // bucket of that event class.
                    putInt("eventNetType", TrackEventConverter.getEventNetType(clazz))
                    putInt("uploadType", TrackEventConverter.getUploadType(clazz))

                    putInt("eventCacheStatus", eventCacheStatus)
                }
            )?.getStringArrayListSafe("queryData")?.takeIf { it.isNotEmpty() }
                ?.map { TrackEventConverter.parseEvent(it) }?.filterNotNull()
        } catch (e: Throwable) {
            TrackEnvironment.getLogger().log("TrackEventDaoProviderImpl", "queryEvent: error=$e")
            null
        }.also {
            TraceWeaver.o(45484)
            return it
        }
    }

    /**
     * Serializes the events in input order. An exception in toJson lands in the same catch block,
     * so a single bad event means nothing is sent and 0 is returned.
     */
    override fun insertEvents(data: List<TrackEvent>): Int {
        TraceWeaver.i(45455)
        return try {
            val map = ArrayList<String>().apply {
                data.forEach { add(TrackEventConverter.toJson(it).toString()) }
            }
            context.contentResolver.call(
                EventUris.getBaseUri(),
                "insertEvent",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                    putStringArrayList("eventList", map)
                }
            )?.getIntValue("count") ?: 0
        } catch (e: Throwable) {
            TrackEnvironment.getLogger().log("TrackEventDaoProviderImpl", "insertEvent: error=$e")
            0
        }.also { TraceWeaver.o(45455) }
    }

    override fun updateCacheStatus(ids: List<Long>, eventCacheStatus: Int, dataType: Int, clazz: Class<out TrackEvent>): Int {
        TraceWeaver.i(45522)
        return try {
            context.contentResolver.call(
                EventUris.getBaseUri(),
                "updateEventCacheStatus",
                null,
                Bundle().apply {
                    // Bundle stores primitive arrays, so the ids are copied into a LongArray. An
                    // empty list sends an empty array.
                    putLongArray("_id", ids.toLongArray())
                    putInt("dataType", dataType)
                    putInt("eventCacheStatus", eventCacheStatus)
                    putInt("eventNetType", TrackEventConverter.getEventNetType(clazz))
                    putInt("uploadType", TrackEventConverter.getUploadType(clazz))
                }
            )?.getIntValue("count") ?: 0
        } catch (e: Throwable) {
            TrackEnvironment.getLogger().log(
                "TrackEventDaoProviderImpl",
                "updateEventCacheStatus: error=$e"
            )
            0
        }.also { TraceWeaver.o(45522) }
    }

    /**
     * Identifies the events to remove by their full JSON text, using the same encoding as
     * insertEvents, not by id.
     */
    override fun deleteEvents(data: List<TrackEvent>): Int {
        TraceWeaver.i(45471)
       return try {
            val eventList = ArrayList<String>()
            for (netEvent in data) {
                eventList.add(TrackEventConverter.toJson(netEvent).toString())
            }
            context.contentResolver.call(
                EventUris.getBaseUri(),
                "removeEvent",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                    putStringArrayList("eventList", eventList)
                }
            )?.getIntValue("count") ?: 0
        } catch (e: Throwable) {
            TrackEnvironment.getLogger().log("TrackEventDaoProviderImpl", "removeEvent: error=$e")
            0
        }.also {
           TraceWeaver.o(45471)
           return it
       }
    }

    /**
     * The count is narrowed by dataType and by the network and upload type of clazz. A missing
     * bundle gives 0.
     */
    override fun countEvents(dataType: Int, clazz: Class<out TrackEvent>): Int {
        TraceWeaver.i(45507)
        return try {
            context.contentResolver.call(
                EventUris.getBaseUri(),
                "queryEventCount",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                    putInt("dataType", dataType)
                    putInt("eventNetType", TrackEventConverter.getEventNetType(clazz))
                    putInt("uploadType", TrackEventConverter.getUploadType(clazz))
                }
            )?.getIntValue("count") ?: 0
        } catch (e: Throwable) {
            TrackEnvironment.getLogger().log("TrackEventDaoProviderImpl", "queryEventCount: error=$e")
            0
        }.also{
            TraceWeaver.o(45507)
            return it
        }
    }

    override fun queryEventsAnyDataType(startIndex: Long, limit: Int, eventCacheStatus: Int, clazz: Class<out TrackEvent>): List<TrackEvent>? {
        TraceWeaver.i(45502)
        // Passes -1 as dataType. Whether -1 matches all data types depends on how the provider
        // reads the dataType key.
        return queryEvents(startIndex,limit,-1,eventCacheStatus,clazz).also {
            TraceWeaver.o(45502)
            return it
        }
    }


}
