/*
 * Declares the ad manager contract for position discontinuities and teardown. It also holds a
 * Builder that collects construction settings through chained setters. build() checks the required
 * settings and returns an AdOverlayManager only when all of them are present; otherwise it returns
 * null, so callers must handle a null result.
 */
package com.solrotix.advertising.branelio

import android.content.Context
import android.view.ViewGroup
import androidx.media3.common.Player
import com.solrotix.advertising.AdEventListener

interface AdManager {
    class Builder(
        var context: Context? = null,
        var adView: ViewGroup? = null,
        var configurationUrl: String? = null,
        var analyticsUrl: String? = null,
        var adEventListener: AdEventListener? = null
    ) {
        fun context(context: Context): Builder = apply { this.context = context }
        fun adView(adView: ViewGroup): Builder = apply { this.adView = adView }
        fun configurationUrl(configurationUrl: String): Builder = apply { this.configurationUrl = configurationUrl }
        fun analyticsUrl(analyticsUrl: String): Builder = apply { this.analyticsUrl = analyticsUrl }
        fun adEventListener(adEventListener: AdEventListener): Builder = apply { this.adEventListener = adEventListener }

        fun build(): AdManager? {
            // Copying the var properties into locals lets the null checks smart-cast them to
            // non-null types.
            val context = context
            val adView = adView
            val configurationUrl = configurationUrl
            val analyticsUrl = analyticsUrl
            // Both URLs must be non-null and non-empty. adEventListener is not checked and may
            // reach AdOverlayManager as null.
            return if (context != null && adView != null && configurationUrl != null && configurationUrl.isNotEmpty() && analyticsUrl != null && analyticsUrl.isNotEmpty()) {
                AdOverlayManager(context, adView, configurationUrl, analyticsUrl, adEventListener)
            } else {
                null
            }
        }
    }

    fun onPositionDiscontinuity(newPosition: Player.PositionInfo, manifest: Any?)
    fun destroy()
}
