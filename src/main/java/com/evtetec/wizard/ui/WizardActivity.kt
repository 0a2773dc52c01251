package com.evtetec.wizard.ui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelLazy
import com.evtetec.wizard.di.WizardStateManager
import com.evtetec.wizard.viewmodel.WizardViewModel
import com.evtetec.wizard.viewmodel.WizardViewModelFactory
import com.solrotix.framework.insights.signpostmanager.SignpostManager

/**
 * Base of an activity that hosts a wizard flow. The flow comes in the intent (extra
 * "extra_wizard_flow"); the view model is scoped to this activity and built by
 * [WizardViewModelFactory] from the subclass's state manager and signpost manager.
 */
abstract class WizardActivity : FragmentActivity() {

    protected abstract val wizardStateManager: WizardStateManager

    protected abstract val signpostManager: SignpostManager

    /** Whether back walks through the screens already shown; off unless a subclass enables it. */
    protected open val isBackStackEnabled: Boolean = false

    val wizardViewModel: WizardViewModel by ViewModelLazy(
        WizardViewModel::class,
        WizardActivityViewModelStoreProducer(this),
        {
            WizardViewModelFactory(
                owner = this,
                intent = intent,
                stateManager = wizardStateManager,
                defaultArgs = intent.extras,
                signpostManager = signpostManager,
                isBackStackEnabled = isBackStackEnabled,
            )
        },
        WizardActivityCreationExtrasProducer(null, this),
    )
}
