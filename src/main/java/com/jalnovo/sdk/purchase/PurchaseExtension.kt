/*
 * Two operations turn a ReceiptClaim into an RxJava Single of AccessStatus.
 */
package com.jalnovo.sdk.purchase

import io.reactivex.Single

interface PurchaseExtension {
    fun redeem(claim: ReceiptClaim): Single<AccessStatus>
    fun restore(claim: ReceiptClaim): Single<AccessStatus>
}
