package com.jalnovo.sdk.purchase

/**
 * The body of a request that claims store receipts with the purchase service; each store's
 * receipts have their own form.
 */
abstract class ReceiptClaimBody
