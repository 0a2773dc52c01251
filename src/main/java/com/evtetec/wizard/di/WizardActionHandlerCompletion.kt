/*
 * Reports an action's outcome; an omitted result defaults to an empty WizardStateResult.
 */
package com.evtetec.wizard.di

interface WizardActionHandlerCompletion {
    fun success(result: WizardStateResult = WizardStateResult())
    fun failure(result: WizardStateResult = WizardStateResult())
}
