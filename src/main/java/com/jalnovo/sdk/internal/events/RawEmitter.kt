/*
 * Delivers each event unchanged to every registered handler, logging and skipping any handler that
 * throws.
 */
package com.jalnovo.sdk.internal.events

import com.jalnovo.sdk.internal.logging.StaticLogger

internal class RawEmitter<PayloadType>: DefaultEventEmitter<PayloadType, PayloadType>() {

    @Synchronized fun emit(event: PayloadType) {
        // A copy, so handlers may register or unregister while delivery is in progress.
        for (handler in listeners.toList()) {
            try {
                handler(event)
            }
            catch (e: Throwable) {
                StaticLogger.log(this, "unable to deliver ${event!!::class.simpleName}", e)
            }
        }
    }
}
