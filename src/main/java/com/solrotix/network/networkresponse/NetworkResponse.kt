/*
 * Sealed result type, so when-branches over its same-package implementations are exhaustive.
 */
package com.solrotix.network.networkresponse

sealed interface NetworkResponse<out T>
