package belsalor.cmecme.mod.app.mdatabaseic

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

//interactions with table
@Dao
interface DtabaseOperations {

    //add mod to database
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addToDb(mod: ModItemEntity)

    //update mod in database
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateInDb(mod: ModItemEntity)

    //delete mod from database
    @Delete
    fun takeAwayFromDb(mod: ModItemEntity)

    //read all
    @Query("SELECT * FROM mods ORDER BY mod_id ASC")
    fun queryAll(): List<ModItemEntity>

    //get mod by id
    @Query("SELECT * FROM mods WHERE mod_id == :mdId")
    fun queryById(mdId: Long): ModItemEntity?

}
