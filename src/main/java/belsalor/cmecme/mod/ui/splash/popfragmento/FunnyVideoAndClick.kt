/*
 * Shows a paywall screen that loops a bundled promo video and, on start, connects to Google Play
 * Billing to check whether the "kriviyrih" subscription is already purchased. If it is, the
 * activity ends the billing connection, sets App.appBillBoolean and opens Clamber. Otherwise it
 * queries that subscription's details, writes the price into two text views and keeps the details
 * for the buy button. A completed purchase arrives in onPurchasesUpdated, is acknowledged, and
 * then takes the same route to Clamber. The close button opens Clamber without any purchase.
 */
package belsalor.cmecme.mod.ui.splash.popfragmento

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import belsalor.cmecme.mod.R
import belsalor.cmecme.mod.app.utils.App
import belsalor.cmecme.mod.databinding.PoppfraggBinding
import belsalor.cmecme.mod.ui.userui.Clamber

class FunnyVideoAndClick : AppCompatActivity(), PurchasesUpdatedListener {
    private lateinit var binding: PoppfraggBinding
    private lateinit var cnuBillClin: BillingClient
    /**
     * Non-null only after a successful details query that returned "kriviyrih"; the buy button
     * reads this to decide between the purchase flow and a toast.
     */
    private var subscriptionSkuDetails : SkuDetails? = null
    /**
     * Set to true once a PURCHASED "kriviyrih" subscription is found and never reset within this
     * instance.
     */
    private var zalpomenkeu83 : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PoppfraggBinding.inflate(layoutInflater)
        setContentView(binding.root)
        cnuBillClin = BillingClient.newBuilder(this)
            .setListener(this)
            .enablePendingPurchases().build()
        // Setup finishes asynchronously, so until zovemMishany stores the details the buy button
        // only shows the not-ready toast.
        startBillungConnetction(cnuBillClin)

        binding.xrestViewPofagm.setOnClickListener {
            startActivity(Intent(this, Clamber::class.java))
            finish()
        }
    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the click listeners and the video URI are set again each time
        // the activity returns to the foreground.
        setupViews()
        binding.myhomevideo.resume()
    }

    override fun onPause() {
        super.onPause()
        binding.myhomevideo.pause()
    }


    private fun startBillungConnetction(billingClient: BillingClient) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Any non-OK setup result leaves the screen unchanged, with no price shown and
                // subscriptionSkuDetails still null.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val result = billingClient.queryPurchases(BillingClient.SkuType.SUBS)

                    val purchasesList = result.purchasesList
                    purchasesList?.forEach { purchase ->
                        if (purchase.sku == "kriviyrih" &&
                            purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                        ) {
                            zalpomenkeu83 = true
                        }
                    }

                    // For example, a "kriviyrih" purchase in PENDING state does not set the flag,
                    // so the price query runs instead of navigating.
                    if (zalpomenkeu83 == false) {
                        zovemMishany()
                    } else {
                        conditionalNAvigToMAin()
                    }
                }
            }
            override fun onBillingServiceDisconnected() {}
        })
    }

    private fun conditionalNAvigToMAin() {
        // The billing client is not used again by this instance after this call, so the connection
        // is closed before leaving.
        cnuBillClin.endConnection()
        val intent = Intent(baseContext, Clamber::class.java)
        App.appBillBoolean = true
        startActivity(intent)
        finish()
    }

    private fun zovemMishany(){
        cnuBillClin.querySkuDetailsAsync(
            SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.SUBS)
                .setSkusList(mutableListOf("kriviyrih"))
                .build(),

            ) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
                skuDetailsList != null
            ) {
                for (skuDetails in skuDetailsList) {
                    // If the returned list lacks this SKU, the price text keeps its layout default
                    // and the buy button stays on the toast path.
                    if (skuDetails.sku == "kriviyrih") {
                        val price = skuDetails.price
                        showPrice(price)
                        subscriptionSkuDetails = skuDetails
                    }
                }

            }
        }
    }

    private fun setupViews() {
        setupClickListeners()
        setupVideo()
    }

    private fun setupVideo(){
        val myhomevideo = binding.myhomevideo
        // Builds an android.resource URI from the package name and the integer id of R.raw.promo.
        myhomevideo.setVideoURI(Uri.parse("android.resource://$packageName/${R.raw.promo}"))
        // Playback starts only once the video is prepared, and looping is then switched on.
        myhomevideo.setOnPreparedListener {
            it.start()
            it.isLooping = true
        }
    }

    private fun setupClickListeners() {
        binding.toPr.setOnClickListener {
            openUrl(R.string.lkdy6e3778d)
        }
        binding.toTr.setOnClickListener {
            openUrl(R.string.hdyye777c)
        }
        binding.buybuttn.setOnClickListener {
            onSubscribeClicked()
        }
    }

    override fun onPurchasesUpdated(p0: BillingResult, p1: MutableList<Purchase>?) {
        // The billing client calls this for flows started by launchBillingFlow, and this method
        // ignores any non-OK result.
        if (p0.responseCode == BillingClient.BillingResponseCode.OK && p1 != null) {
            for (purchase in p1) {
                if (purchase.sku=="kriviyrih" &&
                    purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                ) {
                    val accpk =
                        AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()

                    // Navigation waits for the acknowledgement callback, and a non-OK
                    // acknowledgement leaves the user on this screen.
                    cnuBillClin.acknowledgePurchase(accpk) { billingResult ->
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            conditionalNAvigToMAin()
                        }
                    }
                }
            }
        }
    }

    private fun onSubscribeClicked(){
        if (subscriptionSkuDetails != null) {
            cnuBillClin.launchBillingFlow(
                this,
                BillingFlowParams.newBuilder().setSkuDetails(subscriptionSkuDetails!!).build()
            )
        } else {
            showStoreNotReadyToast()
        }
    }

    fun showPrice(price: String) {
        // Both source strings contain the text of R.string.xnhhd7737d as a placeholder, and
        // replace swaps every occurrence of it for the formatted price.
        binding.rowtxt1.setText(
            (getString(R.string.nhfhnpddles)).replace(
                getString(R.string.xnhhd7737d),
                price
            )
        )
        binding.gifTxtVrer.setText(
            (getString(R.string._3_days_free_trial_n_then_29_99_week)).replace(
                getString(R.string.xnhhd7737d),
                price
            )
        )

    }

    private fun openUrl(urlStringId: Int) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uriFromStringRes(urlStringId)
        // FLAG_ACTIVITY_NEW_TASK launches the viewer as a new task rather than inside this
        // activity's task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    private fun showStoreNotReadyToast() {
        Toast.makeText(this, getString(R.string.getsttet), Toast.LENGTH_SHORT).show()
    }

    private fun uriFromStringRes(strId: Int): Uri {
        // The string resource must hold a full URL, because Uri.parse does not validate its input.
        return Uri.parse(getString(strId))
    }


}
