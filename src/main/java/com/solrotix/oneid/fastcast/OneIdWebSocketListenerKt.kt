@file:JvmName("OneIdWebSocketListenerKt")

package com.solrotix.oneid.fastcast

import io.reactivex.subjects.SingleSubject

// Emits the error only if the subject has not already completed with a value or an error.
internal fun <T> SingleSubject<T>.tryOnError(throwable: Throwable) {
    // Both states are checked so late close or failure callbacks add no second error.
    if (!this.hasValue() && !this.hasThrowable()) {
        this.onError(throwable)
    }
}
