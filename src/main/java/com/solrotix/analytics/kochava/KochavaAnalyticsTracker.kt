/*
 * Forwards selected analytics events to the Kochava SDK's Tracker and configures that SDK lazily,
 * the first time an event calls for it while tracking is enabled. An app launch only configures
 * the SDK. A tile click is only remembered. A paywall view or a purchase success configures the
 * SDK if needed and then sends an event. The remembered tile click supplies the placement value of
 * each later purchase event.
 */
package com.solrotix.analytics.kochava

import android.content.Context
import com.solrotix.analytics.commerce.PaywallStateEventData
import com.solrotix.analytics.commerce.PaywallViewedAnalyticsEventData
import com.solrotix.analytics.core.AnalyticsTracker
import com.solrotix.analytics.core.AnalyticsTrackingData
import com.solrotix.analytics.event.app.AppLaunchAnalyticsEventData
import com.solrotix.analytics.event.content.TileClickAnalyticsEventData
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.kochava.base.Tracker

class KochavaAnalyticsTracker(
    private val context: Context,
    private val enabled: () -> Boolean,
    private val appGuid: () -> String
) : AnalyticsTracker, Loggable {

    /**
     * Holds the latest tile click. It is overwritten by each new click and never cleared, so a
     * purchase reports the most recent earlier click, or an empty placement if there was none.
     */
    private var tileClickAnalyticsEventData: TileClickAnalyticsEventData? = null

    /**
     * Synchronized so two threads cannot both pass the isConfigured check and configure the SDK
     * twice.
     */
    @Synchronized
    private fun configure() {
        // enabled() and appGuid() are read at call time, so if tracking is turned on later, a
        // later event can still configure the SDK.
        if (!Tracker.isConfigured() && enabled()) {
            val loggingTag = loggingTag
            if (isLoggableBuildType()) {
                println(LogLevel.DEBUG, loggingTag, "Configuring Kochava SDK")
            }
            Tracker.configure(Tracker.Configuration(context).setAppGuid(appGuid()))
        }
    }

    override fun handleEvent(analyticsTrackingData: AnalyticsTrackingData) {
        when (val eventData = analyticsTrackingData.eventData) {
            AppLaunchAnalyticsEventData -> configure()
            is TileClickAnalyticsEventData -> tileClickAnalyticsEventData = eventData
            is PaywallViewedAnalyticsEventData -> {
                configure()
                // Checked again because configure() does nothing while tracking is disabled, and
                // in that case no event may be sent.
                if (Tracker.isConfigured() && enabled()) {
                    Tracker.sendEvent(
                        Tracker.Event(PAYWALL_VIEWED_EVENT)
                            .addCustom(SKU_KEY, eventData.sku)
                    )
                }
            }
            is PaywallStateEventData.PurchaseSuccessEventData -> {
                configure()
                if (Tracker.isConfigured() && enabled()) {
                    // Maps the purchase type to an event name: "ppv" becomes Purchase_PPV,
                    // "ppvBundle" becomes Purchase_Bundle, and any other value, including an
                    // unknown one, becomes DidCompleteIAP.
                    val event =     when (eventData.type) {
                        "ppv" -> PPV_PURCHASE_EVENT
                        "ppvBundle" -> BUNDLE_PURCHASE_EVENT
                        else -> IAP_PURCHASE_EVENT
                    }.run {
                        Tracker.Event(this)
                            .addCustom(SKU_KEY, eventData.sku)
                            .addCustom(PRICE_KEY, eventData.price)
                            .addCustom(NAV_METHOD_KEY, eventData.navMethod ?: "")
                            .addCustom(PLACEMENT_KEY, tileClickAnalyticsEventData.formatPlacementValue)
                    }
                    Tracker.sendEvent(event)
                }
            }
            else -> Unit
        }
    }

    private companion object {
        private const val PAYWALL_VIEWED_EVENT = "ViewedPaywall"
        private const val PPV_PURCHASE_EVENT = "Purchase_PPV"
        private const val BUNDLE_PURCHASE_EVENT = "Purchase_Bundle"
        private const val IAP_PURCHASE_EVENT = "DidCompleteIAP"
        private const val SKU_KEY = "SKU_KEY"
        private const val PRICE_KEY = "price"
        private const val NAV_METHOD_KEY = "navMethod"
        private const val PLACEMENT_KEY = "placement"
    }
}

/**
 * Builds "page:rowN:rowName:slotM"; for example pageName "Home", rowPosition 2, rowName null and
 * tilePosition 5 give "Home:row2::slot5". A null receiver gives "".
 */
internal val TileClickAnalyticsEventData?.formatPlacementValue: String
    get() = this?.run { "${pageName.orEmpty()}:row$rowPosition:${rowName.orEmpty()}:slot$tilePosition" }
        .orEmpty()
