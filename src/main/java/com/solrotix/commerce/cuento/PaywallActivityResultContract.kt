/*
 * Builds the intent that opens ComposePaywallActivity with a paywall request bundle, and reads a
 * PaywallResult back from the intent the activity returns.
 */
package com.solrotix.commerce.cuento

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.solrotix.commerce.core.launcher.PaywallResult
import com.solrotix.commerce.cuento.ui.activities.ComposePaywallActivity

class PaywallActivityResultContract : ActivityResultContract<PaywallScreenRequestBundle, PaywallResult>() {
    override fun createIntent(context: Context, input: PaywallScreenRequestBundle): Intent =
        Intent(context, ComposePaywallActivity::class.java).apply {
            putExtra(extraRequest, input)
            putExtra("extra_wizard_flow", input.wizard)
            putExtra("extra_entry_ui", input.entryUi)
            // Single-top plus clear-top reuses a paywall activity already in the task and finishes
            // any activities above it, instead of stacking a new one.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

    /**
     * A null intent or a missing result extra ends in a NullPointerException here.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): PaywallResult =
        intent?.getParcelableExtra<PaywallResult>(extraResult)!!

    companion object {
        const val extraRequest = "request"
        const val extraResult = "result"
    }
}
