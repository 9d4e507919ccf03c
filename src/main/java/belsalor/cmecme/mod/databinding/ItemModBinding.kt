package belsalor.cmecme.mod.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import belsalor.cmecme.mod.R

// View binding for res/layout/item_mod.xml, written by hand: Android's Gradle plugin, which generates it, does not run here.
class ItemModBinding private constructor(val root: View) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemModBinding(inflater.inflate(R.layout.item_mod, parent, attachToParent))
    }
}
