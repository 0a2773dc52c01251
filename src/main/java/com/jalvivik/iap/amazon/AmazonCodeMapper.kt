/*
 * Turns each Amazon IAP request status into an integer result code, with 0 always meaning success
 * and 10 always meaning the request is not supported. Each method is a stateless, exhaustive when
 * over one response's status enum, so the methods need no call order and, through JvmStatic, Java
 * can call them as static methods. FAILED gets a different code for each kind of request, so a
 * caller can tell from the number alone which request failed.
 */
package com.jalvivik.iap.amazon

import com.amazon.device.iap.model.ModifySubscriptionResponse
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.amazon.device.iap.model.UserDataResponse

/**
 * Maps Amazon request statuses to the library's numeric response codes (0 means success).
 */
object AmazonCodeMapper {
    @JvmStatic
    fun mapUserDataResponse(response: UserDataResponse.RequestStatus): Int = when (response) {
        UserDataResponse.RequestStatus.SUCCESSFUL -> 0
        // A user data failure is 1; product data, purchase updates and purchase failures are 2, 3
        // and 6.
        UserDataResponse.RequestStatus.FAILED -> 1
        UserDataResponse.RequestStatus.NOT_SUPPORTED -> 10
    }

    @JvmStatic
    fun mapProductDataResponse(response: ProductDataResponse.RequestStatus): Int = when (response) {
        ProductDataResponse.RequestStatus.SUCCESSFUL -> 0
        ProductDataResponse.RequestStatus.NOT_SUPPORTED -> 10
        ProductDataResponse.RequestStatus.FAILED -> 2
    }

    @JvmStatic
    fun mapPurchaseUpdateResponse(response: PurchaseUpdatesResponse.RequestStatus): Int = when (response) {
        PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL -> 0
        PurchaseUpdatesResponse.RequestStatus.FAILED -> 3
        PurchaseUpdatesResponse.RequestStatus.NOT_SUPPORTED -> 10
    }

    @JvmStatic
    fun mapPurchaseResponse(response: PurchaseResponse.RequestStatus): Int = when (response) {
        PurchaseResponse.RequestStatus.SUCCESSFUL -> 0
        PurchaseResponse.RequestStatus.FAILED -> 6
        PurchaseResponse.RequestStatus.INVALID_SKU -> 5
        PurchaseResponse.RequestStatus.NOT_SUPPORTED -> 10
        PurchaseResponse.RequestStatus.ALREADY_PURCHASED -> 7
    }

    @JvmStatic
    fun mapModifySubscriptionResponse(response: ModifySubscriptionResponse.RequestStatus): Int = when (response) {
        ModifySubscriptionResponse.RequestStatus.SUCCESSFUL -> 0
        ModifySubscriptionResponse.RequestStatus.FAILED -> 6
        ModifySubscriptionResponse.RequestStatus.INVALID_SKU -> 5
        // INVALID_REQUEST exists only for subscription changes and maps to 8.
        ModifySubscriptionResponse.RequestStatus.INVALID_REQUEST -> 8
        ModifySubscriptionResponse.RequestStatus.NOT_SUPPORTED -> 10
    }
}
