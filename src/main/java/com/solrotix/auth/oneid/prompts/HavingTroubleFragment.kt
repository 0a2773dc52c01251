/*
 * Shows a locked-out prompt inside a container screen, with its title, subtitle and two button
 * labels looked up by key in the translations repository. The help button logs TROUBLE_HELP and
 * asks the view model for navigation. The back button logs TROUBLE_BACK and finishes the activity.
 * The fragment listens to the view model's navFlow while its view is started, and a sent-email
 * action replaces this screen with SentYouAnEmailFragment. The email comes from arguments in
 * onCreate, which must run before any button or navigation reads it.
 */
package com.solrotix.auth.oneid.prompts

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.oneid.OneIdAction
import com.solrotix.analytics.event.oneid.OneIdAuthAnalyticsActionEventData
import com.solrotix.androidtv.ui.ContainerFragment
import com.solrotix.auth.oneid.NavAction
import com.solrotix.auth.oneid.OneIdTracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class HavingTroubleFragment : Hilt_HavingTroubleFragment() {

    private lateinit var email: String

    @Inject
    lateinit var oneIdTracker: OneIdTracker

    @Inject
    lateinit var analyticsEventTracker: AnalyticsEventTracker

    private val viewModel: HavingTroubleViewModel by viewModels()

    companion object {
        private const val TITLE = "ott.prepurchaseReg.lockedOut.title"
        private const val SUBTITLE = "ott.prepurchaseReg.lockedOut.subtitle"
        private const val BUTTON1 = "ott.prepurchaseReg.lockedOut.Button1"
        private const val BUTTON2 = "ott.prepurchaseReg.lockedOut.Button2"

        private const val ARG_ACCOUNT_EMAIL = "ARG_ACCOUNT_EMAIL"

        // Keeping the email in the arguments bundle lets it survive fragment recreation; onCreate
        // reads it back under the same key.
        fun newInstance(email: String): HavingTroubleFragment {
            val fragment = HavingTroubleFragment()
            val args = bundleOf(
                ARG_ACCOUNT_EMAIL to email
            )
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // requireArguments throws if no bundle was set, and a missing key yields an empty string,
        // so email is initialized once onCreate returns.
        email = args.getString(ARG_ACCOUNT_EMAIL, "")
    }

    /**
     * Each access of these getters does a fresh synchronous translation lookup.
     */
    override val title: String get() = translationsRepository.getStringSynchronous(TITLE)

    override val subtitle: String get() = translationsRepository.getStringSynchronous(SUBTITLE)

    override val buttons: List<ContainerFragment.ButtonData> get() = listOf(
        ContainerFragment.ButtonData(
            buttonText = translationsRepository.getStringSynchronous(BUTTON1),
            click = {
                analyticsEventTracker.trackEvent(OneIdAuthAnalyticsActionEventData(OneIdAction.TROUBLE_HELP))
                viewModel.onForgotPasswordClicked(email)
            },
        ),
        ContainerFragment.ButtonData(
            buttonText = translationsRepository.getStringSynchronous(BUTTON2),
            click = {
                analyticsEventTracker.trackEvent(OneIdAuthAnalyticsActionEventData(OneIdAction.TROUBLE_BACK))
                activity?.finish()
            },
        ),
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFlows()
    }

    private fun setupFlows() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection pauses below STARTED and restarts on return, so a navigation event
            // emitted while the view is stopped is not handled.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navFlow.collect {
                    handleNavAction(it)
                }
            }
        }
    }

    private fun handleNavAction(navAction: NavAction) {
        // Only NavigateToSentAnEmailScreen triggers anything; every other NavAction is ignored.
        when (navAction) {
            is NavAction.NavigateToSentAnEmailScreen -> {
                showSentYouAnEmailFragment()
            }
            else -> {}
        }
    }

    private fun showSentYouAnEmailFragment() {
        oneIdTracker.trackOneIdPage("Email Sent Magic Link")
        // The next screen is built from this fragment's email field, not from the email carried by
        // the action.
        replaceFragment(SentYouAnEmailFragment.newInstance(email))
    }
}
