/*
 * Redeems store purchases with the service through purchaseApi and reports each outcome to a
 * single RedemptionListener. activatePurchases caches the receipt, redeems it and clears the cache
 * unless access is temporary. restoreFromTempAccess redeems the cached receipt again, and
 * restorePurchases sends all non-null purchases in one restore call. Every chain runs on the io
 * scheduler with no observeOn, so listener callbacks arrive on a background thread, and all chains
 * share one CompositeDisposable, so stop cancels them together.
 */
package com.fentatia.paywall.redemption

import com.fentatia.paywall.purchase.RedemptionListener
import com.jalvivik.iap.IapResult
import com.jalnovo.iap.BaseIAPPurchase
import com.solrotix.dss.purchase.PurchaseApi
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Redeems store purchases with the service through [purchaseApi]. The receipt of a purchase is
 * cached before it is sent and dropped once the service grants lasting (not temporary) access, so
 * a redemption that ended in temporary access can be tried again with [restoreFromTempAccess].
 * Access comes only from the service's answer.
 */
class CalvetraRedemptionDelegate(
    private val purchaseApi: PurchaseApi,
    private val receiptCache: ReceiptCache
) : RedemptionDelegate {

    /**
     * The listener is read when a chain finishes, so one set after a call still hears its result;
     * with none set, results are dropped.
     */
    private var listener: RedemptionListener? = null
    private val disposables = CompositeDisposable()

    override fun setRedemptionListener(redemptionListener: RedemptionListener) {
        listener = redemptionListener
    }

    override fun stop() {
        // clear disposes the running chains but keeps the container usable, so later calls still
        // work.
        disposables.clear()
    }

    override fun activatePurchases(result: IapResult, purchase: BaseIAPPurchase) {
        // andThen subscribes to redeem only after the receipt is saved; if saving fails, redeem
        // never runs and the error goes to onRedemptionError.
        disposables.add(
            receiptCache.storeReceipt(result, purchase)
                .andThen(purchaseApi.redeem(result, purchase))
                .flatMap { accessStatus ->
                    if (accessStatus.isTemporary) {
                        // Temporary access keeps the receipt cached so restoreFromTempAccess can
                        // redeem it again.
                        Single.just(accessStatus)
                    } else {
                        // The status is passed on only once the clear completes; a failed clear
                        // ends the chain in onRedemptionError.
                        receiptCache.clearReceipt().toSingleDefault(accessStatus)
                    }
                }
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { accessStatus -> listener?.onRedemptionComplete(accessStatus, purchase) },
                    { error -> listener?.onRedemptionError(error, result, purchase) }
                )
        )
    }

    override fun restoreFromTempAccess() {
        // An empty cache becomes a NoSuchElementException, reported through onRestoreError with
        // fromTempAccess true.
        disposables.add(
            receiptCache.retrieveReceipt()
                .switchIfEmpty(Single.error(NoSuchElementException("No receipt is cached")))
                .flatMap { receipt -> purchaseApi.redeem(receipt.result, receipt.purchase) }
                .flatMap { accessStatus ->
                    if (accessStatus.isTemporary) {
                        Single.just(accessStatus)
                    } else {
                        receiptCache.clearReceipt().toSingleDefault(accessStatus)
                    }
                }
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { accessStatus -> listener?.onRestoreComplete(accessStatus, true) },
                    { error -> listener?.onRestoreError(error, true) }
                )
        )
    }

    override fun restorePurchases(calvetraIAPResult: IapResult, map: Map<String, BaseIAPPurchase?>) {
        // filterValues drops the null entries, so the cast holds; for example, {a=p, b=null} sends
        // only {a=p}.
        @Suppress("UNCHECKED_CAST")
        val purchases = map.filterValues { it != null } as Map<String, BaseIAPPurchase>
        disposables.add(
            purchaseApi.restore(calvetraIAPResult, purchases)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { accessStatus -> listener?.onRestoreComplete(accessStatus, false) },
                    { error -> listener?.onRestoreError(error, false) }
                )
        )
    }
}
