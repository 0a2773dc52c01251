/*
 * Times app startup as a whole and each of its init steps, and reports them through the STARTUP
 * workflow. startupBegin stamps the overall start in a StartupRecorder and then calls start().
 * Each setXState call goes through setStateOf, which stamps a start or end time under that step's
 * attribute key and emits breadcrumbs. startupComplete closes the overall timer, passes the
 * recorder to putAttributesFromRecorder, and then calls successfulStop.
 */
package com.solrotix.insights.startup

import com.solrotix.insights.Breadcrumb
import com.solrotix.insights.InsightsManager
import com.solrotix.insights.SignpostWrapper
import com.solrotix.insights.Workflow

class StartupInsights(
    insightsManager: InsightsManager
) : SignpostWrapper(insightsManager) {

    /**
     * Holds all step and total timings for this instance; it is the only recorder passed to
     * putAttributesFromRecorder.
     */
    private val recorder = StartupRecorder()

    override val workFlow: Workflow = Workflow.STARTUP

    fun startupBegin() {
        recorder.startFlow()
        start()
    }

    /**
     * endFlow must run first so the startupTotalDuration entry is in the recorder before it is
     * handed to putAttributesFromRecorder.
     */
    fun startupComplete() {
        recorder.endFlow()
        putAttributesFromRecorder(recorder)
        successfulStop()
    }

    fun setAppConfigInitState(state: State) = setStateOf(
        breadcrumb = Breadcrumb.INITIALIZE_CONFIG,
        attribute = "startupConfigInitDuration",
        state = state
    )

    fun setPackageConfigInitState(state: State) = setStateOf(
        breadcrumb = Breadcrumb.INITIALIZE_PACKAGES,
        attribute = "startupPackagesDuration",
        state = state
    )

    fun setForceUpdateState(state: State) = setStateOf(
        breadcrumb = Breadcrumb.CHECK_FORCE_UPDATE,
        attribute = "startupForceUpdateDuration",
        state = state
    )

    fun setReauthBamState(state: State)  = setStateOf(
        breadcrumb = Breadcrumb.REAUTH_BAM_SESSION,
        attribute = "startupReauthBamDuration",
        state = state
    )

    fun setAdobeAuthState(state: State) = setStateOf(
        breadcrumb = Breadcrumb.INITIALIZE_ADOBE_AUTH,
        attribute = "startupAdobeAuthDuration",
        state = state
    )

    fun setOneIdAuthState(state: State) = setStateOf(
        breadcrumb = Breadcrumb.INITIALIZE_ONEID_AUTH,
        attribute = "startupOneidAuthDuration",
        state = state
    )

    fun setLocationState(state: State) = setStateOf(
        breadcrumb = Breadcrumb.INITIALIZE_LOCATION,
        attribute = "startupLocationDuration",
        state = state
    )

    fun setIpState(state: State) = setStateOf(
        breadcrumb = Breadcrumb.INITIALIZE_IP,
        attribute = "startupIpDuration",
        state = state
    )

    fun setWatchSdkState(state: State) = setStateOf(
        breadcrumb = Breadcrumb.INITIALIZE_WATCH_SDK,
        attribute = "startupWatchSdkDuration",
        state = state
    )

    fun setTranslationsState(state: State) = setStateOf(
        breadcrumb = Breadcrumb.INITIALIZE_TRANSLATIONS,
        attribute = "startupTranslationsDuration",
        state = state
    )

    fun setPaywallSkuState(state: State) = setStateOf(
        breadcrumb = Breadcrumb.FETCH_PAYWALL_SKU,
        attribute = "startupFetchPaywallSkuDuration",
        state = state
    )

    /**
     * Started creates a fresh timer for the step, and calling it again resets the start and clears
     * any earlier end. Completed and Error only stamp an end, so they have no effect for a step
     * that was never Started.
     */
    private fun setStateOf(breadcrumb: Breadcrumb, attribute: String, state: State) {
        when (state) {
            State.Started -> {
                recorder.setStartFor(attribute)
                // Only the start of a step produces a verbose breadcrumb; a successful completion
                // emits none.
                breadcrumbVerbose(breadcrumb)
            }

            State.Completed -> {
                recorder.setEndFor(attribute)
            }

            is State.Error -> {
                // A failed step still gets an end time, so its duration up to the failure is
                // reported like any finished step.
                recorder.setEndFor(attribute)
                // All steps share the single STARTUP_ERROR breadcrumb, and the message is null
                // when Error was built without a throwable.
                breadcrumbError(
                    Breadcrumb.STARTUP_ERROR,
                    state.throwable?.message
                )
            }
        }
    }

    /**
     * Started and Completed are singletons, while Error carries an optional cause.
     */
    sealed class State {
        object Started : State()
        object Completed : State()
        class Error(val throwable: Throwable? = null) : State()
    }
}
