package belsalor.cmecme.mod.app.mdatabaseic

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Schema version 1 with no exported schema; changing ModItemEntity columns requires raising this
 * version.
 */
@Database(
    entities = [ModItemEntity::class],
    version = 1,
    exportSchema = false
)
abstract class ModEntetiesDB : RoomDatabase() { //create database and dao interface with queries
    //model instance
    abstract fun modDao(): DtabaseOperations
}
