package billing

import kotlinx.coroutines.CompletableDeferred

// The holder's type depends on the role this instance is used in.
class ResultCallbackAdapter(
    var holder: Any? = null
) : ResultListener {


    /**
     * A null billingResult throws NullPointerException, and complete is never reached.
     */
    override fun onConsumeResponse(billingResult: BillingResult?, purchaseToken: String?) {
        (holder as CompletableDeferred<Any?>).complete(ConsumeResult(billingResult!!, purchaseToken))
    }
}
