/*
 * Pairs a billing outcome with the consumed purchase's token, which may be null.
 */
package billing

data class ConsumeResult(
    val billingResult: BillingResult,
    val purchaseToken: String?
)
