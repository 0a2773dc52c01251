package com.solrotix.commerce.cuento.ui.activities

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.neverEqualPolicy
import com.evtetec.wizard.analytics.WizardAnalytics
import com.evtetec.wizard.data.Wizard
import com.evtetec.wizard.ui.modules.WizardEntryUI
import com.solrotix.commerce.core.ContentBucket
import com.solrotix.commerce.cuento.R

/**
 * neverEqualPolicy makes readers recompose whenever a value is provided, even an equal one;
 * reading without a provider throws.
 */
val LocalAnalytics = compositionLocalOf<WizardAnalytics?>(neverEqualPolicy()) {
    error("Local Analytics not present")
}

fun Context.wizardActivityIntent(
    wizard: Wizard,
    entryComposable: WizardEntryUI,
    intent: Intent = Intent(this, ComposePaywallActivity::class.java),
    action: String?,
    entitlements: Array<String>,
    bundledSkus: Array<String>,
    gracePeriod: Long,
    content: ContentBucket,
    navMethod: String?,
): Intent {
    intent.apply {
        putExtra("extra_wizard_flow", wizard)
        putExtra("extra_entry_ui",entryComposable)
        putExtra("extra_action", action)
        putExtra("extra_entitlements",entitlements)
        putExtra("extra_bundle_skus",bundledSkus)
        putExtra("extra_grace_period",gracePeriod)
        putExtra("extra_content", content)
        putExtra("extra_nav_method",navMethod)
        // Plain assignment drops any flags the passed-in intent already had, so it must come
        // before the OR below.
        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        // With SINGLE_TOP, an existing instance is reused and the activities above it are cleared
        // instead of stacking a new paywall.
        flags = flags or Intent.FLAG_ACTIVITY_CLEAR_TOP
    }
    return intent
}


// Inflates the progress overlay into the content view on first use.
fun ComponentActivity.showPaywallProgress() = runOnUiThread {
    (findViewById<View>(R.id.progressBarParent)
        ?: layoutInflater.inflate(
            R.layout.progress,
            findViewById(android.R.id.content),
            true
        ).let {
            // With attachToRoot true, inflate returns the content root, not the overlay, so look
            // the overlay up again by id.
            findViewById<View>(R.id.progressBarParent)
        })
        .visibility = View.VISIBLE
}

/**
 * Does nothing if the overlay was never inflated.
 */
fun ComponentActivity.hidePaywallProgress() = runOnUiThread {
    findViewById<View>(R.id.progressBarParent)?.visibility = View.GONE
}
