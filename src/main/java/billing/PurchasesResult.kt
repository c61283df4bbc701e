package billing

/**
 * purchasesList is a non-null, read-only List, not an ArrayList.
 */
data class PurchasesResult(
    val billingResult: BillingResult,
    val purchasesList: List<Purchase>
)
