package com.jalnovo.iap

/**
 * The app store a purchase was made in.
 */
enum class MarketType {
    GOOGLE,
    AMAZON
}
