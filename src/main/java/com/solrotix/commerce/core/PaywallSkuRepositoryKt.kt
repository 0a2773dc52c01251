/*
 * Wraps fetchSkus as an Rx Completable that discards the fetched set and completes even when the
 * fetch fails.
 */
@file:JvmName("PaywallSkuRepositoryKt")

package com.solrotix.commerce.core

import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable

fun PaywallSkuRepository.fetchSkusCompletable(): Completable {
    return rxCompletable { fetchSkus() }.onErrorComplete()
}
