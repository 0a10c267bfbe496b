/*
 * Room database with one entity table, CalendarMapping, at schema version 1 and no exported
 * schema; Room implements the DAO accessor.
 */
package com.oplus.play.middleware.comp.common.feature.calendar.db

import androidx.room.Database
import androidx.room.RoomDatabase

import app.calendar.db.CalendarMapping
import app.calendar.db.CalendarMappingDao

@Database(entities = arrayOf(CalendarMapping::class), version = 1, exportSchema = false)
abstract class CalendarMappingDb : RoomDatabase() {
    abstract fun calendarMappingDao(): CalendarMappingDao
}
