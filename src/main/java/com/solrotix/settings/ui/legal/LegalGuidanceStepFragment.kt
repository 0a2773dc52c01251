/*
 * Shows a legal page as a leanback guided step: the left side lists legal entries and the
 * right-side guidance panel shows the text for whichever entry has focus. onCreateActions builds
 * the list from legalItems, an optional disclosure entry and a final open-source entry, and
 * onGuidedActionFocused reads each action's id back to pick the text. The list-position ids of
 * legalItems and the two fixed ids in the companion object must never overlap, because focus
 * handling depends on them. Only the open-source entry reacts to a click, which pushes
 * LicenseGuidanceStepFragment on top of this step.
 */
package com.solrotix.settings.ui.legal

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.solrotix.accessibility.AccessibilityUtils
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.settings.CommonSettingsProvider
import com.solrotix.settings.LegalSettingsProvider
import com.solrotix.settings.R
import com.solrotix.settings.ui.stylist.LegalGuidanceStylist
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LegalGuidanceStepFragment : Hilt_LegalGuidanceStepFragment(), Loggable {
    /**
     * Holds three translation keys: the first is translated into the guidance title on focus, the
     * second into the guidance description, and the third into the action's label in the list.
     */
    private data class LegalItem(val title: String, val message: String, val action: String)

    @Inject
    lateinit var settingsProvider: CommonSettingsProvider
    @Inject
    lateinit var accessibilityUtils: AccessibilityUtils
    @Inject
    lateinit var legalSettingsProvider: LegalSettingsProvider

    /**
     * Order matters: each item's position becomes its action id and is used as the index again on
     * focus, so inserting an item shifts every later id; with six items the ids run from 0 to 5,
     * well below both fixed ids.
     */
    private val legalItems = listOf(
        LegalItem(TERMS_OF_USE_URL, TERMS_OF_USE_MESSAGE, TERMS_OF_USE),
        LegalItem(PRIVACY_POLICY_URL, PRIVACY_POLICY_MESSAGE, PRIVACY_POLICY),
        LegalItem(CA_PRIVACY_URL, CA_PRIVACY_MESSAGE, CA_PRIVACY),
        LegalItem(DO_NOT_SELL_URL, DO_NOT_SELL_MESSAGE, DO_NOT_SELL),
        LegalItem(ESPNPLUS_TERMS_URL, ESPNPLUS_TERMS_MESSAGE, ESPNPLUS_TERMS),
        LegalItem(ESPNPLUS_BLACKOUT_URL, ESPNPLUS_BLACKOUT_MESSAGE, ESPNPLUS_BLACKOUT)
    )

    /**
     * Builds the actions in the order they appear on screen. All entries except the last are
     * info-only and have no next step, so they can be focused to read but lead nowhere.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val loggingTag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onCreateActions")
        }

        legalItems.forEachIndexed { index, item ->
            actions.add(
                GuidedAction.Builder(activity)
                    .id(index.toLong())
                    .title(settingsProvider.translateString(item.action))
                    .hasNext(false)
                    .infoOnly(true)
                    .build()
            )
        }

        // Added only when the provider's flag is set; because it has a fixed id, its position in
        // the list has no effect on how focus finds its text.
        if (legalSettingsProvider.isNielsenEnabled) {
            actions.add(
                GuidedAction.Builder(activity)
                    .id(NIELSEN_ID)
                    .title(settingsProvider.translateString(NIELSEN))
                    .hasNext(false)
                    .infoOnly(true)
                    .build()
            )
        }

        // Always added last and the only entry with hasNext set, which matches
        // onGuidedActionClicked opening the license step for this id.
        actions.add(
            GuidedAction.Builder(activity)
                .id(OPEN_SOURCE_ID)
                .title(settingsProvider.translateString(OPEN_SOURCE))
                .hasNext(true)
                .build()
        )
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val loggingTag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onCreateGuidance")
        }
        // The guidance starts empty; its views are filled later by onGuidedActionFocused.
        return GuidanceStylist.Guidance("", "", "", null)
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        val loggingTag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onGuidedActionClicked")
        }
        // Clicks on any other id are ignored, which matches those entries being info-only.
        if (action.id == OPEN_SOURCE_ID) {
            GuidedStepSupportFragment.add(fragmentManager, LicenseGuidanceStepFragment())
        }
    }

    override fun onGuidedActionFocused(action: GuidedAction) {
        val loggingTag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onGuidedActionFocused")
        }

        // The cast holds only because onCreateGuidanceStylist returns a LegalGuidanceStylist.
        val guidanceStylist = legalGuidanceStylist()
        when (action.id) {
            OPEN_SOURCE_ID -> {
                val title = settingsProvider.translateString(OPEN_SOURCE)
                val message = settingsProvider.translateString(OPEN_SOURCE_MESSAGE)
                guidanceStylist.titleView.text = title
                guidanceStylist.descriptionView.text = message
                // Hides the full-screen text and shows the normal container, undoing the layout
                // set by the disclosure branch when focus moves back from that entry.
                guidanceStylist.fullScreenDescriptionTextView?.visibility = View.GONE
                guidanceStylist.guidanceContainer?.visibility = View.VISIBLE
                accessibilityUtils.announceText(
                    requireContext(),
                    "$title, $message",
                    ACCESSIBILITY_DELAY
                )
            }
            NIELSEN_ID -> {
                // This text is treated as HTML: compact mode renders it for display, and legacy
                // mode is turned into a plain string with toString so that markup is not passed to
                // the announcement.
                val message = legalSettingsProvider.nielsenDisclosureText
                // The title and description are cleared so that text from the previously focused
                // entry does not stay behind the full-screen view.
                guidanceStylist.titleView.text = ""
                guidanceStylist.descriptionView.text = ""
                guidanceStylist.fullScreenDescriptionTextView?.text = HtmlCompat.fromHtml(
                    message,
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                guidanceStylist.fullScreenDescriptionTextView?.visibility = View.VISIBLE
                guidanceStylist.guidanceContainer?.visibility = View.GONE
                accessibilityUtils.announceText(
                    requireContext(),
                    HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY).toString(),
                    ACCESSIBILITY_DELAY
                )
            }
            else -> {
                // Any other id is taken as an index into legalItems; for example, id 2 shows the
                // translated title and message of the third item.
                val actionId = action.id.toInt()
                // An id outside the list skips the text update and the announcement, but the
                // visibility reset below still runs.
                if (actionId < legalItems.size) {
                    val title = settingsProvider.translateString(legalItems[actionId].title)
                    val message = settingsProvider.translateString(legalItems[actionId].message)
                    guidanceStylist.titleView.text = title
                    guidanceStylist.descriptionView.text = message
                    accessibilityUtils.announceText(
                        requireContext(),
                        "$title, $message",
                        ACCESSIBILITY_DELAY
                    )
                }
                guidanceStylist.fullScreenDescriptionTextView?.visibility = View.GONE
                guidanceStylist.guidanceContainer?.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reports the page name each time the fragment is created.
        settingsProvider.displayPage(PAGE_NAME_LEGAL_FRAGMENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The accessible title is set only when the VoiceView check passes; it fills a format
        // string with the translated card title, and R.id.accessible_title must exist in the
        // inflated layout.
        if (AccessibilityUtils.isVoiceViewEnabled(requireContext())) {
            view.findViewById<TextView>(R.id.accessible_title).text = getString(
                R.string.title_description,
                settingsProvider.translateString(CARD_SETTING_LEGAL)
            )
        }
    }

    override fun onProvideTheme(): Int = R.style.Theme_ESPN_Leanback_GuidedStep_Legal

    override fun onCreateGuidanceStylist(): GuidanceStylist = LegalGuidanceStylist()

    /**
     * Returns the stylist created by onCreateGuidanceStylist, cast to its concrete type so its
     * extra views can be reached.
     */
    private fun legalGuidanceStylist() = guidanceStylist as LegalGuidanceStylist

    companion object {
        /**
         * Used as the delay for every announceText call in this class.
         */
        private const val ACCESSIBILITY_DELAY = 3000L
        /**
         * These fixed ids must stay above the last legalItems index, or the else branch in
         * onGuidedActionFocused would show the wrong entry.
         */
        private const val OPEN_SOURCE_ID = 999L
        private const val NIELSEN_ID = 888L
        private const val ARG_KEY_NAV_METHOD = "navMethod"
        private const val PAGE_NAME_LEGAL_FRAGMENT = "Legal Fragment"
        private const val TERMS_OF_USE_URL = "ott.legal.terms_of_use.url"
        private const val TERMS_OF_USE_MESSAGE = "ott.legal.terms_of_use.message"
        private const val TERMS_OF_USE = "ott.legal.terms_of_use"
        private const val PRIVACY_POLICY_URL = "ott.legal.privacy_policy.url"
        private const val PRIVACY_POLICY_MESSAGE = "ott.legal.privacy_policy.message"
        private const val PRIVACY_POLICY = "ott.legal.privacy_policy"
        private const val CA_PRIVACY_URL = "ott.legal.ca_privacy.url"
        private const val CA_PRIVACY_MESSAGE = "ott.legal.ca_privacy.message"
        private const val CA_PRIVACY = "ott.legal.ca_privacy"
        private const val DO_NOT_SELL_URL = "ott.legal.do_not_sell.url"
        private const val DO_NOT_SELL_MESSAGE = "ott.legal.do_not_sell.message"
        private const val DO_NOT_SELL = "ott.legal.do_not_sell"
        private const val ESPNPLUS_TERMS_URL = "ott.legal.espnplus_terms.url"
        private const val ESPNPLUS_TERMS_MESSAGE = "ott.legal.espnplus_terms.message"
        private const val ESPNPLUS_TERMS = "ott.legal.espnplus_terms"
        private const val ESPNPLUS_BLACKOUT_URL = "ott.legal.espnplus_blackout.url"
        private const val ESPNPLUS_BLACKOUT_MESSAGE = "ott.legal.espnplus_blackout.message"
        private const val ESPNPLUS_BLACKOUT = "ott.legal.espnplus_blackout"
        private const val NIELSEN = "ott.legal.nielsen"
        private const val OPEN_SOURCE = "ott.legal.open_source"
        private const val OPEN_SOURCE_MESSAGE = "ott.legal.open_source.message"
        private const val CARD_SETTING_LEGAL = "ott.card.setting.legal"

        /**
         * Places navMethod in the fragment arguments under ARG_KEY_NAV_METHOD so the value is
         * restored with the fragment.
         */
        fun newInstance(navMethod: String): LegalGuidanceStepFragment =
            LegalGuidanceStepFragment().apply {
                arguments = bundleOf(ARG_KEY_NAV_METHOD to navMethod)
            }
    }
}
