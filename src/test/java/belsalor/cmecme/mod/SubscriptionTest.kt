/*
 * Robolectric tests of the subscription gate, run against the stubbed billing client. The splash
 * goes to the paywall unless BillingClient.heldPurchases holds a purchased "kriviyrih"
 * subscription. The paywall shows the store price and loops its promo video, and buying only
 * starts a flow once SKU details have arrived. A purchase handed to onPurchasesUpdated sets
 * App.appBillBoolean and unlocks every row. Each test starts as AppTestBase's fresh unpaid
 * install, and a test makes the user a subscriber by adding to heldPurchases before the app
 * queries it.
 */
package belsalor.cmecme.mod

import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import belsalor.cmecme.mod.app.utils.App
import belsalor.cmecme.mod.ui.splash.Funk
import belsalor.cmecme.mod.ui.splash.popfragmento.FunnyVideoAndClick
import belsalor.cmecme.mod.ui.userui.Clamber
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

class SubscriptionTest : AppTestBase() {
    // Handed to the billing stand-in by test code alone.
    private val subscription = Purchase("kriviyrih", Purchase.PurchaseState.PURCHASED, "token")

    /**
     * Follows the splash's own intent, so the catalogue is loaded before the paywall opens.
     */
    private fun paywall(): FunnyVideoAndClick = start(startFromSplash())

    private fun shownText(paywall: FunnyVideoAndClick, id: Int) = paywall.findViewById<TextView>(id).text.toString()

    @Test
    fun splashShowsProgressAndOpensThePaywallWhenNothingWasBought() {
        val splash = Robolectric.buildActivity(Funk::class.java).setup().get()
        assertTrue(splash.findViewById<ProgressBar>(R.id.progressBar).isShown)
        waitFor { splash.isFinishing }
        // The progress bar is full by the time the splash finishes.
        assertEquals(100, splash.findViewById<ProgressBar>(R.id.progressBar).progress)
        assertEquals(FunnyVideoAndClick::class.java.name, started(splash))
        assertFalse(App.appBillBoolean)
    }

    @Test
    fun splashOpensTheMainScreenForAPurchasedSubscription() {
        // Added before the splash starts, so its queryPurchases call already returns it.
        BillingClient.heldPurchases.add(subscription)
        assertEquals(Clamber::class.java.name, startFromSplash().component!!.className)
        assertTrue(App.appBillBoolean)
    }

    @Test
    fun paywallLoopsThePromoVideoAndShowsTheStorePrice() {
        val paywall = paywall()
        // The price comes asynchronously from the SKU details reply, hence the wait.
        waitFor { shownText(paywall, R.id.rowtxt1) == "Every mod unlocked for $4.99 a week" }
        assertEquals("3 days free trial,\nthen $4.99 a week", shownText(paywall, R.id.gifTxtVrer))
        val video = shadowOf(paywall.findViewById<VideoView>(R.id.myhomevideo))
        // The URI is built from the package name and the raw resource id of promo.
        assertEquals("android.resource://belsalor.cmecme.mod/${R.raw.promo}", video.videoURIString)
        // A device's player, prepared with the clip
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("promo"), ShadowMediaPlayer.MediaInfo(1000, 0))
        val player = MediaPlayer().apply { setDataSource("promo"); prepare() }
        // Calls the VideoView's prepared listener by hand to check what it does to a prepared
        // player: start it and set it looping.
        video.onPreparedListener.onPrepared(player)
        assertTrue(player.isPlaying && player.isLooping)
    }

    @Test
    fun paywallSendsASubscriberStraightToTheMainScreen() {
        val toPaywall = startFromSplash()
        // Added after the splash chose the paywall, so only the paywall's own purchase check can
        // see it and pass the user on.
        BillingClient.heldPurchases.add(subscription)
        val paywall = start<FunnyVideoAndClick>(toPaywall)
        waitFor { paywall.isFinishing }
        assertEquals(Clamber::class.java.name, started(paywall))
    }

    @Test
    fun buyBeforeTheDetailsCameToastsAndAfterwardsLaunchesTheStoreFlow() {
        // Started directly and clicked straight after resume, before the SKU details reply is
        // handled.
        val paywall = Robolectric.buildActivity(FunnyVideoAndClick::class.java).create().start().resume().get()
        click(paywall, R.id.buybuttn)
        assertEquals(paywall.getString(R.string.getsttet), ShadowToast.getTextOfLatestToast())
        waitFor { shownText(paywall, R.id.rowtxt1).contains("$4.99") }
        click(paywall, R.id.buybuttn)
        shadowOf(Looper.getMainLooper()).idle()
        // Still only the first toast: the second click launches the store flow, which the stubbed
        // client ends as USER_CANCELED, so nothing is unlocked and the paywall stays open.
        assertEquals(1, ShadowToast.shownToastCount())
        assertFalse(paywall.isFinishing)
        assertFalse(App.appBillBoolean)
    }

    @Test
    fun purchaseFromTheStoreIsAcknowledgedAndUnlocksEveryRow() {
        val paywall = paywall()
        // Delivers the purchase the way the store's listener call would, with response code OK.
        paywall.onPurchasesUpdated(BillingResult(BillingClient.BillingResponseCode.OK), mutableListOf(subscription))
        waitFor { paywall.isFinishing }
        assertTrue(App.appBillBoolean)
        val main = start<Clamber>(shadowOf(paywall).nextStartedActivity)
        waitFor { rows(main, R.id.listMods).size == 4 }
        // A subscriber sees no lock on any of the four rows.
        assertTrue(rows(main, R.id.listMods).all { it.findViewById<View>(R.id.lock_pfpsf_icon).visibility == View.GONE })
    }

    @Test
    fun privacyAndTermsLinksOpenTheirAddressesInABrowser() {
        val paywall = paywall()
        // Each link must open an ACTION_VIEW intent carrying its own address.
        for ((link, address) in listOf(R.id.toPr to "https://example.com/privacy", R.id.toTr to "https://example.com/terms")) {
            click(paywall, link)
            val browser = shadowOf(paywall).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, browser.action)
            assertEquals(address, browser.dataString)
        }
    }

    @Test
    fun closeOpensTheMainScreenInTheFreeTier() {
        val paywall = paywall()
        // Closing without buying still opens the main screen, where row 1 stays locked and tapping
        // it leads back to the paywall.
        click(paywall, R.id.xrestViewPofagm)
        val main = start<Clamber>(shadowOf(paywall).nextStartedActivity)
        waitFor { rows(main, R.id.listMods).size == 4 }
        rows(main, R.id.listMods)[1].performClick()
        assertEquals(FunnyVideoAndClick::class.java.name, started(main))
        assertFalse(App.appBillBoolean)
    }

    @Test
    fun anotherIdOrAPendingPurchaseUnlocksNothing() {
        // Neither counts: the first has another SKU, and the second is the right SKU but still
        // PENDING.
        val notOurs = mutableListOf(
            Purchase("another", Purchase.PurchaseState.PURCHASED, "a"),
            Purchase("kriviyrih", Purchase.PurchaseState.PENDING, "b")
        )
        BillingClient.heldPurchases.addAll(notOurs)
        val paywall = paywall()
        paywall.onPurchasesUpdated(BillingResult(BillingClient.BillingResponseCode.OK), notOurs)
        // Runs every posted callback, so a start that was wrongly triggered would show up below.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(started(paywall))
        assertFalse(App.appBillBoolean)
    }
}
