package com.solrotix.androidtv.ui.navigation

import android.content.Context
import android.content.Intent

/**
 * Defines intent creation functions for common targets.
 */
interface NavigationUtils {
    fun startLoginGuidanceActivity(context: Context)
    fun buildAffiliateLoginIntent(context: Context): Intent
    /**
     * initialTab defaults to null, so Kotlin callers may leave it out.
     */
    fun buildPageControllerIntent(context: Context, initialTab: String? = null): Intent
    fun buildStreamPickerIntent(context: Context): Intent
}
