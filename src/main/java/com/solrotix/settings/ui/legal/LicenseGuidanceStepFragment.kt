/*
 * Shows open source license entries as a guided step: entry labels come from one string array and
 * their texts from another, matched by position. onCreate loads the text array into messages, and
 * onCreateActions gives each label its array index as the action id. When an entry gets focus,
 * that id is used as an index into messages, and the text is shown in a guidance layout built from
 * a custom layout resource.
 */
package com.solrotix.settings.ui.legal

import android.os.Bundle
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.solrotix.accessibility.AccessibilityUtils
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.settings.CommonSettingsProvider
import com.solrotix.settings.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * A {@link GuidedStepSupportFragment} displaying the Open Source License page.
 */
@AndroidEntryPoint
class LicenseGuidanceStepFragment : Hilt_LicenseGuidanceStepFragment(), Loggable {
    @Inject
    lateinit var settingsProvider: CommonSettingsProvider
    @Inject
    lateinit var accessibilityUtils: AccessibilityUtils

    /**
     * Starts empty and is filled in onCreate, so any index lookup before that point fails the size
     * guard instead of throwing.
     */
    private var messages = emptyArray<String>()

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val loggingTag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onCreateActions")
        }
        val labels = resources.getStringArray(R.array.license_actions)

        // Action ids are array indices, so the i-th label pairs with the i-th entry of
        // license_messages.
        for (i in labels.indices) {
            actions.add(
                GuidedAction.Builder(activity)
                    .id(i.toLong())
                    .title(labels[i])
                    .hasNext(false)
                    .infoOnly(true)
                    .build()
            )
        }
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val loggingTag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onCreateGuidance")
        }
        return GuidanceStylist.Guidance("", "", "", null)
    }

    // Shows the focused entry's message and announces it for accessibility
    override fun onGuidedActionFocused(action: GuidedAction) {
        val loggingTag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onGuidedActionFocused")
        }
        // Uses the default stylist, so only its standard descriptionView is updated.
        val guidanceStylist = guidanceStylist
        val index = action.id.toInt()
        // If license_messages is shorter than license_actions, the extra entries show no text and
        // are not announced.
        if (index < messages.size) {
            guidanceStylist.descriptionView.text = messages[index]
            accessibilityUtils.announceText(
                context,
                "${action.title}, ${messages[index]}",
                3000
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        settingsProvider.displayPage(PAGE_NAME_LICENSE_FRAGMENT)

        // Loaded here, before any focus event can occur, so onGuidedActionFocused sees the full
        // array.
        messages = resources.getStringArray(R.array.license_messages)
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_ESPN_Leanback_GuidedStep_License
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        // The anonymous stylist changes only the layout resource and keeps the default guidance
        // behavior.
        return object : GuidanceStylist() {
            public override fun onProvideLayoutId(): Int {
                return R.layout.guidance_license
            }
        }
    }

    companion object {
        private const val PAGE_NAME_LICENSE_FRAGMENT = "License Fragment"
    }
}
