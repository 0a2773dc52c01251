package com.fentatia.paywall.service

import android.view.View
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

/**
 * Error consumer to process an error from a failed product query.
 */
class ProductErrorConsumer(
    private val view: View,
    private val serviceEvents: BehaviorSubject<ServiceEvent>,
    private val skuKey: String
) :
    Consumer<Throwable> {

    /**
     * java.name gives the fully qualified class name, package included, not the simple name.
     */
    companion object {
        private val TAG = ProductErrorConsumer::class.java.name
    }

    override fun accept(throwable: Throwable) {
    }
}
