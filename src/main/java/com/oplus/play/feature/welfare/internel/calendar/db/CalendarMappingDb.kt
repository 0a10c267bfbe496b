/*
 * Declares a Room database holding MappingEntity rows at schema version 1 and exposes their
 * MappingDao accessor.
 */
package com.oplus.play.feature.welfare.internel.calendar.db

import androidx.room.Database
import androidx.room.RoomDatabase
import mapping.MappingDao
import mapping.MappingEntity

@Database(
    entities = [MappingEntity::class],
    version = 1,
    exportSchema = false
)
abstract class CalendarMappingDb : RoomDatabase() {
    abstract fun mappingDao(): MappingDao
}
