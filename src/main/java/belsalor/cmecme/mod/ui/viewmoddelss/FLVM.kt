/*
 * Keeps the favourites page in step with the database. queryModsList reads every stored mod on the
 * IO dispatcher, keeps the flagged ones in the shared LiveDataObjects lists and posts them to
 * faveModsLiveData. removeFromFavorites clears one mod's flag by its database id and reposts the
 * full list to LiveDataObjects.allMods.
 */
package belsalor.cmecme.mod.ui.viewmoddelss

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import belsalor.cmecme.mod.app.mdatabaseic.DtabaseOperations
import belsalor.cmecme.mod.app.mdatabaseic.ModItemEntity
import belsalor.cmecme.mod.app.utils.App
import belsalor.cmecme.mod.ui.alarmods.LiveDataObjects

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

//favourite mods list model
class FLVM(refToApp: Application) : AndroidViewModel(refToApp),
    CoroutineScope {
    private val modDao: DtabaseOperations = App.getAppSingletonInstance()!!.database.modDao()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    val faveModsLiveData = MutableLiveData<List<ModItemEntity>>()

    //post favourite mods; faveMods and faveModsIds keep the same order
    fun queryModsList() {
        launch {
            val faves = modDao.queryAll().filter { it.modItemFavoriteFlag == true }
            LiveDataObjects.faveMods = faves.toMutableList()
            LiveDataObjects.faveModsIds = faves.map { it.databaseIndex }.toMutableList()
            // postValue is used because this runs on an IO thread, so observers get the list only
            // once the main looper delivers it.
            faveModsLiveData.postValue(faves)
        }
    }

    //clear favourite flag of the mod and post the new list of all mods
    fun removeFromFavorites(id: Long, position: Int) {
        launch {
            // An id with no stored row ends the coroutine with no update and no post.
            val changed = modDao.queryById(id) ?: return@launch
            changed.modItemFavoriteFlag = false
            modDao.updateInDb(changed)
            LiveDataObjects.allMods.postValue(modDao.queryAll())
        }
    }
}
