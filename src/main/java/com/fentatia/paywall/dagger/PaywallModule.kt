/*
 * Wires the Amazon appstore into the paywall's Dagger graph: a market factory that builds
 * EspnAmazonMarket, the configuration key under which Amazon skus are named, and AmazonIAPPurchase
 * as the purchase type.
 */
package com.fentatia.paywall.dagger

import android.app.Activity
import androidx.activity.ComponentActivity
import com.fentatia.paywall.EspnAmazonMarket
import com.jalvivik.iap.IapListener
import com.jalvivik.iap.Market
import com.jalvivik.iap.MarketOptions
import com.jalvivik.iap.amazon.AmazonIAPPurchase
import com.jalnovo.iap.BaseIAPPurchase
import com.solrotix.dss.core.session.JalviVikSession
import dagger.Module
import dagger.Provides

/**
 * Supplies the Amazon appstore market to the paywall of [activity].
 */
@Module
class PaywallModule(private val activity: Activity, private val jalviVikSession: JalviVikSession) {

    @Provides
    fun providesMarketFactory(): Market.Factory = object : Market.Factory {
        // The market is built on the activity passed to create, which shadows the module's own
        // activity property.
        override fun create(activity: ComponentActivity, listener: IapListener, marketOptions: MarketOptions): Market =
            EspnAmazonMarket(activity, listener)
    }

    /** The paywall configuration names Amazon skus under this key. */
    @Provides
    fun providesVendorSkuJsonKey(): String = VENDOR_SKU_JSON_KEY

    companion object {
        const val VENDOR_SKU_JSON_KEY = "skuAmazon"

        /**
         * It sits in the companion with JvmStatic so Dagger can call it as a static method without
         * a module instance.
         */
        @Provides
        @JvmStatic
        fun providePurchaseType(): Class<out BaseIAPPurchase> = AmazonIAPPurchase::class.java
    }
}
