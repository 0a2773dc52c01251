package com.solrotix.commerce.cuento

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import com.solrotix.commerce.core.launcher.PaywallResult

/**
 * Call before the caller reaches STARTED, as registerForActivityResult requires.
 */
fun ActivityResultCaller.registerForPaywallActivityResult(onResult: (PaywallResult) -> Unit): ActivityResultLauncher<PaywallScreenRequestBundle> =
    registerForActivityResult(PaywallActivityResultContract(), onResult)
