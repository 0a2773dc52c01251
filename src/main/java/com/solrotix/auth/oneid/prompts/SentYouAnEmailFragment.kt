/*
 * Shows a screen confirming that an email was sent to the address passed in through `newInstance`.
 * The title, subtitle and message are built from translated strings plus that address. When the
 * view is first created, the fragment asks its view model to start the recovery listen. It then
 * observes `recoverySuccess`, and on success records an insight and shows a banner whose callback
 * finishes the host activity.
 */
package com.solrotix.auth.oneid.prompts

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.solrotix.accessibility.AccessibilityUtils
import com.solrotix.androidtv.ui.BannerDisplayFragment
import com.solrotix.insights.login.OneIdLoginInsights
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SentYouAnEmailFragment : Hilt_SentYouAnEmailFragment() {

    companion object {
        private const val EMAIL_SENT_TITLE = "ott.prepurchaseReg.emailSent.title"
        private const val EMAIL_SENT_SUBTITLE1 = "ott.prepurchaseReg.emailSent.subtitle1"
        private const val EMAIL_SENT_SUBTITLE2 = "ott.prepurchaseReg.emailSent.subtitle2"
        private const val UNENTITLED_BANNER_TITLE = "ott.prepurchaseReg.unentitled.bannerTitle"
        private const val UNENTITLED_BANNER_SUBTITLE =
            "ott.prepurchaseReg.unentitled.bannerSubTitle"

        private const val ARG_ACCOUNT_EMAIL = "arg_account_email"

        /**
         * The address travels in the arguments bundle, so it survives the fragment being recreated
         * from saved state.
         */
        fun newInstance(
            accountEmail: String
        ): SentYouAnEmailFragment
        {
            return SentYouAnEmailFragment().apply {
                arguments = bundleOf(
                    ARG_ACCOUNT_EMAIL to accountEmail
                )
            }
        }
    }

    @Inject
    lateinit var oneIdLoginInsights: OneIdLoginInsights

    private val viewModel: SentYouAnEmailViewModel by viewModels()
    /**
     * Set in onCreate, which runs before any view or text getter reads it.
     */
    private lateinit var accountEmail: String
    /**
     * This is an instance field, so it persists while only the view is destroyed and recreated,
     * such as on the back stack. It does not persist across fragment recreation; the saved-state
     * check covers that case.
     */
    private var recoveryListenStarted = false

    override val title: String
        get() = translationsRepository.getStringSynchronous(EMAIL_SENT_TITLE)
    override val subtitle: String?
        get() = accountEmail
    /**
     * For example, the result is subtitle1, a space, the email and ". ", then a blank line, then
     * subtitle2.
     */
    override fun getMessage(): String =
        "${translationsRepository.getStringSynchronous(EMAIL_SENT_SUBTITLE1)} $accountEmail. \n\n${translationsRepository.getStringSynchronous(EMAIL_SENT_SUBTITLE2)}"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument yields an empty address rather than a crash.
        accountEmail = requireArguments().getString(ARG_ACCOUNT_EMAIL, "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel outlives view and fragment recreation, so start the listen only once.
        if (savedInstanceState == null && !recoveryListenStarted) {
            viewModel.onViewCreated(accountEmail)
        }
        recoveryListenStarted = true
        setupLiveDataObservers()
        enableAccessibilityForScreenMessage()
    }

    private fun setupLiveDataObservers() {
        // Bound to the view lifecycle, so observers from a destroyed view are dropped instead of
        // piling up.
        viewModel.recoverySuccess.observe(viewLifecycleOwner) { success ->
            if (success == true) {
                oneIdLoginInsights.successfulMagicEmail()
                displayLoggedInBanner()
            }
        }
    }

    private fun displayLoggedInBanner() {
        BannerDisplayFragment.newInstance(
            title = translationsRepository.getStringSynchronous(UNENTITLED_BANNER_TITLE),
            message = translationsRepository.getStringSynchronous(UNENTITLED_BANNER_SUBTITLE)
        ).show(requireActivity().supportFragmentManager, android.R.id.content) {
            activity?.finish()
        }
    }

    private fun enableAccessibilityForScreenMessage() {
        // The message only takes focus when a spoken-feedback service is on, letting the screen
        // reader land on it.
        messageTextViewBinding.isFocusable = AccessibilityUtils.isSpokenAccessibilityEnabled(context)
    }
}
