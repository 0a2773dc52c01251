/*
 * Exposes a settable marketplace and user id, plus a read-only purchase request id.
 */
package com.jalvivik.iap.amazon

interface AmazonInformationProvider {
    var marketplace: String?
    var userId: String?
    val purchaseRequestId: String?
}
