/*
 * Finds the mod page's image, name, description, back button and save-file button in an inflated
 * fragment_single_mod layout, once at construction, and keeps them as fields.
 * SingleModItemFragment inflates it through the companion and reads these fields. An id missing
 * from the layout makes construction throw, because findViewById's null cannot go into these
 * non-null fields.
 */
package belsalor.cmecme.mod.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import belsalor.cmecme.mod.R

// View binding for res/layout/fragment_single_mod.xml, written by hand: Android's Gradle plugin, which generates it, does not run here.
class FragmentSingleModBinding private constructor(val root: View) {
    val singleModImg: ImageView = root.findViewById(R.id.singleModImg)
    val singleModName: TextView = root.findViewById(R.id.singleModName)
    val singleModDescription: TextView = root.findViewById(R.id.singleModDescription)
    val backBtn: View = root.findViewById(R.id.backBtn)
    val saveFileBtn: View = root.findViewById(R.id.saveFileBtn)

    companion object {
        // Passing false for attachToParent leaves adding the view to the caller, which a
        // fragment's onCreateView needs because the FragmentManager adds the returned view itself.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentSingleModBinding(inflater.inflate(R.layout.fragment_single_mod, parent, attachToParent))
    }
}
