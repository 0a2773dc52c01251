/*
 * Turns each WizardScreenEvent into an MviSideEffect, or null, and adjusts the DecisionEngine
 * context along the way. For Login, MvpdLogin, Logout, Refresh, Register, Purchase and SwitchPlan,
 * it first reads the non-null context values of the keys the WizardStateManager registers for that
 * event class. It then calls loadPreviousContext and wraps those values in a completion. On
 * success or failure, the completion writes the result's modifiers plus the matching saved values
 * back through updateLocalContext. Because the read comes before loadPreviousContext, the saved
 * values are the ones that stood when the event arrived.
 */
package com.evtetec.wizard.viewmodel

import com.evtetec.wizard.decisions.DecisionEngine
import com.evtetec.wizard.decisions.WizardStateKey
import com.evtetec.wizard.di.EmptyWizardActionHandlerCompletion
import com.evtetec.wizard.di.WizardActionHandlerCompletion
import com.evtetec.wizard.di.WizardStateManager
import com.evtetec.wizard.di.WizardStateResult
import com.evtetec.wizard.event.WizardScreenEvent
import com.solrotix.mvi.MviSideEffect

/**
 * Reload gets the empty completion, and ContextUpdate and any unlisted event yield null. Route,
 * Reload and ContextUpdate are the only mapped branches that skip loadPreviousContext.
 */
internal fun WizardScreenEvent.toSideEffect(
    decisionEngine: DecisionEngine,
    wizardStateManager: WizardStateManager
): MviSideEffect? = when (this) {
    is WizardScreenEvent.Reload -> WizardReload(EmptyWizardActionHandlerCompletion)
    is WizardScreenEvent.ContextUpdate -> {
        // This is a context-only event: the updates are applied and no side effect is emitted.
        decisionEngine.updateLocalContextFromDecision(updates)
        null
    }
    is WizardScreenEvent.Exit -> {
        decisionEngine.loadPreviousContext()
        WizardExit(successAfterTransaction)
    }
    is WizardScreenEvent.Login -> {
        // The updates go in before the saved values are read on the next line, and
        // loadPreviousContext runs only after both.
        decisionEngine.updateLocalContextWithoutSaving(updates)
        val (savedFailureUpdates, savedSuccessUpdates) = savedStateUpdatesOnCompletion(wizardStateManager, decisionEngine)
        decisionEngine.loadPreviousContext()
        // Nothing is written yet; the completion holds the engine and both snapshots until success
        // or failure is called.
        WizardLogin(updateStateContextOnCompletion(decisionEngine, savedFailureUpdates, savedSuccessUpdates))
    }
    is WizardScreenEvent.MvpdLogin -> {
        decisionEngine.updateLocalContextWithoutSaving(updates)
        val (savedFailureUpdates, savedSuccessUpdates) = savedStateUpdatesOnCompletion(wizardStateManager, decisionEngine)
        decisionEngine.loadPreviousContext()
        WizardMvpdLogin(updateStateContextOnCompletion(decisionEngine, savedFailureUpdates, savedSuccessUpdates))
    }
    is WizardScreenEvent.Logout -> {
        val (savedFailureUpdates, savedSuccessUpdates) = savedStateUpdatesOnCompletion(wizardStateManager, decisionEngine)
        decisionEngine.loadPreviousContext()
        WizardLogout(updateStateContextOnCompletion(decisionEngine, savedFailureUpdates, savedSuccessUpdates))
    }
    is WizardScreenEvent.Refresh -> {
        val (savedFailureUpdates, savedSuccessUpdates) = savedStateUpdatesOnCompletion(wizardStateManager, decisionEngine)
        decisionEngine.loadPreviousContext()
        WizardRefresh(updateStateContextOnCompletion(decisionEngine, savedFailureUpdates, savedSuccessUpdates))
    }
    is WizardScreenEvent.Restore -> {
        decisionEngine.loadPreviousContext()
        WizardRestore
    }
    is WizardScreenEvent.Register -> {
        val (savedFailureUpdates, savedSuccessUpdates) = savedStateUpdatesOnCompletion(wizardStateManager, decisionEngine)
        decisionEngine.loadPreviousContext()
        WizardRegister(updateStateContextOnCompletion(decisionEngine, savedFailureUpdates, savedSuccessUpdates))
    }
    is WizardScreenEvent.Purchase -> {
        val (savedFailureUpdates, savedSuccessUpdates) = savedStateUpdatesOnCompletion(wizardStateManager, decisionEngine)
        decisionEngine.loadPreviousContext()
        WizardPurchase(sku, purchaseType, updateStateContextOnCompletion(decisionEngine, savedFailureUpdates, savedSuccessUpdates))
    }
    is WizardScreenEvent.SwitchPlan -> {
        val (savedFailureUpdates, savedSuccessUpdates) = savedStateUpdatesOnCompletion(wizardStateManager, decisionEngine)
        decisionEngine.loadPreviousContext()
        WizardSwitchPlan(newSku, oldSku, purchaseBehavior, updateStateContextOnCompletion(decisionEngine, savedFailureUpdates, savedSuccessUpdates))
    }
    is WizardScreenEvent.Route -> {
        WizardRoute(screenId)
    }
    is WizardScreenEvent.Policies -> {
        decisionEngine.loadPreviousContext()
        WizardPolicies
    }
    is WizardScreenEvent.ExternalUrl -> {
        decisionEngine.loadPreviousContext()
        WizardBrowser(url)
    }
    else -> null
}

/**
 * Snapshots the context for this event's completion. The keys come from maps keyed by the event's
 * runtime class, each key's toString() is the lookup name, and null values are dropped. For
 * example, failure keys {A, B}, where A reads 3 and B reads null, give the failure map {A=3}.
 */
private fun WizardScreenEvent.savedStateUpdatesOnCompletion(
    wizardStateManager: WizardStateManager,
    decisionEngine: DecisionEngine
): Pair<Map<WizardStateKey, Any?>, Map<WizardStateKey, Any?>> {
    // An event class with no registered keys gives an empty set, and so an empty map.
    val savedFailureStateKeys = wizardStateManager.saveKeysOnFailure[this::class] ?: emptySet()
    val savedFailureUpdates = savedFailureStateKeys.associateWith {
        decisionEngine.contextValue(it.toString())
    }.filterValues { it != null }

    val savedSuccessStateKeys = wizardStateManager.saveKeysOnSuccess[this::class] ?: emptySet()
    val savedSuccessUpdates = savedSuccessStateKeys.associateWith {
        decisionEngine.contextValue(it.toString())
    }.filterValues { it != null }

    return savedFailureUpdates to savedSuccessUpdates
}

/**
 * Both callbacks merge with Map plus, where the right side wins on a shared key, so a saved value
 * overrides a result modifier: modifiers {K=1} plus saved {K=2} writes {K=2}.
 */
private fun updateStateContextOnCompletion(
    decisionEngine: DecisionEngine,
    savedFailureUpdates: Map<WizardStateKey, Any?>,
    savedSuccessUpdates: Map<WizardStateKey, Any?>
): WizardActionHandlerCompletion {
    return object : WizardActionHandlerCompletion {
        override fun success(result: WizardStateResult) {
            decisionEngine.updateLocalContext(result.modifiers + savedSuccessUpdates)
        }

        override fun failure(result: WizardStateResult) {
            decisionEngine.updateLocalContext(result.modifiers + savedFailureUpdates)
        }
    }
}
