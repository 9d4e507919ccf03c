package belsalor.cmecme.mod.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import belsalor.cmecme.mod.R

// View binding for res/layout/fragment_mods.xml, written by hand: Android's Gradle plugin, which generates it, does not run here.
class FragmentModsBinding private constructor(val root: View) {
    val listMods: RecyclerView = root.findViewById(R.id.listMods)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentModsBinding(inflater.inflate(R.layout.fragment_mods, parent, attachToParent))
    }
}
