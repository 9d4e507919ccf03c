// Stand-in for Google Play Billing's data types and listeners (see BillingClient.kt): only the members this app calls.
package com.android.billingclient.api

class BillingResult(val responseCode: Int)

class SkuDetails(val sku: String, val price: String)

/**
 * Built here straight from SKU, state and token, whereas Play Billing builds a Purchase from its
 * JSON and signature.
 */
class Purchase(val sku: String, val purchaseState: Int, val purchaseToken: String) {

    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }

    class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>?)
}

class SkuDetailsParams(val skusList: List<String>) {
    /**
     * setType drops its argument here, while Play Billing's builder keeps it for the query.
     */
    class Builder {
        private var skusList: List<String> = emptyList()

        // The catalogue holds subscriptions alone.
        fun setType(type: String) = this

        fun setSkusList(skus: List<String>) = apply { skusList = skus }

        fun build() = SkuDetailsParams(skusList)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams(val skuDetails: SkuDetails?) {
    class Builder {
        private var skuDetails: SkuDetails? = null

        fun setSkuDetails(details: SkuDetails) = apply { skuDetails = details }

        fun build() = BillingFlowParams(skuDetails)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams(val purchaseToken: String?) {
    class Builder {
        private var purchaseToken: String? = null

        fun setPurchaseToken(token: String) = apply { purchaseToken = token }

        fun build() = AcknowledgePurchaseParams(purchaseToken)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)

    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}
