package app.billing

import android.app.Activity
import android.content.Context
import app.coroutine.newParentJob
import billing.BillingRequest
import billing.ConsumeResult
import billing.ProductDetailsResult
import billing.ResultCallbackAdapter
import callbacks.ScopeCallback
import channels.ChannelScope
import closers.CloseAction
import com.norribex.admodule.analytics.config.firebase.FirebaseRemoteImpl
import com.norribex.admodule.manager.PurchaseManager
import config.ActivateContinuation
import continuations.ResultStep
import executors.DirectRunner
import flows.PianoLoader
import handlers.CorruptionHandler
import listeners.TaskListener
import remoteconfig.FetchContinuation
import remoteconfig.FetchHandler

object BillingCoroutine {

    /** Fetches and activates the remote config, then waits until the scope is closed. */
    suspend fun configureSettings(scope: ChannelScope, impl: FirebaseRemoteImpl) {
        val config = FirebaseRemoteImpl.`_access$getRemoteConfig`(impl)
        val fetchHandler = config.fetchHandler
        val metadata = fetchHandler.metadata
        val defaultInterval = FetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL
        val minimumFetchInterval =
            metadata.preferences.getLong("minimum_fetch_interval_in_seconds", defaultInterval)
        // Copy the headers so that adding the fetch-type header does not change the handler's own
        // custom headers.
        val headers = HashMap(fetchHandler.customHeaders)
        headers["X-Firebase-RC-Fetch-Type"] = "BASE/1"
        val cachedTask = fetchHandler.fetchedCache.get()
        val fetchContinuation = FetchContinuation(fetchHandler, minimumFetchInterval, headers)
        val fetchTask = cachedTask.continueWithTask(fetchHandler.executor, fetchContinuation)
            .onSuccessTask(DirectRunner.INSTANCE, ResultStep(9))
        val activateContinuation = ActivateContinuation(config)
        // Activation runs only if the fetch chain succeeded. A failure at any step goes straight
        // to the failure listener.
        val activateTask = fetchTask.onSuccessTask(config.executor, activateContinuation)
        val successCallback = ScopeCallback(scope, 7)
        activateTask.addOnSuccessListener(TaskListener(successCallback, 7))
            .addOnFailureListener(TaskListener(scope, 8))
        val closeAction = CloseAction(scope, 7)
        // Suspends until the scope is closed. The task listeners above report into this same
        // scope.
        PianoLoader.awaitClosed(scope, closeAction)
    }

    /** Queries purchases; null when there is no billing client. */
    suspend fun queryPurchase(
        purchaseManager: PurchaseManager,
        r: CorruptionHandler
    ): ProductDetailsResult? {
        // Without a client the query is skipped, so callers must handle null as well as a result.
        val queryJob = purchaseManager.billingClient ?: return null
        val deferred = newParentJob()
        val resultCallback = CorruptionHandler(28, false)
        // The deferred is attached before the request starts, so the callback can complete it even
        // if it fires at once.
        resultCallback.payload = deferred
        queryJob.queryPurchases(r, resultCallback)
        // Suspends until the callback completes the deferred. The cast throws if any other type is
        // delivered.
        return deferred.awaitResult() as ProductDetailsResult
    }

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
        val deferred = newParentJob()
        val resultCallback = ResultCallbackAdapter()
        // The deferred must be set before consume starts so the callback has something to
        // complete.
        resultCallback.deferred = deferred
        queryJob.consume(r, resultCallback)
        return deferred.awaitResult() as ConsumeResult
    }
}
