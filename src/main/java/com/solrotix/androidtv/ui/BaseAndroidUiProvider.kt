/*
 * Declares activity-scoped UI services: monitoring setup, rounded view backgrounds, deep-link
 * handling and page reporting.
 */
package com.solrotix.androidtv.ui

import android.view.View

/**
 * Provides Activity-scope common Android functionality.
 */
interface BaseAndroidUiProvider {
    fun enableNewRelic()
    fun setRoundedRectBackground(view: View, color: Int)
    fun handleDeeplink(deeplink: String)
    fun displayPage(page: String)
}
