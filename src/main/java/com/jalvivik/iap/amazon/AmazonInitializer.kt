/*
 * An androidx.startup initializer builds one wrapper around the Amazon PurchasingService, and that
 * wrapper sends each SDK callback on to listeners the app registers. Requests go straight to
 * PurchasingService, which hands back a RequestId at once. The answer arrives later through one of
 * the on...Response callbacks. Each callback copies the current listener set and calls its
 * listeners in order. If a listener throws, the exception is logged and rethrown, so later
 * listeners in that pass are skipped. The SDK mode getter reports a mode only in debuggable
 * builds.
 */
package com.jalvivik.iap.amazon

import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.startup.Initializer
import com.amazon.device.drm.LicensingService
import com.amazon.device.drm.model.AppstoreSDKModes
import com.amazon.device.iap.ModifySubscriptionListener
import com.amazon.device.iap.PurchasingListener
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.FulfillmentResult
import com.amazon.device.iap.model.ModifySubscriptionResponse
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.amazon.device.iap.model.RequestId
import com.amazon.device.iap.model.UserDataResponse
import com.jalvivik.iap.IapLogger

/**
 * Startup keeps the returned wrapper as the component value for this initializer.
 */
class AmazonInitializer : Initializer<PurchasingServiceWrapper> {

    override fun create(context: Context): PurchasingServiceWrapper {
        return RealPurchasingServiceWrapper(context)
    }

    /**
     * With no dependencies, this initializer can run before any other startup component.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    /**
     * Thin and direct wrapper around [PurchasingService] that forwards its callbacks to the
     * registered listeners.
     */
    class RealPurchasingServiceWrapper(private val context: Context) : PurchasingServiceWrapper, PurchasingListener, ModifySubscriptionListener {

        init {
            // The casts pick the matching registerListener overload, so this one object receives
            // both purchase callbacks and subscription-modification callbacks from the SDK.
            PurchasingService.registerListener(context, this as PurchasingListener)
            PurchasingService.registerListener(context, this as ModifySubscriptionListener)
        }

        // Keeps listeners in registration order.
        val listeners: MutableSet<PurchasingListener> = mutableSetOf()

        // Only onModifySubscriptionResponse reads this set; the purchase callbacks never notify
        // these listeners.
        private val modifySubscriptionListeners: MutableSet<ModifySubscriptionListener> = mutableSetOf()

        override val appStoreSdkMode: AppstoreSDKModes?
            get() {
                // The flag test parses as (flags and FLAG_DEBUGGABLE) != 0, so a release build
                // skips licensing entirely and reports null.
                return if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
                    // Testing
                    LicensingService.verifyLicense(context) { /* no-op */ }
                    // The SDK returns the mode as a string, which is matched against enum constant
                    // names; a null or unmatched string falls back to UNKNOWN.
                    LicensingService.getAppstoreSDKMode()
                        .let { sdkMode -> AppstoreSDKModes.values().find { it.name == sdkMode } }
                        ?: AppstoreSDKModes.UNKNOWN
                } else {
                    // Release
                    null
                }
            }

        // Register before making a request, or its asynchronous response will reach only the
        // listeners present when it arrives.
        override fun registerPurchasingListener(listener: PurchasingListener) {
            IapLogger.d { "Registering PurchasingListener: $listener" }
            listeners.add(listener)
        }

        override fun unregisterPurchasingListener(listener: PurchasingListener) {
            IapLogger.d { "Unregistering PurchasingListener: $listener" }
            // Removing a listener that was never added changes nothing.
            listeners.remove(listener)
        }

        override fun registerModifySubscriptionListener(listener: ModifySubscriptionListener) {
            IapLogger.d { "Registering ModifySubscriptionListener: $listener" }
            modifySubscriptionListeners.add(listener)
        }

        override fun unregisterModifySubscriptionListener(listener: ModifySubscriptionListener) {
            IapLogger.d { "Unregistering ModifySubscriptionListener: $listener" }
            modifySubscriptionListeners.remove(listener)
        }

        // The caller gets the id now and must match it against the id in the later
        // onUserDataResponse.
        override fun requestUserData(): RequestId = PurchasingService.getUserData().also {
            IapLogger.d { "requestUserData invoked requestId: $it" }
        }

        override fun requestProductData(skus: Set<String>): RequestId = PurchasingService.getProductData(skus).also {
            IapLogger.d { "requestProductData invoked skus: $skus requestId: $it" }
        }

        // The reset flag goes to the SDK unchanged; its answer arrives in
        // onPurchaseUpdatesResponse.
        override fun requestPurchaseUpdates(reset: Boolean): RequestId = PurchasingService.getPurchaseUpdates(reset).also {
            IapLogger.d { "requestPurchaseUpdates invoked reset: $reset requestId: $it" }
        }

        override fun purchase(sku: String): RequestId = PurchasingService.purchase(sku).also {
            IapLogger.d { "purchase invoked sku: $sku requestId: $it" }
        }

        // Unlike the request methods, this returns no RequestId, and it produces no callback here.
        override fun notifyFulfillment(receiptId: String, fulfilled: FulfillmentResult) {
            PurchasingService.notifyFulfillment(receiptId, fulfilled)
            IapLogger.d { "notifyFulfillment invoked" }
        }

        // The response is nullable, and a null is passed to every listener unchanged, so listeners
        // must handle null themselves.
        override fun onUserDataResponse(userDataResponse: UserDataResponse?) {
            IapLogger.d { "onUserDataResponse status: ${userDataResponse?.requestStatus}" }
            IapLogger.v { "onUserDataResponse: ${userDataResponse?.toJSON()}" }
            IapLogger.d { "activeListenerCount for onUserDataResponse: ${listeners.size}" }
            try {
                // Iterating a copy lets a listener unregister itself or others during dispatch
                // without a ConcurrentModificationException; such changes apply from the next
                // callback.
                listeners.toList().forEach { listener ->
                    listener.onUserDataResponse(userDataResponse)
                }
            } catch (e: Exception) {
                IapLogger.e(e) { "onUserDataResponse threw an exception" }
                // Rethrowing sends the failure back to the SDK thread that made the call, after
                // the remaining listeners have been skipped.
                throw e
            }
        }

        override fun onProductDataResponse(productDataResponse: ProductDataResponse?) {
            IapLogger.d { "onProductDataResponse status: ${productDataResponse?.requestStatus}" }
            IapLogger.v { "onProductDataResponse: ${productDataResponse?.toJSON()}" }
            IapLogger.d { "activeListenerCount for onProductDataResponse: ${listeners.size}" }
            try {
                // As in onUserDataResponse, this iterates a snapshot, so registration changes made
                // during delivery affect only later responses.
                listeners.toList().forEach { listener ->
                    listener.onProductDataResponse(productDataResponse)
                }
            } catch (e: Exception) {
                IapLogger.e(e) { "onProductDataResponse threw an exception" }
                throw e
            }
        }

        override fun onPurchaseResponse(purchaseResponse: PurchaseResponse?) {
            IapLogger.d { "onPurchaseResponse status: ${purchaseResponse?.requestStatus}" }
            IapLogger.v { "onPurchaseResponse: ${purchaseResponse?.toJSON()}" }
            IapLogger.d { "activeListenerCount for onPurchaseResponse: ${listeners.size}" }
            try {
                // Purchase results reach every registered PurchasingListener, not just the caller
                // that started the purchase; telling them apart relies on the RequestId.
                listeners.toList().forEach { listener ->
                    listener.onPurchaseResponse(purchaseResponse)
                }
            } catch (e: Exception) {
                IapLogger.e(e) { "onPurchaseResponse threw an exception" }
                throw e
            }
        }

        override fun onPurchaseUpdatesResponse(purchaseUpdatesResponse: PurchaseUpdatesResponse?) {
            IapLogger.d { "onPurchaseUpdatesResponse status: ${purchaseUpdatesResponse?.requestStatus}" }
            IapLogger.v { "onPurchaseUpdatesResponse: ${purchaseUpdatesResponse?.toJSON()}" }
            IapLogger.d { "activeListenerCount for onPurchaseUpdatesResponse: ${listeners.size}" }
            try {
                // Each page of purchase updates triggers a separate pass over the snapshot of
                // listeners.
                listeners.toList().forEach { listener ->
                    listener.onPurchaseUpdatesResponse(purchaseUpdatesResponse)
                }
            } catch (e: Exception) {
                IapLogger.e(e) { "onPurchaseUpdatesResponse threw an exception" }
                throw e
            }
        }

        override fun onModifySubscriptionResponse(modifySubscriptionResponse: ModifySubscriptionResponse?) {
            IapLogger.d { "onModifySubscriptionResponse status: ${modifySubscriptionResponse?.requestStatus}" }
            IapLogger.v { "onModifySubscriptionResponse: ${modifySubscriptionResponse?.toJSON()}" }
            IapLogger.d { "activeListenerCount for onModifySubscriptionResponse: ${modifySubscriptionListeners.size}" }
            // runCatching catches any Throwable, not only Exception as the other callbacks do, so
            // Errors are logged too before being rethrown.
            runCatching {
                modifySubscriptionListeners.toList().forEach { listener ->
                    listener.onModifySubscriptionResponse(modifySubscriptionResponse)
                }
            }.exceptionOrNull()?.let { e ->
                IapLogger.e(e) { "onModifySubscriptionResponse threw an exception" }
                // The rethrow keeps behaviour matching the other callbacks: delivery stops and the
                // SDK sees the failure.
                throw e
            }
        }
    }
}
