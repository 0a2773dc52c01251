package com.jalvivik.iap

/**
 * The store's country (marketplace) code, or that the market cannot tell it.
 */
sealed class CountryCodeResult {
    data class CountryCodeReceived(val countryCode: String) : CountryCodeResult()

    object NotSupported : CountryCodeResult()
}
