/*
 * Bundles four coroutine dispatchers, one per kind of work, into a single value.
 */
package com.solrotix.coroutines

import kotlinx.coroutines.CoroutineDispatcher

data class AppCoroutineDispatchers(
	val io: CoroutineDispatcher,
	val default: CoroutineDispatcher,
	val unconfined: CoroutineDispatcher,
	val main: CoroutineDispatcher
)
