/*
 * Shows a confirmation prompt whose title, subtitle, button labels and footer text are looked up
 * by translation key from the inherited translations repository. The first button records a yes
 * event, reports an unexpected stop to login insights and finishes the host activity. The second
 * records a no event and pops this fragment off the parent back stack. The footer link records a
 * close event, sets result code 3 and finishes the activity, so it is the only exit here that sets
 * a result.
 */
package com.solrotix.auth.oneid.prompts

import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.oneid.OneIdAction
import com.solrotix.analytics.event.oneid.OneIdAuthAnalyticsActionEventData
import com.solrotix.androidtv.ui.ContainerFragment
import com.solrotix.insights.login.OneIdLoginInsights
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AreYouSureFragment : Hilt_AreYouSureFragment() {
    @Inject
    lateinit var analyticsEventTracker: AnalyticsEventTracker

    @Inject
    lateinit var oneIdLoginInsights: OneIdLoginInsights

    companion object {
        /**
         * Translation keys rather than display text, each resolved through getStringSynchronous
         * when its property is read.
         */
        private const val TITLE = "ott.prepurchaseReg.areYouSure.title"
        private const val SUBTITLE1 = "ott.prepurchaseReg.areYouSure.subtitle1"
        private const val BUTTON1 = "ott.prepurchaseReg.areYouSure.button1"
        private const val BUTTON2 = "ott.prepurchaseReg.areYouSure.button2"
        private const val BUTTON3 = "ott.prepurchaseReg.areYouSure.button3"
        private const val SUBTEXT = "ott.prepurchaseReg.areYouSure.subtext"
    }

    override val title: String
        get() = translationsRepository.getStringSynchronous(TITLE)
    override val subtitle: String
        get() = translationsRepository.getStringSynchronous(SUBTITLE1)

    /**
     * Computed on every read, so labels reflect the repository at that moment and new click
     * lambdas are built each time.
     */
    override val buttons: List<ButtonData>
        get() = listOf(
            ButtonData(
                buttonText = translationsRepository.getStringSynchronous(BUTTON1),
                click = {
                    analyticsEventTracker.trackEvent(OneIdAuthAnalyticsActionEventData(action = OneIdAction.ARE_YOU_SURE_YES))
                    oneIdLoginInsights.unexpectedStop()
                    activity?.finish()
                }
            ),
            ButtonData(
                buttonText = translationsRepository.getStringSynchronous(BUTTON2),
                click = {
                    analyticsEventTracker.trackEvent(OneIdAuthAnalyticsActionEventData(action = OneIdAction.ARE_YOU_SURE_NO))
                    parentFragmentManager.popBackStack()
                }
            )
        )

    /**
     * Result code 3 lets the caller tell this exit apart from the first button, which finishes
     * without setting a result. The activity?. calls are both skipped when the fragment is
     * detached.
     */
    override val footer: FooterData
        get() = FooterData(
            footerText = translationsRepository.getStringSynchronous(SUBTEXT),
            linkText = translationsRepository.getStringSynchronous(BUTTON3),
            onClick = {
                analyticsEventTracker.trackEvent(OneIdAuthAnalyticsActionEventData(action = OneIdAction.ARE_YOU_SURE_CLOSE))
                activity?.setResult(3)
                activity?.finish()
            }
        )
}
