package com.norribex.admodule.manager

import android.app.Activity
import android.content.Context
import billing.BillingClient
import billing.BillingResult

/** The app's billing: connects the Play Billing client and keeps the VIP flag to what the user owns. */
class PurchaseManager {
    var billingClient: BillingClient? = null
        private set

    /** Connects a billing client (once) and answers the connection's result. */
    fun connect(context: Context): BillingResult? {
        var result: BillingResult? = null
        val client = billingClient ?: BillingClient(context.applicationContext).also { billingClient = it }
        client.startConnection { result = it }
        return result
    }

    /** Connects, then makes the user VIP exactly when they own a purchase. */
    fun initBilling(activity: Activity) {
        connect(activity)
        val owned = billingClient?.queryPurchases().orEmpty()
        CemAdManager.getInstance().setIsVip(owned.isNotEmpty())
    }
}
