/*
 * Lists policies as buttons and opens the chosen one in its own view. newInstance stores the
 * policy value strings in the arguments, and onCreate resolves them into policyList. The buttons
 * getter then maps each entry to a translated label whose click records an insight event and
 * replaces this fragment with a PolicyViewFragment.
 */
package com.solrotix.auth.policy

import android.os.Bundle
import androidx.core.os.bundleOf
import com.solrotix.androidtv.ui.ContainerFragment
import com.solrotix.insights.login.OneIdLoginInsights
import com.solrotix.oneid.data.OneIdPolicy
import com.solrotix.oneid.data.getPolicy
import javax.inject.Inject

/**
 * Launched if the [PolicyActivity] is launched with anything other than exactly one policy to display.
 */
open class PolicySelectionFragment : Hilt_PolicySelectionFragment() {

    @Inject
    lateinit var oneIdLoginInsights: OneIdLoginInsights

    private lateinit var policyList: List<OneIdPolicy>
    override val title: String
        get() = translationsRepository.getStringSynchronous(POLICIES_TITLE)

    override val subtitle: String?
        get() = null

    companion object {

        private const val POLICIES_TITLE = "ott.prepurchaseReg.policies.title"
        const val TERMS_OF_USE_BUTTON = "ott.prepurchaseReg.policies.termsofuse.button1"
        private const val PRIVACY_POLICY_BUTTON = "ott.prepurchaseReg.policies.privacyPolicy.button2"
        private const val USA_PRIVACY_BUTTON = "ott.prepurchaseReg.policies.usaPrivacyNotice.button1"
        private const val ESPN_SUBS_BUTTON = "ott.prepurchaseReg.policies.subscriberAgreement.button1"

        const val ARGS_POLICIES = "fragment_args_policies"

        fun newInstance(policies: List<OneIdPolicy>): PolicySelectionFragment {
            return PolicySelectionFragment().apply {
                arguments = bundleOf(ARGS_POLICIES to policies.map { it.value }.toTypedArray())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Strings that getPolicy cannot resolve are dropped. The fallback to every OneIdPolicy
        // value applies only when the bundle or array is missing, so an empty array yields an
        // empty list and no buttons.
        policyList = arguments?.getStringArray(ARGS_POLICIES)?.mapNotNull { getPolicy(it) } ?: listOf(*OneIdPolicy.values())
    }

    /**
     * The list is rebuilt on each read, so the labels are looked up again every time it is asked
     * for.
     */
    override val buttons: List<ContainerFragment.ButtonData> get() {
        return policyList.map { getButtonDataFor(it) }
    }

    private fun getButtonDataFor(policyType: OneIdPolicy): ContainerFragment.ButtonData {
        // The when is an expression that covers every enum constant, so a new OneIdPolicy constant
        // will not compile until it gets a button key here.
        val translationKey = when (policyType) {
            OneIdPolicy.TERMS_OF_USE -> TERMS_OF_USE_BUTTON
            OneIdPolicy.PRIVACY_POLICY -> PRIVACY_POLICY_BUTTON
            OneIdPolicy.US_STATE_PRIVACY_RIGHTS -> USA_PRIVACY_BUTTON
            OneIdPolicy.ESPN_SUBSCRIBER_TERMS -> ESPN_SUBS_BUTTON
        }
        val buttonText = translationsRepository.getStringSynchronous(translationKey)
        return ContainerFragment.ButtonData(buttonText) { displayPolicy(
            policyType
        ) }
    }

    private fun displayPolicy(policyType: OneIdPolicy) {
        // The insight event uses the enum name, not the value string used in the arguments.
        oneIdLoginInsights.policyClicked(policyType.name)
        replaceFragment(PolicyViewFragment.newInstance(policyType))
    }
}
