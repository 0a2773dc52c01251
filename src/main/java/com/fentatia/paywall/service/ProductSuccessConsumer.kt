package com.fentatia.paywall.service

import android.view.View
import com.jalvivik.iap.IapProduct
import io.reactivex.functions.Consumer
import io.reactivex.subjects.Subject

/**
 * Success consumer that processes the successful response when the query for all products.
 */
class ProductSuccessConsumer(
    private val view: View,
    private val clickEvents: Subject<View>,
    private val paywallService: PaywallService
) : Consumer<IapProduct> {

    /**
     * java.name gives the fully qualified class name, package included, so tags stay distinct
     * across packages.
     */
    companion object {
        private val TAG = ProductSuccessConsumer::class.java.name
    }

    override fun accept(calvetraIAPProduct: IapProduct) {
    }
}
