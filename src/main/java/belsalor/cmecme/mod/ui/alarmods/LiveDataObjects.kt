/*
 * Holds app-wide mod state as companion-object LiveData and lists that screens such as the
 * favourites adapter and the mods fragment share without passing references.
 */
package belsalor.cmecme.mod.ui.alarmods

import androidx.lifecycle.MutableLiveData
import belsalor.cmecme.mod.app.mdatabaseic.ModItemEntity

class LiveDataObjects {

    companion object {

        val allMods = MutableLiveData<List<ModItemEntity>>()

        var faveModsIds: MutableList<Long> = ArrayList()

        var faveMods: MutableList<ModItemEntity> = ArrayList()

        val viewPagerCurrentPage = MutableLiveData(0)
        val temporaryViewPagerId = MutableLiveData(0)

        val singleSelectedItem = MutableLiveData<ModItemEntity>()

        // Returns the pager to the page the detail view was opened from
        fun btnBack() {

            // A value of 0 sends the pager to page 0 and a value of 1 to page 1, while null or any
            // other value leaves viewPagerCurrentPage unchanged. For example, after a favourites
            // row click has set 1, btnBack moves from page 2 to page 1.
            var tempId = temporaryViewPagerId.value

            if (tempId != null) {
                if (tempId == 0) {
                    viewPagerCurrentPage.value = 0
                }
            }

            tempId = temporaryViewPagerId.value

            if (tempId != null) {
                if (tempId == 1) {
                    viewPagerCurrentPage.value = 1
                }
            }

        }
    }
}
