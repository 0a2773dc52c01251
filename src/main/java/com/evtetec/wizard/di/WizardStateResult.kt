/*
 * Carries state changes keyed by WizardStateKey, defaulting to an empty map.
 */
package com.evtetec.wizard.di

import com.evtetec.wizard.decisions.WizardStateKey

data class WizardStateResult(val modifiers: Map<WizardStateKey, Any?> = mapOf()) {
    constructor(pair: Pair<WizardStateKey, Any?>) : this(mapOf(pair))
}
