/*
 * Handles a failed refresh in three steps: it fails the wizard completion, sends
 * PaymentUpdateFailed to the wizard state manager, and logs the throwable at error level in every
 * build type.
 */
package com.solrotix.commerce.cuento

import com.evtetec.wizard.di.WizardActionHandlerCompletion
import com.evtetec.wizard.di.WizardExternalEvent
import com.solrotix.logging.LogLevel
import com.solrotix.logging.println

/**
 *  failure handler for refresh
 */
internal class RefreshFailureHandler(
    private val completion: WizardActionHandlerCompletion,
    private val adapter: FentatiaWizardAdapter
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        completion.failure()
        adapter.wizardStateManager.onExternalEvent(WizardExternalEvent.PaymentUpdateFailed)
        println(LogLevel.ERROR, adapter.loggingTag, e.toString())
    }
}
