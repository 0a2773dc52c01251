/*
 * Lists the actions the wizard asks its host to perform on a FragmentActivity, such as opening
 * pages, purchasing, switching plans, signing in and exiting. Methods that take a
 * WizardActionHandlerCompletion report their outcome through it; the others return no outcome.
 */
package com.evtetec.wizard.di

import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity

interface WizardSideEffects {
    fun browser(activity: FragmentActivity, url: String)
    fun launchPolicies(activity: FragmentActivity)
    fun exit(activity: FragmentActivity, successAfterTransaction: Boolean)
    fun refresh(activity: FragmentActivity, completion: WizardActionHandlerCompletion)
    fun logout(activity: FragmentActivity, completion: WizardActionHandlerCompletion)
    /**
     * gracePeriod is nullable here, unlike the non-null Long with default zero in
     * WizardExternalEvent.PurchaseComplete.
     */
    fun purchase(
        activity: FragmentActivity,
        sku: String,
        purchaseType: String,
        completion: WizardActionHandlerCompletion,
        gracePeriod: Long?,
    )

    /**
     * Takes both a new and an old SKU, and purchaseBehavior may be null.
     */
    fun switchPlan(
        activity: FragmentActivity,
        newSku: String,
        oldSku: String,
        purchaseBehavior: String?,
        completion: WizardActionHandlerCompletion,
    )

    fun login(activity: FragmentActivity, completion: WizardActionHandlerCompletion)
    fun mvpdLogin(activity: FragmentActivity, completion: WizardActionHandlerCompletion)
    fun register(activity: FragmentActivity, completion: WizardActionHandlerCompletion)
    fun restorePurchases(activity: FragmentActivity)
    fun flowComplete(activity: FragmentActivity)
    fun reload(activity: FragmentActivity)
    /**
     * Receives the request code together with the ActivityResult.
     */
    fun onActivityResult(activity: FragmentActivity, requestCode: Int, activityResult: ActivityResult)
}
