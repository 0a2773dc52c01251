/*
 * Builds a help screen from translated strings and reports when a support-insights session starts
 * and stops. onCreate reports the page name and starts supportInsights. onCreateView fills each
 * label by passing a key or a provider value through translateString, and when VoiceView is on it
 * overwrites the title with a formatted description. onDestroy ends the insights session. All
 * three providers are field-injected, so they are usable from onCreate onward but not in field
 * initializers.
 */
package com.solrotix.settings.ui.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solrotix.accessibility.AccessibilityUtils
import com.solrotix.insights.support.SupportInsights
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.settings.CommonSettingsProvider
import com.solrotix.settings.HelpSettingsProvider
import com.solrotix.settings.R
import com.solrotix.settings.databinding.FragmentHelpBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

private const val PAGE_NAME_HELP_FRAGMENT: String = "Help Fragment"

private const val ESPN_CUSTOMER_SUPPORT = "ott.help.espn.customer.support"

private const val ESPNP_CUSTOMER_SUPPORT_DESCRIPTION = "ott.help.espn.customer.support.description"

private const val HELP_SUPPORT_TOKEN_TITLE = "ott.help.support.token.title"

private const val PHONE_LABEL = "ott.phone.label"

private const val SUPPORT_PHONE_NUMBER = "ott.support.phone.number"

private const val WEB_LABEL = "ott.web.label"

private const val SUPPORT_WEB_SITE = "ott.support.web.site"

private const val CARD_SETTING_HELP = "ott.card.setting.help"

@AndroidEntryPoint
class HelpFragment : Hilt_HelpFragment(), Loggable {
    @Inject
    lateinit var settingsProvider: CommonSettingsProvider

    @Inject
    lateinit var helpSettingsProvider: HelpSettingsProvider

    @Inject
    lateinit var supportInsights: SupportInsights

    /**
     * Logs only on loggable build types, then closes the insights session opened in onCreate
     * before the superclass tears the fragment down.
     */
    override fun onDestroy() {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "onDestroy")
        }
        supportInsights.successfulStop()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        settingsProvider.displayPage(PAGE_NAME_HELP_FRAGMENT)
        // This start pairs with successfulStop in onDestroy, so each fragment instance opens one
        // session and closes it.
        supportInsights.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = FragmentHelpBinding.inflate(
            inflater,
            container,
            false
        )

        displayText(binding.titleTextView, ESPN_CUSTOMER_SUPPORT)
        displayText(binding.subtitleTextView, ESPNP_CUSTOMER_SUPPORT_DESCRIPTION)
        displayText(binding.supportTokenLabel, HELP_SUPPORT_TOKEN_TITLE)
        // The support token and the version string come from the help provider, but they still go
        // through translateString like the fixed keys.
        displayText(binding.supportTokenValue, helpSettingsProvider.getSupportToken())
        displayText(binding.phoneLabel, PHONE_LABEL)
        displayText(binding.phoneValue, SUPPORT_PHONE_NUMBER)
        displayText(binding.websiteLabel, WEB_LABEL)
        displayText(binding.websiteValue, SUPPORT_WEB_SITE)
        displayText(binding.versionLabel, helpSettingsProvider.getVersionString())

        // This check runs after the title was set above, so when VoiceView is enabled the
        // formatted text replaces the plain translation.
        if (AccessibilityUtils.isVoiceViewEnabled(requireContext())) {
            binding.titleTextView.text = getString(R.string.title_description,
                settingsProvider.translateString(CARD_SETTING_HELP)
            )
        }
        return binding.root
    }

    private fun displayText(textView: TextView, translation: String) {
        textView.text = settingsProvider.translateString(translation)
    }
}
