/*
 * Wraps a single email address as the body for the guest flow.
 */
package com.solrotix.oneid.model

data class OneIdGuestFlowBody(private val email: String)
