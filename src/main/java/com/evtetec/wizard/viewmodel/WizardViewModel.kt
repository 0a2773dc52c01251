/*
 * Runs a wizard flow: it loads a Wizard from the launching Intent, gives its decisions to a
 * DecisionEngine, and turns both screen events and engine actions into MVI side effects. Context
 * updates from WizardStateManager reach the engine for as long as the view model lives. When the
 * back stack is enabled, each emitted view state is recorded in a list. onBackPressed pops that
 * list to route to the earlier screen and restores the engine's previous context. Otherwise, or
 * when that fails, a back press emits WizardExit.
 */
package com.evtetec.wizard.viewmodel

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtetec.wizard.analytics.WizardScreenTracker
import com.evtetec.wizard.data.Wizard
import com.evtetec.wizard.decisions.DecisionEngine
import com.evtetec.wizard.decisions.WizardState
import com.evtetec.wizard.di.WizardStateManager
import com.evtetec.wizard.event.WizardScreenEvent
import com.evtetec.wizard.event.wizardActionLinkProcessor
import com.solrotix.framework.insights.signpostmanager.SignpostManager
import com.solrotix.mvi.Mvi
import com.solrotix.mvi.MviSideEffect
import com.solrotix.mvi.mviViewModel
import com.solrotix.observability.constant.PaywallBreadcrumb
import com.solrotix.observability.constant.PaywallWorkflow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.withContext

/** A view model that is bound to a [Wizard] data and allows to process events [WizardScreenEvent] */
class WizardViewModel(
    savedStateHandle: SavedStateHandle,
    intent: Intent,
    private val wizardStateManager: WizardStateManager,
    private val signpostManager: SignpostManager,
    intentDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val isBackStackEnabled: Boolean = false,
    private val wizardScreenTracker: WizardScreenTracker? = null,
) : ViewModel() {
    /**
     * Set only in initialize; reading it any earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var wizard: Wizard
    /**
     * The engine starts from the state manager's initial state, before the collector in init
     * applies any later updates.
     */
    private val decisionEngine = DecisionEngine(signpostManager, null).apply {
        updateLocalContext(wizardStateManager.initialState())
    }
    val mvi = mviViewModel(
        defaultViewState = defaultWizardViewState,
        savedStateHandle = savedStateHandle,
        intentDispatcher = intentDispatcher,
    ) {
        // If the extras are missing or lack this key, the result is null, and initialize replaces
        // it with an empty Wizard().
        val wizardFlow: Wizard? = intent.extras?.getParcelable("extra_wizard_flow")
        initialize(wizardFlow)
    }
    private var initializeJob: Job? = null
    private var decisionEventsJob: Job? = null
    /**
     * Holds view states in the order they were visited; the last entry is the screen now shown.
     */
    private val viewStateBackstack = mutableListOf<WizardViewState>()
    private var screenRouteId: String = ""

    init {
        viewModelScope.launch {
            wizardStateManager.updates.collect { map ->
                decisionEngine.updateLocalContext(map)
            }
        }
        if (isBackStackEnabled) {
            viewModelScope.launch {
                mvi.viewState.collect { viewState ->
                    val currentId = viewState.screen?.id
                    if (currentId != null) {
                        // A screen whose id starts with one of these prefixes begins a new
                        // history, so back cannot go past it. For example, "genericOffer" matches
                        // "generic".
                        val paywallStartScreens =
                            arrayOf("event", "generic", "ppvStandalone", "ppvStep", "accountHold")
                        if (paywallStartScreens.any { screenId -> currentId.startsWith(screenId) }) {
                            viewStateBackstack.clear()
                        }

                        // A missing or non-Boolean context value counts as no identity.
                        val hasIdentity =
                            (decisionEngine.contextValue(WizardState.HAS_IDENTITY.toString()) as? Boolean)
                                ?: false

                        val previousScreen = viewStateBackstack.lastOrNull()?.screen
                        // Drop a previous "LoggedOut" screen from the stack once the user has an identity
                        if (
                            previousScreen?.id?.endsWith("LoggedOut", true) == true &&
                            hasIdentity
                        ) {
                            viewStateBackstack.removeLast()
                        }
                        // Repeated emissions of the same screen id add only one entry, so
                        // re-renders do not cost extra back presses.
                        if (currentId != previousScreen?.id) {
                            viewStateBackstack.add(viewState)
                        }
                    }
                }
            }
        }
    }

    /**
     * The earlier initialize job is cancelled so that a second call does not apply decisions from
     * the previous wizard.
     */
    internal fun initialize(wizard: Wizard?) {
        // cancel current initialize job if active
        if (initializeJob?.isActive == true) {
            initializeJob?.cancel()
        }
        // initialize data
        this.wizard = wizard ?: Wizard()
        decisionEvents()
        initializeJob = mvi.intent {
            // update decision engine with decisions defined in wizard
            decisionEngine.updateDecisions(this@WizardViewModel.wizard.decisions)
            withContext(Dispatchers.Main) {
                // Evaluation is moved to the Main dispatcher, while intents run on
                // intentDispatcher, which defaults to Dispatchers.Default.
                decisionEngine.evaluate()
            }
        }
    }

    private fun decisionEvents() {
        // cancel current listening job if active
        if (decisionEventsJob?.isActive == true) {
            decisionEventsJob?.cancel()
        }
        // launch new job
        decisionEventsJob = mvi.intent {
            // The Rx action stream is collected as a Flow, so each engine action takes the same
            // tracking and side-effect path as a user event.
            decisionEngine.actions().asFlow().collect { event ->
                sendSideEffectFromScreenEvent(event)
            }
        }
    }

    /** Updated state with a screen for given [screenId] */
    fun route(screenId: String) = mvi.intent {
        // update state
        reduce { it.copy(screen = wizard.screens.find { it.id == screenId }) }
        // Stored so that onBackPressed can look up this screen's backAction.
        screenRouteId = screenId
    }

    fun screenEvent(screenEvent: WizardScreenEvent) = mvi.intent {
        signpostManager.putAttribute(
            PaywallWorkflow.CUENTO_PAYWALL,
            "Action Url",
            screenEvent.originalUri
        )
        signpostManager.breadcrumb(
            PaywallWorkflow.CUENTO_PAYWALL,
            PaywallBreadcrumb.CUENTO_PAYWALL_SCREEN_ACTION
        )
        sendSideEffectFromScreenEvent(screenEvent)
    }

    /** Returns a screen for given [screenId] or null if not found */
    fun screen(screenId: String) = wizard.screens.find { it.id == screenId }

    private suspend fun Mvi<WizardViewState>.sendSideEffectFromScreenEvent(
        event: WizardScreenEvent
    ) {
        wizardScreenTracker?.trackScreenEvent(event)
        sideEffect {
            // When toSideEffect returns null, an empty side effect is still emitted.
            event.toSideEffect(decisionEngine, wizardStateManager) ?: object : MviSideEffect {}
        }
    }

    fun onBackPressed() {
        val ongoingScreen = screen(screenRouteId)

        // Custom back action handling has high priority
        val customBackAction = ongoingScreen?.backAction
        // A custom back action always returns early, even when the link processor yields null. In
        // that case nothing is emitted and the back stack is left as it is.
        if (customBackAction != null) {
            val result = wizardActionLinkProcessor(customBackAction)
            if (result != null) {
                mvi.intent {
                    sideEffect {
                        result.toSideEffect(decisionEngine, wizardStateManager) ?: object : MviSideEffect {}
                    }
                }
            }
            return
        }

        // Any exception in stack handling falls back to exit. For example, last() on an empty
        // stack inside isOnFirstScreen throws NoSuchElementException.
        try {
            if (isBackStackEnabled && !isOnFirstScreen()) {
                if (!routeToPreviousScreen()) {
                    exit()
                }
            } else {
                exit()
            }
        } catch (e: Exception) {
            exit()
        }
    }

    private fun isOnFirstScreen(): Boolean {
        val rootScreen = viewStateBackstack.find { it.screen != null }
        // Compares the first entry that has a screen with the last entry. For stack [A, B] this is
        // false; for [A] it is true.
        return rootScreen?.screen?.id == viewStateBackstack.last().screen?.id
    }

    private fun routeToPreviousScreen(): Boolean {
        if (viewStateBackstack.isEmpty()) {
            return false
        }
        // Both the current entry and the previous one are popped, because route makes the
        // viewState collector add the previous screen again. Trace: [A, B, C] drops C, takes B,
        // drops B to leave [A], then routing to B yields [A, B].
        viewStateBackstack.removeLast()
        // Rolls the decision context back one step to match the screen being returned to.
        decisionEngine.loadPreviousContext()
        val previousId = viewStateBackstack.lastOrNull()?.screen?.id

        return if (previousId != null) {
            viewStateBackstack.removeLast()
            route(previousId)
            true
        } else {
            false
        }
    }

    /**
     * Closes the wizard by emitting a WizardExit side effect.
     */
    private fun exit() = mvi.intent {
        sideEffect { WizardExit() }
    }
}
