/*
 * Shows an expired-code prompt with an icon plus a translated title, subtitle and two buttons.
 * Trying again records an event, tells login insights a new code was requested and pops back to
 * the previous entry on the parent fragment manager. Going back records an event and finishes the
 * host activity, which is skipped if the fragment is detached. The icon starts null and is filled
 * in onViewCreated before the inherited setup runs.
 */
package com.solrotix.auth.oneid.prompts

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.oneid.OneIdAction
import com.solrotix.analytics.event.oneid.OneIdAuthAnalyticsActionEventData
import com.solrotix.androidtv.ui.ContainerFragment
import com.solrotix.auth.oneid.R
import com.solrotix.insights.login.OneIdLoginInsights
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ExpiredCodeFragment : Hilt_ExpiredCodeFragment() {
    @Inject
    lateinit var analyticsEventTracker: AnalyticsEventTracker

    @Inject
    lateinit var oneIdLoginInsights: OneIdLoginInsights

    /**
     * Overrides an inherited property as a var; it stays null until onViewCreated assigns it.
     */
    override var iconDrawable: Drawable? = null

    companion object {
        private const val TITLE = "ott.prepurchaseReg.expiredCode.title"
        private const val SUBTITLE = "ott.prepurchaseReg.expiredCode.subtitle"
        private const val BUTTON1 = "ott.prepurchaseReg.expiredCode.button1"
        private const val BUTTON2 = "ott.prepurchaseReg.expiredCode.button2"
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Assigned before super.onViewCreated so the value is already set while the inherited
        // setup runs; moving this after that call would leave it null for its duration. The null
        // third argument passes no theme.
        iconDrawable = ResourcesCompat.getDrawable(resources, R.drawable.close_circle_outline, null)
        super.onViewCreated(view, savedInstanceState)
    }

    override val title: String
        get() = translationsRepository.getStringSynchronous(TITLE)
    override val subtitle: String
        get() = translationsRepository.getStringSynchronous(SUBTITLE)

    /**
     * The try-again path never finishes the activity, so the user lands on the previous back stack
     * entry to wait for the new code.
     */
    override val buttons: List<ButtonData>
        get() = listOf(
            ButtonData(
                buttonText = translationsRepository.getStringSynchronous(BUTTON1),
                click = {
                    analyticsEventTracker.trackEvent(OneIdAuthAnalyticsActionEventData(action = OneIdAction.EXPIRED_CODE_TRY_AGAIN))
                    oneIdLoginInsights.newCodeRequested()
                    parentFragmentManager.popBackStack()
                }
            ),
            ButtonData(
                buttonText = translationsRepository.getStringSynchronous(BUTTON2),
                click = {
                    analyticsEventTracker.trackEvent(OneIdAuthAnalyticsActionEventData(action = OneIdAction.EXPIRED_CODE_BACK))
                    activity?.finish()
                }
            )
        )
}
