/*
 * Splash screen that starts database seeding and a billing connection, then animates a progress
 * bar for a randomized time before opening one of two screens. onCreate sets up the view, asks the
 * view model to seed data, connects the billing client and schedules navigation. When the timer
 * fires, go reads App.appBillBoolean to choose the destination, and the splash finishes itself.
 */
package belsalor.cmecme.mod.ui.splash

import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.animation.DecelerateInterpolator

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

import belsalor.cmecme.mod.app.utils.App
import belsalor.cmecme.mod.app.utils.AppConstVAlues
import belsalor.cmecme.mod.databinding.SplashLoadBinding
import belsalor.cmecme.mod.ui.splash.popfragmento.FunnyVideoAndClick
import belsalor.cmecme.mod.ui.userui.Clamber

class Funk : AppCompatActivity(), PurchasesUpdatedListener {
    private lateinit var cnuBillClin: BillingClient
    private lateinit var binding: SplashLoadBinding
    private var zalpomenkeu83 = false
    /**
     * nextInt(2902) yields 0 to 2901, so the extra delay is 99 to 3000 ms.
     */
    private var randomDelay = java.util.Random().nextInt(2902) + 99
    private val slowerMechanism: TimeInterpolator = DecelerateInterpolator(1.0f)
    /**
     * The handler is created during activity construction, so its callbacks run on the main
     * thread, where startActivity is called.
     */
    private val navigationHandler = Handler()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SplashLoadBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewModelProvider(this)[BlackPants::class.java].initDbFromAssets()
        cnuBillClin = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build()
        startBillungConnetction(cnuBillClin)
        navigateAfterDelay()
    }
    private fun startBillungConnetction(billingClient: BillingClient) {
        billingClient.startConnection(BillingStateListener(billingClient))
    }
    private fun go() {
        val appBillBoolean: Boolean = App.appBillBoolean
        // The flag is read only when the timer fires, so its value at that moment decides the
        // route.
        when (appBillBoolean) {
            true -> openApp()
            false -> zovemMishany()
        }
    }
    private fun openApp() {
        startActivity(Intent(this, Clamber::class.java))
        finish()
    }
    private fun zovemMishany() {
        val intent = Intent(this, FunnyVideoAndClick::class.java)
        startActivity(intent)
        finish()
    }
    private fun navigateAfterDelay() {
        val animator = ObjectAnimator.ofInt(binding.progressBar, "progress", 0, 100)
        animator.interpolator = slowerMechanism
        // This matches the postDelayed time below, so the bar fills just as navigation starts.
        animator.duration = AppConstVAlues.DELAYED_SPLASH + randomDelay.toLong()
        animator.start()
        // Set a handler to trigger the navigation after the delay
        navigationHandler.postDelayed({ go() }, AppConstVAlues.DELAYED_SPLASH + randomDelay.toLong())
    }
    override fun onDestroy() {
        // Dropping the pending go() call keeps a destroyed splash from launching the next screen.
        navigationHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // blank
    }
}
