/*
 * Runs a suspending block and wraps its value or thrown error in a Result, but rethrows
 * cancellation so it still propagates.
 */
package com.solrotix.coroutines

import java.util.concurrent.CancellationException

suspend fun <T> suspendRunCatching(block: suspend () -> T): Result<T> =
	try {
		Result.success(block())
	} catch (e: CancellationException) {
		// cancellation should not be caught
		throw e
	} catch (e: Throwable) {
		Result.failure(e)
	}
