/*
 * Holds an email address and device name as the body for email recovery.
 */
package com.solrotix.oneid.model

data class OneIdEmailRecoveryBody(
    private val emailAddress: String,
    private val deviceName: String,
)
