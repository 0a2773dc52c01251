/*
 * Guided-step screen shown for temporary subscription access: a single translated message on a
 * dedicated layout and theme. Hilt injects the settings provider, which translates strings and
 * records the page name in onCreate. When the platform reports VoiceView as enabled, onViewCreated
 * fills an accessible title from the translated subscriptions card name.
 */
package com.solrotix.settings.ui.subscriptions

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.leanback.widget.GuidanceStylist

import com.solrotix.accessibility.AccessibilityUtils
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.settings.CommonSettingsProvider
import com.solrotix.settings.R

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

private const val CARD_SETTING_SUBSCRIPTIONS = "ott.card.setting.subscriptions"
private const val PAGE_NAME_SUBSCRIPTIONS_TEMP_FRAGMENT = "Subscriptions: Temporary Access"
private const val SUBSCRIPTION_TEMP_MESSAGE = "ott.subscription.temp.message"


@AndroidEntryPoint
internal class SubscriptionTemporaryFragment : Hilt_SubscriptionTemporaryFragment(), Loggable {

    @Inject
    lateinit var settingsProvider: CommonSettingsProvider

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "onCreateGuidance")
        }

        // Title, breadcrumb and icon are empty, so the translated temporary-access message is the
        // only guidance content.
        return GuidanceStylist.Guidance("", settingsProvider.translateString(SUBSCRIPTION_TEMP_MESSAGE), "", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reports the page once per fragment creation, including re-creation after a configuration
        // change.
        settingsProvider.displayPage(PAGE_NAME_SUBSCRIPTIONS_TEMP_FRAGMENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // findViewById is typed to a non-null TextView here, so the layout must contain
        // accessible_title whenever VoiceView is on.
        if(AccessibilityUtils.isVoiceViewEnabled(requireContext())) { // Voice accessibility enabled
            view.findViewById<TextView>(R.id.accessible_title).run {
                text = getString(R.string.title_description,
                    settingsProvider.translateString(CARD_SETTING_SUBSCRIPTIONS)
                )
            }
        }
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_ESPN_Leanback_GuidedStep_Subscriptions
    }

    /**
     * The anonymous stylist changes only the layout resource and keeps all other default
     * behaviour.
     */
    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return object : GuidanceStylist() {
            override fun onProvideLayoutId() = R.layout.guidance_temp_subscription
        }
    }
}
