/*
 * Singleton side effect for the Policies event, carrying no data.
 */
package com.evtetec.wizard.viewmodel

import com.solrotix.mvi.MviSideEffect

internal object WizardPolicies : MviSideEffect
