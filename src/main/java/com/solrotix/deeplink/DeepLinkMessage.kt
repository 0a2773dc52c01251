package com.solrotix.deeplink

/**
 * A deep link the app received (from an intent or a pushed message), sent on the app's Bus to
 * whoever handles navigation.
 */
data class DeepLinkMessage(val deepLink: String)
