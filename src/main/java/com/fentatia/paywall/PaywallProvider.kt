package com.fentatia.paywall

import android.app.Activity
import android.content.Intent
import android.view.View
import com.fentatia.paywall.service.ServiceEvent
import com.jalvivik.iap.IapProduct
import io.reactivex.Observable

/**
 * Contract for connecting an Activity to the paywall, purchasing, and observing purchase and click
 * events.
 */
interface PaywallProvider {

    /**
     * @param activity the current activity utilizing the paywall
     */
    fun connectToPaywall(activity: Activity)

    /**
     * Ends the connection to the paywall.
     */
    fun disconnectFromPaywall()

    /**
     * The abstract provider throws IllegalStateException here unless connectToPaywall has supplied
     * an Activity.
     */
    fun restoreDeviceReceiptsInBackground()

    /**
     * @param requestCode     an int value representing the request code associated with a given
     * activity
     * @param resultCode      an int value representing the result (e.g. failed, canceled, passed)
     * @param data            the returned intent, if data was passed
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun purchase(product: IapProduct)

    /**
     * Emits [com.fentatia.paywall.service.ServiceEvent]s as they occur.
     */
    val purchaseEvents: Observable<ServiceEvent>

    /**
     * @return An Observable that emits [View]s when they are clicked. Interpret the Observed [View]
     * to see what item was clicked
     */
    fun getClickEvents(): Observable<View>

    companion object {
        const val LOCAL_PRICE = "localPrice"
    }
}
