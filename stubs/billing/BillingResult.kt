package billing

/**
 * Stand-in for Play Billing (not served here; its classes are in package `billing` in this app):
 * the answer of a billing call, a response code and a message.
 */
class BillingResult(val responseCode: Int, val debugMessage: String) {
    override fun toString() = "BillingResult(responseCode=$responseCode, debugMessage=$debugMessage)"
}
