/*
 * Shows the text of one policy in a scrollable view. onCreate resolves the policy from the
 * arguments, and provideLayout inflates the binding. onViewCreated then observes the view model's
 * text for that policy and writes each value into the text view. The title and the logo flag both
 * read the same lateinit policyType, so they are valid only after onCreate.
 */
package com.solrotix.auth.policy

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.solrotix.auth.policy.databinding.LayoutPolicyViewBinding
import com.solrotix.oneid.data.OneIdPolicy
import com.solrotix.oneid.data.getPolicy

/**
 * This fragment is used to display a policy's text, defined by the [policyType].
 */
class PolicyViewFragment : Hilt_PolicyViewFragment() {

    override val centerContent = false
    override val contentVerticalFill = true
    override val contentVerticallyAlignTop = true

    private val policyViewModel: PolicyViewModel by viewModels()

    private lateinit var binding: LayoutPolicyViewBinding
    private lateinit var policyType: OneIdPolicy

    /**
     * The logo is shown for every policy except the subscriber terms.
     */
    override val displayLogo get() = policyType != OneIdPolicy.ESPN_SUBSCRIBER_TERMS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without arguments, and a missing or
        // unrecognised type string falls back to the terms of use.
        val policy = getPolicy(requireArguments().getString(ARG_POLICY_TYPE))
        policyType = policy ?: OneIdPolicy.TERMS_OF_USE
    }

    override val title: String
        get() = getPolicyTitle(policyType)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val policyTextLiveData = policyViewModel.getPolicyTextFor(policyType)
        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed, and
        // the callback relies on binding having been set by provideLayout.
        policyTextLiveData.observe(viewLifecycleOwner) { binding.policyText.text = it }
    }

    override fun provideLayout(): View {
        val inflater = LayoutInflater.from(context)
        binding = LayoutPolicyViewBinding.inflate(inflater)
        // ScrollingMovementMethod lets the text view scroll its own content, so long policy texts
        // can be read inside its bounds.
        binding.policyText.movementMethod = ScrollingMovementMethod()
        return binding.root
    }

    private fun getPolicyTitle(policyType: OneIdPolicy): String {
        // Titles use their own translation keys, separate from the selection button keys, and this
        // when must also list every enum constant.
        val translationKey = when (policyType) {
            OneIdPolicy.TERMS_OF_USE -> TERMS_OF_USE
            OneIdPolicy.PRIVACY_POLICY -> PRIVACY_POLICY
            OneIdPolicy.US_STATE_PRIVACY_RIGHTS -> US_PRIVACY
            OneIdPolicy.ESPN_SUBSCRIBER_TERMS -> ESPN_SUBS
        }
        return translationsRepository.getStringSynchronous(translationKey)
    }

    companion object {

        private const val TERMS_OF_USE = "ott.prepurchaseReg.policies.termsofuse.Title"
        private const val PRIVACY_POLICY = "ott.prepurchaseReg.policies.privacyPolicy.Title"
        private const val US_PRIVACY = "ott.prepurchaseReg.policies.usaPrivacyNotice.Title"
        private const val ESPN_SUBS = "ott.prepurchaseReg.policies.subscriberAgreement.Title"
        private const val ARG_POLICY_TYPE = "arg_policy_type"

        fun newInstance(policyType: OneIdPolicy): PolicyViewFragment {
            return PolicyViewFragment().apply {
                arguments = bundleOf(ARG_POLICY_TYPE to policyType.value)
            }
        }
    }
}
