/*
 * Seeds the mod database from a bundled JSON asset the first time it runs. The asset is read and
 * parsed on the calling thread, while the emptiness check and inserts run in a coroutine launched
 * on this ViewModel's own IO scope. After seeding, the full list is posted to
 * LiveDataObjects.allMods, which FavListFrags observes to refresh favorites.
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
    private val database: ModEntetiesDB = App.getAppSingletonInstance()!!.dbInstance2
    private var modDao: DtabaseOperations? = database.modDao()
    /**
     * The context holds only Dispatchers.IO with no Job, so every launch runs on the IO pool and
     * is not tied to the ViewModel's clearing.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO
    fun initDbFromAsstes() {
        // Called from Funk.onCreate, so this read and the Gson parse happen on the main thread.
        val mInputStream = getApplication<Application>().assets.open("curio.json")
        val readOneLine = mInputStream.bufferedReader().use { it.readText() }
        val container = Gson().fromJson(readOneLine, JsonModContainer::class.java)
        launch {
            // Seeding happens only when the query returns an empty list; a null DAO or an already
            // filled table skips it, so repeat launches add no duplicate rows.
            val isDbNotPopulated = modDao?.qeeryAll()
            if (isDbNotPopulated != null && isDbNotPopulated.size == 0) {
                container?.fmdbf_list?.forEachIndexed { index, fmfdObj ->
                    val newElement = ModItemEntity()
                    // The index follows list position, e.g. the third JSON entry gets
                    // databaseIndex 2; every seeded entry starts unfavorited.
                    newElement.databaseIndex = index.toLong()
                    newElement.modItemName = fmfdObj.fmdbft3
                    newElement.modItemDescription = fmfdObj.fmdbfd4
                    newElement.mdItemavoriteFlag = false
                    newElement.modItemImageSource = fmfdObj.fmdbfi1
                    newElement.modItemFilePath = fmfdObj.fmdbff2
                    modDao?.addToDb(newElement)
                }
                // postValue because this runs off the main thread; it is posted only when seeding
                // took place.
                LiveDataObjects.allMods.postValue(modDao?.qeeryAll())
            }
        }
    }
}
