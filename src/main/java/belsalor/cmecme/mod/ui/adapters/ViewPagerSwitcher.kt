/*
 * Supplies the fragments for a three-page ViewPager2: SimSimUMC at 0, FavListFrags at 1 and
 * SingleModItemFragment at 2. These positions match the numbers written to
 * LiveDataObjects.viewPagerCurrentPage.
 */
package belsalor.cmecme.mod.ui.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import belsalor.cmecme.mod.ui.alarmods.SimSimUMC
import belsalor.cmecme.mod.ui.detview.SingleModItemFragment
import belsalor.cmecme.mod.ui.favview.FavListFrags

class ViewPagerSwitcher(fa: FragmentActivity) : FragmentStateAdapter(fa) {
    /**
     * The fixed count of 3 keeps requests within 0..2, and any other position falls back to
     * SimSimUMC.
     */
    override fun getItemCount(): Int = 3
    override fun createFragment(position: Int): Fragment {

        return when (position) {
            0 -> {
                SimSimUMC()
            }
            1 -> {
                FavListFrags()
            }
            2 -> {
                SingleModItemFragment()
            }
            else -> SimSimUMC()
        }
    }
}
