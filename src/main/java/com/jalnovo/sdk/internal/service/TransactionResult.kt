package com.jalnovo.sdk.internal.service

/**
 * A [result] together with the [transaction] it was obtained under, so that later steps log to
 * the same transaction.
 */
data class TransactionResult<out T>(
    val transaction: ServiceTransaction,
    val result: T
)
