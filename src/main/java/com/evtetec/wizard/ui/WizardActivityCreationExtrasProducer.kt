package com.evtetec.wizard.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies creation extras for the activity's view models, falling back to the activity's defaults
 * when no producer is given.
 */
class WizardActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    /**
     * Returns the [CreationExtras] for the activity's view models.
     *
     * If [extrasProducer] is specified and returns a non-null value, that value is used;
     * otherwise [ComponentActivity.getDefaultViewModelCreationExtras] is returned.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
