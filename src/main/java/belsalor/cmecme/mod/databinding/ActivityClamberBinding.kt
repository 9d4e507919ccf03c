package belsalor.cmecme.mod.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import belsalor.cmecme.mod.R

// View binding for res/layout/activity_clamber.xml, written by hand: Android's Gradle plugin, which generates it, does not run here.
class ActivityClamberBinding private constructor(val root: View) {
    val viewPager: ViewPager2 = root.findViewById(R.id.viewPager)
    val allModsBtn: View = root.findViewById(R.id.allModsBtn)
    val favesBtn: View = root.findViewById(R.id.favesBtn)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityClamberBinding(inflater.inflate(R.layout.activity_clamber, null, false))
    }
}
