package com.jalvivik.iap.amazon

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.startup.AppInitializer
import com.jalvivik.iap.IapListener

/**
 * Creates the [AmazonViewModel] of an activity. The purchasing service wrapper comes from
 * [AmazonInitializer] through App Startup, so it is created once per process and shared.
 */
class AmazonViewModelFactory(
    private val application: Application,
    private val listener: IapListener
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass.isAssignableFrom(AmazonViewModel::class.java)) {
            "AmazonViewModelFactory cannot create ${modelClass.name}"
        }
        val purchasingServiceWrapper = AppInitializer.getInstance(application)
            .initializeComponent(AmazonInitializer::class.java)
        return AmazonViewModel(purchasingServiceWrapper, listener) as T
    }
}
