package belsalor.cmecme.mod.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import belsalor.cmecme.mod.R

// View binding for res/layout/fragment_favorites.xml, written by hand: Android's Gradle plugin, which generates it, does not run here.
class FragmentFavoritesBinding private constructor(val root: View) {
    val favoriteMods: RecyclerView = root.findViewById(R.id.favoriteMods)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentFavoritesBinding(inflater.inflate(R.layout.fragment_favorites, parent, attachToParent))
    }
}
