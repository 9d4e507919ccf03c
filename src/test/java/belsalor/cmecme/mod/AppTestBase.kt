package belsalor.cmecme.mod

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import belsalor.cmecme.mod.app.utils.App
import belsalor.cmecme.mod.ui.alarmods.LiveDataObjects
import belsalor.cmecme.mod.ui.splash.Funk
import belsalor.cmecme.mod.ui.userui.Clamber
import com.android.billingclient.api.BillingClient
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// Runs the app under Robolectric as a phone would: each test is a fresh install of an unpaid user.
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    @Before
    fun freshInstall() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        App.appBillBoolean = false
        BillingClient.heldPurchases.clear()
        LiveDataObjects.allMods.value = emptyList()
        LiveDataObjects.viewPagerCurrentPage.value = 0
        LiveDataObjects.temporaryViewPagerId.value = 0
    }

    // Lets what the test started on Room's threads land: LiveData loses a post whose delivery the next test's
    // fresh main looper drops, and then holds back every later post of that value.
    @After
    fun letBackgroundWorkLand() = repeat(25) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }

    // Lets time pass on the main thread while Room and Picasso work on theirs.
    fun waitFor(check: () -> Boolean) {
        repeat(250) {
            if (check()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertTrue(check())
    }

    fun <T : Activity> start(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(activityClass, intent).setup().get()
    }

    // The launcher starts the splash; this returns what the splash opens once its delay ran out and, as on a
    // phone, where the delay is real time, the catalogue is loaded.
    fun startFromSplash(): Intent {
        val splash = Robolectric.buildActivity(Funk::class.java).setup().get()
        waitFor { splash.isFinishing && LiveDataObjects.allMods.value!!.size == 4 }
        return shadowOf(splash).nextStartedActivity
    }

    fun started(activity: Activity): String? = shadowOf(activity).nextStartedActivity?.component?.className

    // The main screen after the splash loaded the catalogue, with its all-mods page shown.
    fun mainScreen(): Clamber {
        startFromSplash()
        val main = Robolectric.buildActivity(Clamber::class.java).setup().get()
        waitFor { rows(main, R.id.listMods).size == 4 }
        return main
    }

    fun rows(activity: Activity, listId: Int): List<View> {
        val list = activity.findViewById<RecyclerView>(listId) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun text(row: View, id: Int): String = row.findViewById<TextView>(id).text.toString()

    fun imageRes(row: View, id: Int) = shadowOf(row.findViewById<ImageView>(id).drawable).createdFromResId

    fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()
}
