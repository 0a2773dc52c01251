package com.jalnovo.iap

/**
 * Kind of an in-app product: a subscription, a one-time entitlement, or one not known.
 */
enum class IapProductType {
    SUBSCRIPTION,
    ENTITLED,
    UNKNOWN
}
