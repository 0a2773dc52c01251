/*
 * Receives the Amazon Appstore purchasing callbacks, turns each response status into an IapResult
 * through AmazonCodeMapper and hands the results to IapListener along with the library's product
 * and purchase types. onUserDataResponse stores the user id and marketplace in amazonInfoProvider.
 * The later callbacks read them back: user-id checks on purchases and subscription changes, and
 * the store code on products. That response should therefore be handled first. Purchase-update
 * pages are gathered in a shared purchases cache that lives until clearPurchaseCache is called.
 * Purchase and subscription-change outcomes both go to onPurchasesCompleted.
 */
package com.jalvivik.iap.amazon

import com.amazon.device.drm.model.AppstoreSDKModes
import com.amazon.device.iap.ModifySubscriptionListener
import com.amazon.device.iap.PurchasingListener
import com.amazon.device.iap.model.ModifySubscriptionResponse
import com.amazon.device.iap.model.Product
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.ProductType
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.amazon.device.iap.model.Receipt
import com.amazon.device.iap.model.UserDataResponse
import com.jalvivik.iap.IapListener
import com.jalvivik.iap.IapLogger
import com.jalvivik.iap.IapProduct
import com.jalvivik.iap.IapResult
import com.jalvivik.iap.IntroductoryPricing
import com.jalvivik.iap.amazon.AmazonCodeMapper.mapModifySubscriptionResponse
import com.jalvivik.iap.amazon.AmazonCodeMapper.mapProductDataResponse
import com.jalvivik.iap.amazon.AmazonCodeMapper.mapPurchaseResponse
import com.jalvivik.iap.amazon.AmazonCodeMapper.mapPurchaseUpdateResponse
import com.jalvivik.iap.amazon.AmazonCodeMapper.mapUserDataResponse
import com.jalnovo.iap.BaseIAPPurchase
import com.jalnovo.iap.IapProductType

import java.util.LinkedHashMap

import kotlin.NoWhenBranchMatchedException

internal class AmazonPurchasingListener(
    private val amazonInfoProvider: AmazonInformationProvider,
    private val purchasingService: PurchasingServiceWrapper,
    private val iapListener: IapListener
) : PurchasingListener, ModifySubscriptionListener {

    override fun onUserDataResponse(response: UserDataResponse) {
        IapLogger.d {
            "onGetUserDataResponse: requestId (${response.requestId}) " +
                "userIdRequestStatus: (${response.requestStatus})"
        }

        val requestStatus = response.requestStatus
        // The code is mapped once from the raw status, so every branch reports the same code and
        // differs only in its message.
        val iapResultCode = mapUserDataResponse(requestStatus)
        // Every status is listed below, so one of the branches always sets it.
        var result: IapResult? = null
        when (requestStatus) {
            UserDataResponse.RequestStatus.SUCCESSFUL -> {
                val userId = response.userData.userId
                val marketplace = response.userData.marketplace
                IapLogger.d { "onUserDataResponse: get user id ($userId), marketplace ($marketplace)" }
                // These values are read later: the user id by the three purchase-related callbacks
                // for their checks, and the marketplace as iapStoreCode on each product built
                // afterwards.
                amazonInfoProvider.userId = userId
                amazonInfoProvider.marketplace = marketplace
                result =
                    IapResult(iapResultCode, "setupSuccess for UserId: $userId and market place: $marketplace")
            }
            UserDataResponse.RequestStatus.FAILED, UserDataResponse.RequestStatus.NOT_SUPPORTED -> {
                IapLogger.d { "onUserDataResponse failed, status code is ${response.toJSON()}" }
                result = IapResult(iapResultCode, "setup failed")
                // The SDK mode only changes the message on failure. A null mode or SANDBOX keeps
                // "setup failed", and any other mode replaces it with "Not running sandbox mode".
                // The result code stays the same in all three cases.
                val mode = purchasingService.appStoreSdkMode
                if (mode != null) {
                    IapLogger.d {
                        "SandboxMode: $mode"
                    }
                    if (mode != AppstoreSDKModes.SANDBOX) {
                        result = IapResult(iapResultCode, "Not running sandbox mode")
                    }

                }
            }
            else -> {}
        }
        iapListener.onIabSetupFinished(result!!)
    }

    override fun onProductDataResponse(response: ProductDataResponse) {
        val status = response.requestStatus
        // The map is created before the status check, so failed or unsupported requests still pass
        // an empty map, not null, to the listener.
        val iapProductHashMap = mutableMapOf<String, IapProduct>()
        IapLogger.d { "onProductDataResponse: RequestStatus ($status)" }
        val iapResultCode = mapProductDataResponse(status)
        val result: IapResult = when (status) {
            ProductDataResponse.RequestStatus.SUCCESSFUL -> {
                IapLogger.d { "onProductDataResponse: successful. The item data map in this response includes the valid SKUs" }
                convertToIapProductMap(response, iapProductHashMap)
                IapResult(iapResultCode, "success")
            }
            ProductDataResponse.RequestStatus.FAILED, ProductDataResponse.RequestStatus.NOT_SUPPORTED -> {
                IapLogger.d { "onProductDataResponse: failed, should retry request?" }
                IapResult(iapResultCode, "failed with status:$status")
            }
        }
        iapListener.onQueryProductsFinished(
            result,
            iapProductHashMap,
            response.requestId.toString()
        )
    }

    /**
     * Products are keyed by SKU, so a later entry with the same SKU replaces an earlier one. A
     * null productData leaves the map untouched. Entries already in a caller-supplied map are kept
     * unless a SKU collides. The marketplace is whatever the provider holds when this runs.
     */
    fun convertToIapProductMap(response: ProductDataResponse, iapProductHashMap: MutableMap<String, IapProduct>) {
        response.productData?.forEach {
            val productSku = it.value.sku
            val productName = it.value.title
            val price = it.value.price
            val iapProduct =
                IapProduct(mapProductTypeFromAmazon(it.value),
                    priceString = price,
                    title = productName,
                    description = it.value.description,
                    sku = it.value.sku,
                    imageUrl = it.value.smallIconUrl,
                    introductoryPricing = createIntroductoryPricing(it.value),
                    iapStoreCode = amazonInfoProvider.marketplace,
                    subscriptionPeriod = it.value.subscriptionPeriod)
            iapProductHashMap[productSku] = iapProduct
        }
    }

    private fun createIntroductoryPricing(product: Product): IntroductoryPricing? {
        // Only the first plan of the first promotion is used, and any others are ignored. A null
        // or empty list at either level yields null, meaning no introductory pricing. amountMicros
        // stays null, and only the price string, cycle count and period are copied.
        val promotionPlan = product.promotions?.firstOrNull()?.promotionPlans?.firstOrNull()
        if (promotionPlan != null) {
            return IntroductoryPricing(
                localisedPrice = promotionPlan.promotionPrice,
                amountMicros = null,
                cycles = promotionPlan.promotionPriceCycles,
                pricePeriod = promotionPlan.promotionPricePeriod
            )
        }
        else {
            return null
        }
    }


    private fun mapProductTypeFromAmazon(amazonProduct: Product): IapProductType {
        return when (amazonProduct.productType) {
            // Consumables and entitlements both become ENTITLED, so later code cannot tell them
            // apart. Any other type becomes UNKNOWN instead of failing, unlike
            // getAmazonIAPPurchase.
            ProductType.CONSUMABLE, ProductType.ENTITLED -> IapProductType.ENTITLED
            ProductType.SUBSCRIPTION -> IapProductType.SUBSCRIPTION
            else -> {
                IapProductType.UNKNOWN
            }
        }
    }

    /**
     * The cache is keyed by the receipt's sku and keeps first-insertion order. A later receipt for
     * the same sku replaces the value but keeps its position. Entries persist across pages and
     * across separate queries until clearPurchaseCache runs.
     */
    private val purchases: MutableMap<String, BaseIAPPurchase> = LinkedHashMap()

    override fun onPurchaseUpdatesResponse(response: PurchaseUpdatesResponse) {
        IapLogger.d {
            "onPurchaseUpdatesResponse: requestId (${response.requestId}) \n" +
                "                purchaseUpdatesResponseStatus (${response.requestStatus}) \n" +
                "                userId (${response.userData.userId})"
        }

        val status = response.requestStatus
        val iapResultCode = mapPurchaseUpdateResponse(status)
        when (status) {
            PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL -> {
                val userIdFromResponse = response.userData.userId
                // A response for a different user is dropped. The method returns without calling
                // the listener, so no onQueryPurchasesFinished is sent for it.
                if (userIdFromResponse != amazonInfoProvider.userId) {
                    IapLogger.d {
                        ("onPurchaseUpdatesResponse() " +
                            "Current UserId: ${amazonInfoProvider.userId}, purchase UserId: $userIdFromResponse")
                    }
                    return
                }
                response.receipts.forEach {
                    // A cancelled receipt is skipped but does not remove an entry already cached
                    // for the same sku from an earlier receipt or query.
                    if (!it.isCanceled) {
                        val purchase: BaseIAPPurchase = getAmazonIAPPurchase(it, userIdFromResponse)
                        // The key is the receipt's sku, while the stored purchase may carry
                        // termSku. For example, two receipts with sku "a" and term SKUs "a1" and
                        // "a2" collapse into one entry holding the later one.
                        purchases[it.sku] = purchase
                    }
                    else {
                        IapLogger.d { "the receipt is cancelled: $it"}
                    }
                }
                // While more pages remain, the next page is requested and the method returns
                // without notifying. The listener is called once, on the last page, with
                // everything gathered. For example, pages adding 2, 3 and 1 new skus produce a
                // single callback with 6 entries.
                if (response.hasMore()) {
                    IapLogger.d { "Initiating Another Purchase Updates with offset: " }
                    purchasingService.requestPurchaseUpdates(false)
                    return
                }
                // toMap gives the listener a copy, so later pages or clearPurchaseCache do not
                // change what it received.
                iapListener.onQueryPurchasesFinished(IapResult(iapResultCode, "success"), purchases.toMap())

            }
            PurchaseUpdatesResponse.RequestStatus.FAILED, PurchaseUpdatesResponse.RequestStatus.NOT_SUPPORTED -> {
                IapLogger.d { "onPurchaseUpdatesResponse: failed, should retry request" }
                // On failure, the listener still gets whatever the cache holds from earlier pages
                // or earlier queries.
                iapListener.onQueryPurchasesFinished(
                    IapResult(iapResultCode, "failed to fetch purchases with status:$status"),
                    purchases.toMap()
                )

            }
        }
    }

    fun getAmazonIAPPurchase(receipt: Receipt, userID: String): AmazonIAPPurchase {
        // Unknown product types throw here. onPurchaseResponse catches this with runCatching,
        // while in onPurchaseUpdatesResponse and onModifySubscriptionResponse the exception leaves
        // the callback.
        val type: IapProductType = when (receipt.productType) {
            ProductType.CONSUMABLE, ProductType.ENTITLED -> IapProductType.ENTITLED
            ProductType.SUBSCRIPTION -> IapProductType.SUBSCRIPTION
            else -> {
                throw NoWhenBranchMatchedException()
            }
        }
        val builder = AmazonIAPPurchase.Builder()
        // originalJson is built from toString(), not from toJSON(), which the log lines use.
        builder.originalJson = receipt.toString()
        builder.productType = type
        // The term SKU is preferred when present, and the receipt's own sku is used otherwise.
        builder.sku = receipt.termSku ?: receipt.sku
        builder.receiptId = receipt.receiptId
        builder.userId = userID
        // Purchases built from the updates path are never cancelled here, because cancelled
        // receipts are skipped first. The purchase and modify paths copy whatever the receipt
        // says.
        builder.isCancelled = receipt.isCanceled
        return builder.build()
    }

    /**
     * Call this before a new full purchase query if earlier results must not carry over into the
     * next onQueryPurchasesFinished.
     */
    fun clearPurchaseCache() {
        purchases.clear()
    }

    override fun onModifySubscriptionResponse(response: ModifySubscriptionResponse) {

        val userId = userIdOrNull(response)
        // The user check comes before the status check, so even a failed response for another or
        // missing user is reported as a user-id mismatch.
        if (userId == null || userId != amazonInfoProvider.userId) {
            handleMismatchedUserId("onModifySubscription", userId)
            return
        }
        val requestStatus = response.requestStatus
        val iapResultCode = mapModifySubscriptionResponse(requestStatus)
        when (requestStatus) {
            ModifySubscriptionResponse.RequestStatus.INVALID_SKU,
            ModifySubscriptionResponse.RequestStatus.INVALID_REQUEST,
            ModifySubscriptionResponse.RequestStatus.FAILED,
            ModifySubscriptionResponse.RequestStatus.NOT_SUPPORTED -> {
                IapLogger.d { "onModifySubscription: failed status: $requestStatus" }
                iapListener.onPurchasesCompleted(
                    IapResult(
                        iapResultCode,
                        "failed with status:$requestStatus"
                    ), null
                )
                return
            }
            ModifySubscriptionResponse.RequestStatus.SUCCESSFUL -> {

                IapLogger.d {
                    "onModifySubscription" +
                        ": receipts json: ${response.receipts.map { it.toJSON() }}"
                }

                // Every receipt in the response is converted and tagged with the user id that was
                // just verified.
                iapListener.onPurchasesCompleted(
                    IapResult(
                        iapResultCode,
                        "success",
                    ),
                    response.receipts.map {
                        getAmazonIAPPurchase(it, userId)
                    }
                )
                return
            }
        }
    }

    override fun onPurchaseResponse(response: PurchaseResponse) {
        val requestId = response.requestId.toString()
        // This must match the id stored for the pending purchase. A response for any other request
        // is reported as a failure with code 6 and goes no further, and this check takes
        // precedence over the user-id check.
        if (requestId != amazonInfoProvider.purchaseRequestId) {
            IapLogger.d {
                "onPurchaseResponse request ID does not match. " +
                    "Expected: ${amazonInfoProvider.purchaseRequestId}; Actual: $requestId"
            }
            iapListener.onPurchasesCompleted(IapResult(6, "failed as request id does not match"), null)
            return
        }

        val userId = getUserId(response)
        if (userId == null || userId != amazonInfoProvider.userId) {
            handleMismatchedUserId("onPurchaseResponse", userId)
            return
        }

        val requestStatus = response.requestStatus
        val iapResultCode = mapPurchaseResponse(requestStatus)

        IapLogger.d {
            "onPurchaseResponse: requestId ($requestId) userId ($userId) purchaseRequestStatus ($requestStatus)"
        }
        val receipt = response.receipt
        when (requestStatus) {
            PurchaseResponse.RequestStatus.SUCCESSFUL -> {
                IapLogger.d { "onPurchaseResponse: receipt json: ${receipt.toJSON()}" }
                // runCatching turns an exception from getAmazonIAPPurchase into null, which is
                // reported as a failure with code -1 and the receipt JSON.
                val am = kotlin.runCatching { getAmazonIAPPurchase(receipt, userId) }.getOrNull()
                if (am != null) {
                    iapListener.onPurchasesCompleted(
                        IapResult(
                            iapResultCode,
                            "success",
                        ),
                        listOf(am)
                    )
                } else {
                    iapListener.onPurchasesCompleted(IapResult(-1, "failed parsing: ${receipt.toJSON()}"), null)
                }
            }

            PurchaseResponse.RequestStatus.ALREADY_PURCHASED -> {
                IapLogger.i {
                    "onPurchaseResponse: already purchased, you should verify the subscription purchase on your \n" +
                        "                        side and make sure the purchase was granted to customer"
                }
                // ALREADY_PURCHASED passes an empty list, while failures pass null, so the
                // listener can tell these cases apart by the purchases argument as well as by the
                // code.
                iapListener.onPurchasesCompleted(
                    IapResult(iapResultCode, "ALREADY_PURCHASED"),
                    emptyList()
                )
            }

            PurchaseResponse.RequestStatus.INVALID_SKU, PurchaseResponse.RequestStatus.FAILED,
            PurchaseResponse.RequestStatus.NOT_SUPPORTED -> {
                IapLogger.d { "onPurchaseResponse: failed status: $requestStatus" }
                iapListener.onPurchasesCompleted(
                    IapResult(
                        iapResultCode,
                        "failed with status:$requestStatus"
                    ), null
                )
            }
        }

    }

    /**
     * This is shared by the purchase and subscription-change paths. It always reports through
     * onPurchasesCompleted with code 6 and a null purchase list.
     */
    private fun handleMismatchedUserId(logSource: String, userId: String?) {
        IapLogger.d {
            "$logSource User ID does not match. Expected: ${amazonInfoProvider.userId}; Actual: $userId"
        }
        iapListener.onPurchasesCompleted(IapResult(6, "failed as user id does not match"), null)
    }

    private fun userIdOrNull(response: ModifySubscriptionResponse?): String? = response?.userData?.userId

    /**
     * Like userIdOrNull, this returns null when either the response or its userData is null.
     */
    private fun getUserId(response: PurchaseResponse?): String? = if (response?.userData != null) response.userData!!.userId else null

}
