package com.jalnovo.sdk.purchase.dss

/**
 * A purchase could not be claimed: the store's result was not a success, or the purchase carries
 * nothing the service can claim it with.
 */
class DssClaimException(message: String?, cause: Throwable? = null) : Exception(message, cause)
