/*
 * Two outcomes of a payment recovery check: no action, or recovered.
 */
package com.jalvivik.iap

enum class PaymentRecoveryMessageCheckResult {
    NO_ACTION_MADE,
    RECOVERED,
}
