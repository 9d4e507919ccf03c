package belsalor.cmecme.mod

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.squareup.picasso.PicassoProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// The app's start, not a test (surefire's default names leave it out): `mvn test -Dtest=StartApp` runs the app
// under Robolectric as a phone's launcher would, from the manifest's launcher activity on, following each
// activity that the app starts, and prints each one's class name and the texts it shows.
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        // The host's part: Robolectric does not create the manifest's content providers.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val context = RuntimeEnvironment.getApplication()
        var intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val activityClass = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
            repeat(80) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            println(activityClass.name)
            printTexts(activity.window.decorView)
            intent = shadowOf(activity).nextStartedActivity
        }
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) println("    " + view.text.toString().replace("\n", " "))
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
