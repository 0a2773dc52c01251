/*
 * Declares the consent checks that gate each analytics vendor, plus helpers that add the consent
 * mode to URLs and web views, and the app config.
 */
package com.solrotix.watchespn.sdk

import android.webkit.WebView
import com.solrotix.analytics.app.configurator.AppConfigProvider

interface DataPrivacyComplianceProvider {
    /**
     * Utilities for data privacy compliance
     */
    fun injectConsentScriptToWebView(view: WebView)
    fun hasConvivaConsent(): Boolean
    fun hasAdobeConsent(): Boolean
    fun hasNielsenConsent(): Boolean
    fun appendConsentModeToUrl(url: String): String
    fun hasConsentModeQueryParam(url: String): Boolean
    
    /**
     * Provides the app config
     */
    fun provideConfigProvider(): AppConfigProvider
}
