package belsalor.cmecme.mod.ui.viewmoddelss

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import belsalor.cmecme.mod.app.mdatabaseic.DtabaseOperations
import belsalor.cmecme.mod.app.utils.App
import belsalor.cmecme.mod.ui.alarmods.LiveDataObjects

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

//all mods list model
class AllMVm(refToApp: Application) : AndroidViewModel(refToApp),
    CoroutineScope {
    private val modDao: DtabaseOperations = App.getAppSingletonInstance()!!.database.modDao()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    //post stored mods to the lists
    fun inQuery() {
        launch {
            LiveDataObjects.allMods.postValue(modDao.queryAll())
        }
    }

    //store favourite flag of the mod at this list position and post the new list
    fun updateQuery(position: Int, flag: Boolean) {
        launch {
            val changed = modDao.queryAll()[position]
            changed.modItemFavoriteFlag = flag
            modDao.updateInDb(changed)
            LiveDataObjects.allMods.postValue(modDao.queryAll())
        }
    }
}
