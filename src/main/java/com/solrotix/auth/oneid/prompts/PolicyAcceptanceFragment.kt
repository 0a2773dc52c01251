/*
 * Shows a prompt asking the user to accept policies, then closes the hosting activity with a
 * result. newInstance packs a message and the disclosure codes into the fragment arguments, and
 * onCreate reads them back. The accept and decline buttons forward to PolicyAcceptanceModel. From
 * onViewCreated the fragment observes the model's state and, once an outcome arrives, records an
 * analytics event, sets the activity result and finishes the activity.
 */
package com.solrotix.auth.oneid.prompts

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.oneid.OneIdAction
import com.solrotix.analytics.event.oneid.OneIdAuthAnalyticsActionEventData
import com.solrotix.androidtv.ui.ContainerFragment
import com.solrotix.oneid.data.OneIdPolicy

internal class PolicyAcceptanceFragment : Hilt_PolicyAcceptanceFragment() {

    private val viewModel: PolicyAcceptanceModel by viewModels()
    /**
     * Must be assigned before the first state change is handled, because onLoggedIn and
     * onLoggedOut read it and reading a lateinit property before assignment throws.
     */
    lateinit var analyticsEventTracker: AnalyticsEventTracker

    private lateinit var messageText: String
    /**
     * Disclosure codes sent to the model on accept, exactly as they were passed to newInstance and
     * without filtering.
     */
    private lateinit var legalAssertions: List<String>

    override val title: String get() {
        return translationFor(POLICY_ACCEPT_TITLE)
    }

    override fun getMessage(): String {
        return messageText
    }

    override val buttons: List<ContainerFragment.ButtonData> get() {
        // Accept and decline are added after whatever buttons the base class supplies, in that
        // order.
        return super.buttons + listOf(
            ContainerFragment.ButtonData(translationFor(POLICY_ACCEPT_BUTTON_TEXT), ::acceptPolicies),
            ContainerFragment.ButtonData(translationFor(POLICY_DECLINE_BUTTON_TEXT), ::denyPolicies)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments give an empty list, so accepting then sends no assertions.
        legalAssertions = arguments?.getStringArray(ARGS_LEGAL_ASSERTIONS)?.toList() ?: emptyList()
        // A null message argument falls back to the translated default text.
        messageText = arguments?.getString(ARGS_MESSAGE) ?: translationFor(POLICY_ACCEPT_MESSAGE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to the view lifecycle and removed with the view. LiveData delivers
        // its latest state to a new observer, so an outcome that already arrived is handled again
        // after the view is re-created.
        viewModel.state.observe(this.viewLifecycleOwner) { state ->
            handleNewState(state)
        }
    }

    private fun handleNewState(state: PolicyAcceptanceState) {
        // Only the first matching branch runs. loggedOut is checked only when there is neither
        // success nor an error, and a state with none of these set does nothing.
        when {
            state.updateSuccess -> onLoggedIn()
            state.error != null -> onLoggedIn()
            state.loggedOut -> onLoggedOut()
        }
    }

    private fun acceptPolicies() {
        viewModel.acceptPolicies(legalAssertions)
    }

    private fun denyPolicies() {
        // Declining does not close the screen directly; the activity finishes only after the model
        // posts loggedOut.
        viewModel.logout()
    }

    private fun onLoggedOut() {
        // requireActivity throws if the fragment is no longer attached to an activity.
        val activity = requireActivity()
        analyticsEventTracker.trackEvent(OneIdAuthAnalyticsActionEventData(OneIdAction.PASSWORD_LOGIN_CANCELLED))
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }

    private fun onLoggedIn() {
        val activity = requireActivity()
        analyticsEventTracker.trackEvent(OneIdAuthAnalyticsActionEventData(OneIdAction.PASSWORD_LOGIN_SUCCESS))
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    companion object {

        const val ARGS_LEGAL_ASSERTIONS = "fragment_args_legal_assertions"
        const val ARGS_MESSAGE = "fragment_args_message"

        private const val POLICY_ACCEPT_TITLE = "ott.policy.acceptance.title"
        private const val POLICY_ACCEPT_MESSAGE = "ott.policy.acceptance.message"
        private const val POLICY_ACCEPT_BUTTON_TEXT = "ott.policy.accept.button.text"
        private const val POLICY_DECLINE_BUTTON_TEXT = "ott.policy.deny.button.text"

        fun newInstance(message: String, disclosureCodes: List<String>): PolicyAcceptanceFragment {
            // Each code is matched case-insensitively against both policy values. A code that
            // contains both yields terms and then privacy, and a code that contains neither
            // returns null and is dropped. For example, for codes [A, B], where A contains only
            // the privacy value and B contains neither, the result is [privacy]. Duplicates are
            // kept.
            val policies = disclosureCodes.mapNotNull { disclosureCode ->
                when {
                    disclosureCode.contains(
                        OneIdPolicy.TERMS_OF_USE.value,
                        true
                    ) && disclosureCode.contains(OneIdPolicy.PRIVACY_POLICY.value, true) -> {
                        listOf(OneIdPolicy.TERMS_OF_USE.value, OneIdPolicy.PRIVACY_POLICY.value)
                    }
                    disclosureCode.contains(OneIdPolicy.TERMS_OF_USE.value, true) -> {
                        listOf(OneIdPolicy.TERMS_OF_USE.value)
                    }
                    disclosureCode.contains(OneIdPolicy.PRIVACY_POLICY.value, true) -> {
                        listOf(OneIdPolicy.PRIVACY_POLICY.value)
                    }
                    else -> null
                }
            }.flatten()

            return PolicyAcceptanceFragment().apply {
                arguments = bundleOf(
                    "fragment_args_policies" to policies.toTypedArray(),
                    ARGS_LEGAL_ASSERTIONS to disclosureCodes.toTypedArray(),
                    ARGS_MESSAGE to message
                )
            }
        }
    }
}
