/*
 * Releases a coroutine semaphore while discarding any exception, such as one from releasing more
 * permits than were acquired.
 */
package com.jalnovo.sdk.internal.telemetry

import kotlinx.coroutines.sync.Semaphore

internal fun Semaphore.safeRelease() {
    runCatching { release() }
}
