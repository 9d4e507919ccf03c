/*
 * Holds the views of poppfragg.xml, found once at construction: the close control, the promo
 * VideoView, the price and trial texts, the buy button, and the privacy and terms links that the
 * paywall tests look up by these ids.
 */
package belsalor.cmecme.mod.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import belsalor.cmecme.mod.R

// View binding for res/layout/poppfragg.xml, written by hand: Android's Gradle plugin, which generates it, does not run here.
class PoppfraggBinding private constructor(val root: View) {
    val xrestViewPofagm: View = root.findViewById(R.id.xrestViewPofagm)
    val myhomevideo: VideoView = root.findViewById(R.id.myhomevideo)
    val rowtxt1: TextView = root.findViewById(R.id.rowtxt1)
    val gifTxtVrer: TextView = root.findViewById(R.id.gifTxtVrer)
    val buybuttn: View = root.findViewById(R.id.buybuttn)
    val toPr: View = root.findViewById(R.id.toPr)
    val toTr: View = root.findViewById(R.id.toTr)

    companion object {
        // With a null parent, the root's layout_ attributes in the XML are not applied.
        fun inflate(inflater: LayoutInflater) =
            PoppfraggBinding(inflater.inflate(R.layout.poppfragg, null, false))
    }
}
