/*
 * Once the billing connection finishes setup, checks active subscriptions and raises the global
 * App.appBillBoolean flag when a matching one is purchased; Funk reads that flag later to choose
 * where to navigate.
 */
package belsalor.cmecme.mod.ui.splash

import com.android.billingclient.api.BillingClient

import belsalor.cmecme.mod.app.utils.App

class BillingStateListener(private val billingClient: BillingClient) : com.android.billingclient.api.BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: com.android.billingclient.api.BillingResult) {
        // Any response other than OK leaves the flag untouched.
        if (billingResult.responseCode == com.android.billingclient.api.BillingClient.BillingResponseCode.OK) {
            val queryPurchase = billingClient.queryPurchases(com.android.billingclient.api.BillingClient.SkuType.SUBS)
            val queryPurchases: List<com.android.billingclient.api.Purchase>? = queryPurchase.purchasesList
            if (queryPurchases != null) {
                for (purchase in queryPurchases) {
                    // Both the fixed SKU and the PURCHASED state must match, so pending purchases
                    // do not count; the flag is only ever set to true here.
                    if (purchase.sku == "kriviyrih" &&
                        purchase.purchaseState == com.android.billingclient.api.Purchase.PurchaseState.PURCHASED) {
                        App.appBillBoolean = true
                    }
                }
            }
        }
    }
    /**
     * A disconnect triggers no reconnect, so the flag keeps whatever value it last had.
     */
    override fun onBillingServiceDisconnected() {
        // blank
    }
}
