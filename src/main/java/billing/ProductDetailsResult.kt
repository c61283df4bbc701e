package billing

/**
 * The product list is non-null, unlike the history record list.
 */
data class ProductDetailsResult(
    val billingResult: BillingResult,
    val productDetailsList: ArrayList<out ProductDetails>
)
