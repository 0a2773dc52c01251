package com.jalvivik.iap

import timber.log.Timber

/**
 * Logging for the in-app purchase code. Messages are built lazily, only when a tree is planted.
 */
object IapLogger {
    private const val TAG = "IAP"

    fun v(message: () -> String) {
        if (Timber.treeCount > 0) Timber.tag(TAG).v(message())
    }

    fun d(message: () -> String) {
        if (Timber.treeCount > 0) Timber.tag(TAG).d(message())
    }

    fun i(message: () -> String) {
        if (Timber.treeCount > 0) Timber.tag(TAG).i(message())
    }

    fun w(message: () -> String) {
        if (Timber.treeCount > 0) Timber.tag(TAG).w(message())
    }

    fun e(throwable: Throwable? = null, message: () -> String) {
        if (Timber.treeCount > 0) Timber.tag(TAG).e(throwable, message())
    }
}
