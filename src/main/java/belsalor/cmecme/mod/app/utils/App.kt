package belsalor.cmecme.mod.app.utils

import android.app.Application
import androidx.room.Room
import belsalor.cmecme.mod.app.mdatabaseic.ModEntetiesDB

class App : Application() {

    //database of mods, built once
    val database: ModEntetiesDB by lazy {
        Room.databaseBuilder(this, ModEntetiesDB::class.java, "mods.db").build()
    }

    override fun onCreate() {
        super.onCreate()
        appSingletonInstance = this
    }

    companion object {
        //true once the billing check finds the subscription
        var appBillBoolean: Boolean = false

        private var appSingletonInstance: App? = null

        fun getAppSingletonInstance(): App? = appSingletonInstance
    }
}
