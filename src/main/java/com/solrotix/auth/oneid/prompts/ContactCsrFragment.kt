/*
 * Shows a single-button message whose title, subtitle and label come from translation keys;
 * pressing the button records a CSR_OK event and then finishes the host activity.
 */
package com.solrotix.auth.oneid.prompts

import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.oneid.OneIdAction
import com.solrotix.analytics.event.oneid.OneIdAuthAnalyticsActionEventData
import com.solrotix.androidtv.ui.ContainerFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ContactCsrFragment : Hilt_ContactCsrFragment() {
    @Inject
    lateinit var analyticsEventTracker: AnalyticsEventTracker

    companion object {
        private const val TITLE = "ott.prepurchaseReg.csrflow.title1"
        private const val SUBTITLE = "ott.prepurchaseReg.csrflow.subtitle1"
        private const val BUTTON = "ott.prepurchaseReg.csrflow.button1"
    }

    override val subtitle: String
        get() = translationsRepository.getStringSynchronous(SUBTITLE)

    override val title: String
        get() = translationsRepository.getStringSynchronous(TITLE)

    /**
     * The click tracks the event before calling requireActivity(), which throws
     * IllegalStateException when the fragment is not attached. A late click therefore records the
     * event and then fails, rather than being skipped like the null-safe finish calls.
     */
    override val buttons: List<ButtonData>
        get() = listOf(
            ButtonData(
                buttonText = translationsRepository.getStringSynchronous(BUTTON),
                click = {
                    analyticsEventTracker.trackEvent(OneIdAuthAnalyticsActionEventData(action = OneIdAction.CSR_OK))
                    requireActivity().finish()
                }
            )
        )
}
