/*
 * Side effect with no data; as a plain class, its instances compare by identity.
 */
package com.evtetec.wizard.viewmodel

import com.solrotix.mvi.MviSideEffect

class WizardFlowComplete : MviSideEffect
