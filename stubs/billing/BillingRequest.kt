package billing

/** Stand-in for Play Billing (not served here): the parameters of a consume call, the purchase's token. */
class BillingRequest(val purchaseToken: String)
