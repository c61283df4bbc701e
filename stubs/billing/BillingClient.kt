package billing

import android.content.Context

/**
 * Stand-in for Play Billing's client (not served here). There is no store: the user owns nothing,
 * so nothing was bought and consuming any purchase answers ITEM_NOT_OWNED.
 */
class BillingClient(val context: Context) {
    var isReady = false
        private set

    fun startConnection(onConnected: (BillingResult) -> Unit) {
        isReady = true
        onConnected(BillingResult(BillingResponseCode.OK, ""))
    }

    /** The purchases the user owns: none. */
    fun queryPurchases(): List<String> = emptyList()

    fun consume(request: BillingRequest, listener: ResultListener) {
        listener.onConsumeResponse(
            BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "No purchase with token ${request.purchaseToken} is owned"),
            request.purchaseToken
        )
    }
}
