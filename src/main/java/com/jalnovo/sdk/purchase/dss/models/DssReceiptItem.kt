package com.jalnovo.sdk.purchase.dss.models

/**
 * One store receipt inside a [DssReceiptClaimBody]; each store's receipts have their own fields.
 */
abstract class DssReceiptItem
