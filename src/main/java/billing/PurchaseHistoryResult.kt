package billing

/**
 * The record list is nullable and is passed through as the callback received it.
 */
data class PurchaseHistoryResult(
    val billingResult: BillingResult,
    val purchaseHistoryRecordList: ArrayList<out PurchaseHistoryRecord>?
)
