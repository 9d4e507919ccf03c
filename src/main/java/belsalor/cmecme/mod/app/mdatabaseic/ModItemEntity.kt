/*
 * Room maps each row of the "mods" table onto these mutable fields, keyed by mod_id, which the DAO
 * queries order and look up by.
 */
package belsalor.cmecme.mod.app.mdatabaseic

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "mods")
class ModItemEntity {

    @PrimaryKey
    @ColumnInfo(name = "mod_id")
    var databaseIndex: Long = 0

    @ColumnInfo(name = "mod_name")
    var modItemName: String? = null

    @ColumnInfo(name = "mod_description")
    var modItemDescription: String? = null

    @ColumnInfo(name = "mod_fave_flag")
    var modItemFavoriteFlag: Boolean? = false

    @ColumnInfo(name = "mod_image_source")
    var modItemImageSource: String? = null

    @ColumnInfo(name = "mod_filecore_path")
    var modItemFilePath: String? = null

}
