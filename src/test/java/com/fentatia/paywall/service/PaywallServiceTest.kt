/*
 * Drives PaywallService directly through its store callbacks, with fake purchase and redemption
 * delegates that only count calls, then reads the latest ServiceEvent. The tests cover a restore
 * asked for before setup, a purchase in flight blocking a second one until its result arrives, an
 * empty product answer, and failed restore and purchase results that redeem nothing. Result codes
 * are passed as plain integers, and the tests use 0 for the successful results.
 */
package com.fentatia.paywall.service

import android.app.Activity
import android.app.Application
import android.content.Intent
import com.fentatia.paywall.dagger.PaywallComponent
import com.fentatia.paywall.dagger.PurchaseTokenProvider
import com.fentatia.paywall.purchase.PurchaseDelegate
import com.fentatia.paywall.purchase.RedemptionListener
import com.fentatia.paywall.redemption.RedemptionDelegate
import com.jalvivik.iap.IapListener
import com.jalvivik.iap.IapProduct
import com.jalvivik.iap.IapResult
import com.jalvivik.iap.Market
import com.jalvivik.iap.ProrationMode
import com.jalnovo.iap.BaseIAPPurchase
import com.jalnovo.iap.IapProductType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaywallServiceTest {

    /** Counts the calls the service makes on the store. */
    private class CountingDelegate : PurchaseDelegate {
        var purchases = 0
        var restores = 0
        /**
         * Each queryProducts call appends its SKU list, so tests can assert both how many queries
         * ran and with which SKUs.
         */
        val queried = mutableListOf<List<String>>()
        override fun setup(activity: Activity, base64Key: String?, listener: IapListener) {}
        override fun queryProducts(skus: List<String>) { queried += skus }
        override fun purchase(product: IapProduct) { purchases++ }
        override fun switchPlan(product: IapProduct, oldSku: String, purchaseToken: String, prorationMode: ProrationMode) {}
        override fun restorePurchases() { restores++ }
        override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
        override fun acknowledgePurchase(purchase: BaseIAPPurchase) {}
        override fun consumePurchase(purchase: BaseIAPPurchase) {}
        override fun cleanUp() {}
    }

    private class NoRedemption : RedemptionDelegate {
        /**
         * Both redemption paths increment this one counter, so zero means neither activation nor
         * restore redemption ran.
         */
        var redeemed = 0
        override fun setRedemptionListener(redemptionListener: RedemptionListener) {}
        override fun stop() {}
        override fun activatePurchases(result: IapResult, purchase: BaseIAPPurchase) { redeemed++ }
        override fun restoreFromTempAccess() {}
        override fun restorePurchases(calvetraIAPResult: IapResult, map: Map<String, BaseIAPPurchase?>) { redeemed++ }
    }

    private val component = object : PaywallComponent {
        // marketFactory throws when read, so a test fails if the service reaches for it.
        override val marketFactory: Market.Factory get() = throw UnsupportedOperationException()
        override val vendorSkuJsonKey = "skuAmazon"
        override val purchaseTokenProvider = object : PurchaseTokenProvider {
            override fun purchaseToken(purchase: BaseIAPPurchase): String? = null
        }
        override fun purchaseClass(): Class<out BaseIAPPurchase> = BaseIAPPurchase::class.java
    }

    private val delegate = CountingDelegate()
    private val redemption = NoRedemption()
    private val service = PaywallService(
        Robolectric.buildActivity(Activity::class.java).get(), null, component, delegate, redemption, null
    )
    /**
     * A subscription product whose SKU matches the one queried and mapped in the tests below.
     */
    private val product = IapProduct(IapProductType.SUBSCRIPTION, "$9.99", "Monthly", null, "sku.monthly")

    @Test
    fun restoreAskedBeforeSetupRunsOnceWhenTheStoreConnects() {
        // A restore asked for before setup makes no store call yet.
        service.restore()
        assertEquals(0, delegate.restores)

        // Two setup results arrive; the held restore must run once in all, not once per result.
        service.onIabSetupFinished(IapResult(0, "ok"))
        service.onIabSetupFinished(IapResult(0, "ok again"))

        assertEquals(1, delegate.restores)
        // The latest event after setup is MarketConnected.
        assertTrue(service.serviceEvents.value is ServiceEvent.MarketConnected)
    }

    @Test
    fun aCancelledPurchaseFreesTheServiceForTheNextOne() {
        service.onIabSetupFinished(IapResult(0, "ok"))
        // The second purchase, made while the first is pending, is expected to be dropped, so the
        // store sees one.
        service.purchase(product)
        service.purchase(product)
        assertEquals(1, delegate.purchases)

        // Code 9 is expected to map to Cancelled and to clear the pending purchase, as the third
        // purchase reaching the store shows.
        service.onPurchasesCompleted(IapResult(9, "user cancelled"), null)
        assertTrue(service.serviceEvents.value is ServiceEvent.Cancelled)

        service.purchase(product)
        assertEquals(2, delegate.purchases)
    }

    @Test
    fun anEmptyProductAnswerIsReportedAsAFailedQuery() {
        service.onIabSetupFinished(IapResult(0, "ok"))
        service.queryProducts(listOf("sku.monthly"))
        assertEquals(listOf(listOf("sku.monthly")), delegate.queried)

        // A success code with an empty product map still counts as a failed query.
        service.onQueryProductsFinished(IapResult(0, "ok"), emptyMap(), "request-1")

        assertTrue(service.serviceEvents.value is ServiceEvent.QueryProductsFailed)
    }

    @Test
    fun anUnpaidStoreShowsTheOfferButRestoresAndRedeemsNothing() {
        service.onIabSetupFinished(IapResult(0, "ok"))
        service.onQueryProductsFinished(IapResult(0, "ok"), mapOf("sku.monthly" to product), "request-1")
        // ProductsRetrieved exposes the products keyed by SKU.
        assertEquals(product, (service.serviceEvents.value as ServiceEvent.ProductsRetrieved).availableProducts?.get("sku.monthly"))

        service.restore()
        // A restore that finds no purchases yields RestoreErrorEvent rather than a success.
        service.onQueryPurchasesFinished(IapResult(0, "ok"), emptyMap())
        assertTrue(service.serviceEvents.value is ServiceEvent.RestoreErrorEvent)

        service.purchase(product)
        // A failed purchase result must not reach redemption, which stays at zero.
        service.onPurchasesCompleted(IapResult(7, "not purchased"), null)
        assertTrue(service.serviceEvents.value is ServiceEvent.PurchaseErrorEvent)
        assertEquals(0, redemption.redeemed)

        service.purchase(product)
        // Two purchases reach the store, one before the failure and one after it, so the failure
        // also freed the service.
        assertEquals(2, delegate.purchases)
    }
}
