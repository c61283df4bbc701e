package billing

/** Stand-in for Play Billing (not served here): the listener of a consume call. */
interface ResultListener {
    fun onConsumeResponse(billingResult: BillingResult?, purchaseToken: String?)
}
