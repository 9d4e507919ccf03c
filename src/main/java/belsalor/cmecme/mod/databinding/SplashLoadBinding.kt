package belsalor.cmecme.mod.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import belsalor.cmecme.mod.R

// View binding for res/layout/splash_load.xml, written by hand: Android's Gradle plugin, which generates it, does not run here.
class SplashLoadBinding private constructor(val root: View) {
    val progressBar: ProgressBar = root.findViewById(R.id.progressBar)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            SplashLoadBinding(inflater.inflate(R.layout.splash_load, null, false))
    }
}
