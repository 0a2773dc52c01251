/*
 * Declares one suspending call that builds an Intent to open the paywall for optional package,
 * listing or airing content; it may return null.
 */
package com.solrotix.commerce.core

import android.content.Context
import android.content.Intent
import com.solrotix.data.page.model.Listing
import com.solrotix.data.packages.Package
import com.solrotix.watchespn.sdk.Airing

interface CommerceInteractor {
    suspend fun buildPaywallIntent(
        context: Context,
        promoPackage: Package? = null,
        listing: Listing? = null,
        airing: Airing? = null,
        navMethod: String,
        fromPicker: Boolean = false,
        returnIntent: Intent? = null
    ): Intent?
}
