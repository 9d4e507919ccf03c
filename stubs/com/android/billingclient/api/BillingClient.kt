// Stand-in for Google Play Billing's client, which is not served here and whose store is not rebuilt: it answers
// as a store where nothing was bought. Only the members this app calls; replies come on the main thread.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(private val purchasesUpdatedListener: PurchasesUpdatedListener?) {

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
    }

    object SkuType {
        const val SUBS = "subs"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun enablePendingPurchases() = this

        fun build() = BillingClient(listener)
    }

    private val mainThread = Handler(Looper.getMainLooper())

    fun startConnection(listener: BillingClientStateListener) {
        mainThread.post { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK)) }
    }

    fun endConnection() {}

    fun queryPurchases(skuType: String) =
        Purchase.PurchasesResult(BillingResult(BillingResponseCode.OK), heldPurchases.toList())

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        val found = catalogue.filter { it.sku in params.skusList }
        mainThread.post { listener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK), found) }
    }

    // Nobody pays in this stand-in: every purchase flow ends as cancelled by the user.
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        mainThread.post {
            purchasesUpdatedListener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
        }
        return BillingResult(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        mainThread.post { listener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK)) }
    }

    companion object {
        // What the store holds for this user: empty, as nothing was bought.
        val heldPurchases: MutableList<Purchase> = mutableListOf()

        private val catalogue = listOf(SkuDetails("kriviyrih", "$4.99"))

        fun newBuilder(context: Context) = Builder()
    }
}
