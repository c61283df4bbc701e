/*
 * Suspend wrappers around a purchase manager. Connect and init pass straight through, while
 * consumption turns a callback into a coroutine result through a CompletableDeferred.
 */
package app.billing

import android.app.Activity
import android.content.Context
import billing.BillingRequest
import billing.ConsumeResult
import billing.ResultCallbackAdapter
import com.norribex.admodule.manager.PurchaseManager
import kotlinx.coroutines.CompletableDeferred

object BillingCoroutine {

    suspend fun connectClient(
        purchaseManager: PurchaseManager,
        context: Context
    ): Any? {
        return purchaseManager.connect(context)
    }

    suspend fun initBilling(purchaseManager: PurchaseManager, activity: Activity) {
        purchaseManager.initBilling(activity)
    }

    /** Consumes a purchase; null when there is no billing client. */
    suspend fun consumePurchase(
        purchaseManager: PurchaseManager,
        r: BillingRequest
    ): ConsumeResult? {
        val queryJob = purchaseManager.billingClient ?: return null
        val deferred = CompletableDeferred<Any?>()
        val resultCallback = ResultCallbackAdapter()
        // The holder is set before consume, so the deferred is already in place if the callback
        // fires during that call.
        resultCallback.holder = deferred
        queryJob.consume(r, resultCallback)
        // Suspends until the adapter completes the deferred; a null or other-typed value fails the
        // cast.
        return deferred.await() as ConsumeResult
    }
}
