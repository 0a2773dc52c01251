/*
 * Shows a prompt for cancelling the email step, with text resolved by translation key from the
 * inherited repository on each property read. Confirming records a yes event, reports an
 * unexpected stop to login insights and finishes the host activity. Declining records a no event
 * and pops back to the previous entry on the parent fragment manager. After the inherited view
 * setup runs, the screen message is made focusable only when spoken accessibility is enabled.
 */
package com.solrotix.auth.oneid.prompts

import android.os.Bundle
import android.view.View
import com.solrotix.accessibility.AccessibilityUtils
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.oneid.OneIdAction
import com.solrotix.analytics.event.oneid.OneIdAuthAnalyticsActionEventData
import com.solrotix.androidtv.ui.ContainerFragment
import com.solrotix.insights.login.OneIdLoginInsights
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CancelEmailFragment : Hilt_CancelEmailFragment() {
    @Inject
    lateinit var analyticsEventTracker: AnalyticsEventTracker

    @Inject
    lateinit var oneIdLoginInsights: OneIdLoginInsights

    companion object {
        private const val TITLE = "ott.prepurchaseReg.cancelEmail.title"
        private const val SUBTITLE = "ott.prepurchaseReg.cancelEmail.subtitle"
        private const val BUTTON1 = "ott.prepurchaseReg.cancelEmail.button1"
        private const val BUTTON2 = "ott.prepurchaseReg.cancelEmail.button2"
    }

    override val title: String
        get() = translationsRepository.getStringSynchronous(TITLE)
    override val subtitle: String
        get() = translationsRepository.getStringSynchronous(SUBTITLE)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Called first so the inherited setup completes before the accessibility flags below are
        // changed.
        super.onViewCreated(view, savedInstanceState)
        enableAccessibilityForScreenMessage()
    }

    override val buttons: List<ButtonData>
        get() = listOf(
            ButtonData(
                buttonText = translationsRepository.getStringSynchronous(BUTTON1),
                click = {
                    analyticsEventTracker.trackEvent(OneIdAuthAnalyticsActionEventData(action = OneIdAction.CANCEL_EMAIL_YES))
                    oneIdLoginInsights.unexpectedStop()
                    activity?.finish()
                }
            ),
            ButtonData(
                buttonText = translationsRepository.getStringSynchronous(BUTTON2),
                click = {
                    analyticsEventTracker.trackEvent(OneIdAuthAnalyticsActionEventData(action = OneIdAction.CANCEL_EMAIL_NO))
                    parentFragmentManager.popBackStack()
                }
            )
        )

    /**
     * Both flags follow the same check. With spoken accessibility off, focusOnContent is false and
     * the subtitle view cannot take focus; with it on, both become true. A null context is passed
     * straight through to the check.
     */
    private fun enableAccessibilityForScreenMessage() {
        focusOnContent = AccessibilityUtils.isSpokenAccessibilityEnabled(context)
        subTitleTextViewBinding.isFocusable = AccessibilityUtils.isSpokenAccessibilityEnabled(context)
    }
}
