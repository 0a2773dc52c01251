package com.jalnovo.sdk.purchase

/**
 * A claim of store receipts that the purchase extension redeems or restores; each store's
 * claims have their own form.
 */
interface ReceiptClaim
