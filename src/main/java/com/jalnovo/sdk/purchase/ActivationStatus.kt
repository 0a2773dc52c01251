package com.jalnovo.sdk.purchase

/**
 * State of one purchase's activation on the account.
 */
enum class ActivationStatus {
    ACTIVE,
    PENDING,
    INACTIVE
}
