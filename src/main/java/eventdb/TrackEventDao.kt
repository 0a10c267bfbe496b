/*
 * Declares storage operations for tracking events: paged queries by start _id, cache status and
 * data type, batch insert, cache-status update, count and delete, with a Class argument selecting
 * which event table is used.
 */
package eventdb

import event.TrackEvent

/**
 * @Description : 数据库事件表的Dao层接口
 * 具体的Dao层接口
 */


interface TrackEventDao {
    fun queryEvents(startIndex: Long, limit: Int, dataType: Int, eventCacheStatus: Int, clazz: Class<out TrackEvent>): List<TrackEvent>?
    fun insertEvents(data: List<TrackEvent>): Int
    fun updateCacheStatus(ids: List<Long>, eventCacheStatus: Int, dataType: Int, clazz: Class<out TrackEvent>): Int
    fun countEvents(dataType: Int, clazz: Class<out TrackEvent>): Int
    fun deleteEvents(data: List<TrackEvent>): Int
    fun queryEventsAnyDataType(startIndex: Long, limit: Int, eventCacheStatus: Int, clazz: Class<out TrackEvent>): List<TrackEvent>?
}
