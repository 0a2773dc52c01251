/*
 * Implements a completion whose success and failure callbacks both do nothing.
 */
package com.evtetec.wizard.di

object EmptyWizardActionHandlerCompletion : WizardActionHandlerCompletion {
    override fun success(result: WizardStateResult) {}
    override fun failure(result: WizardStateResult) {}
}
