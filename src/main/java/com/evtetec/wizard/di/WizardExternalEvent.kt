/*
 * Defines the closed set of events that reach the wizard from outside. Some are plain signals, and
 * others carry data such as entitlements, SKUs or error codes. Because the class is sealed, a when
 * over it can be exhaustive.
 */
package com.evtetec.wizard.di

sealed class WizardExternalEvent {
    data class Restore(
        val entitlements: Set<String>
    ) : WizardExternalEvent()

    data object RestoreFailed : WizardExternalEvent()

    data object PaymentUpdateSuccess : WizardExternalEvent()

    data object PaymentUpdateFailed : WizardExternalEvent()

    data object Login : WizardExternalEvent()

    data object LoginCancelled : WizardExternalEvent()

    data object MvpdLogin : WizardExternalEvent()

    data object Register : WizardExternalEvent()

    data class Loading(
        val showProgressBar: Boolean
    ) : WizardExternalEvent()

    data object Logout : WizardExternalEvent()

    data class PurchaseFailed(
        val errorCode: String
    ) : WizardExternalEvent()

    /**
     * inGracePeriod is nullable, so this event can leave the grace-period status unknown.
     */
    data class EntitlementsUpdate(
        val entitlements: Set<String>,
        val entitledSkus: Set<String>,
        val inGracePeriod: Boolean?
    ) : WizardExternalEvent()

    /**
     * Every field has a default, so PurchaseComplete() gives empty strings and a zero grace
     * period.
     */
    data class PurchaseComplete(
        val type: String = "",
        val sku: String = "",
        val gracePeriod: Long = 0,
        val orderId: String = "",
        val price: String = ""
    ) : WizardExternalEvent()
}
