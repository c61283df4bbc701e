package billing

/** Stand-in for Play Billing (not served here): the response codes it answers with. */
object BillingResponseCode {
    const val OK = 0
    const val ITEM_NOT_OWNED = 8
}
