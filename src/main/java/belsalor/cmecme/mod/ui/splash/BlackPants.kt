/*
 * Seeds the local mod database from a bundled JSON asset, but only while the database is empty.
 * initDbFromAssets reads and parses the asset on the calling thread. It then launches an IO
 * coroutine that checks the stored rows, inserts one entity per parsed entry and posts the whole
 * table to the shared LiveData.
 */
package belsalor.cmecme.mod.ui.splash

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.google.gson.Gson

import belsalor.cmecme.mod.app.mdatabaseic.DtabaseOperations
import belsalor.cmecme.mod.app.mdatabaseic.JsonModContainer
import belsalor.cmecme.mod.app.mdatabaseic.ModEntetiesDB
import belsalor.cmecme.mod.app.mdatabaseic.ModItemEntity
import belsalor.cmecme.mod.app.utils.App
import belsalor.cmecme.mod.ui.alarmods.LiveDataObjects

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BlackPants(refToApp: Application) : AndroidViewModel(refToApp),
    CoroutineScope {
    private val database: ModEntetiesDB = App.getAppSingletonInstance()!!.database
    private var modDao: DtabaseOperations? = database.modDao()
    /**
     * The context holds only the IO dispatcher, so every launch from this class runs on a
     * background thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO
    fun initDbFromAssets() {
        val mInputStream = getApplication<Application>().assets.open("curio.json")
        val jsonText = mInputStream.bufferedReader().use { it.readText() }
        val container = Gson().fromJson(jsonText, JsonModContainer::class.java)
        launch {
            val storedMods = modDao?.queryAll()
            // A null result (no DAO) or any existing row skips seeding, so repeated calls add no
            // duplicates and post nothing.
            if (storedMods != null && storedMods.size == 0) {
                container?.fmdbf_list?.forEachIndexed { index, jsonMod ->
                    val newElement = ModItemEntity()
                    // The list position becomes the index, so three entries get 0, 1 and 2.
                    newElement.databaseIndex = index.toLong()
                    newElement.modItemName = jsonMod.fmdbft3
                    newElement.modItemDescription = jsonMod.fmdbfd4
                    newElement.modItemFavoriteFlag = false
                    newElement.modItemImageSource = jsonMod.fmdbfi1
                    newElement.modItemFilePath = jsonMod.fmdbff2
                    modDao?.addToDb(newElement)
                }
                LiveDataObjects.allMods.postValue(modDao?.queryAll())
            }
        }
    }
}
