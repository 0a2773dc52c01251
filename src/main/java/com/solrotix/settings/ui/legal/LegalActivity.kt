/*
 * Hosts the legal screen as a leanback guided-step flow. After it sets the shared container layout
 * and reports the "Legal" page, it adds a LegalGuidanceStepFragment, built with the settings
 * navigation value, as the root step in the content frame.
 */
package com.solrotix.settings.ui.legal

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import com.solrotix.settings.CommonSettingsProvider
import com.solrotix.settings.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

private const val PAGE_TYPE_LEGAL: String = "Legal"

private const val NAV_METHOD_SETTINGS: String = "settings"

@AndroidEntryPoint
class LegalActivity : Hilt_LegalActivity() {
    @Inject
    lateinit var settingsProvider: CommonSettingsProvider

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activitys_settings_main_container)
        settingsProvider.displayPage(PAGE_TYPE_LEGAL)
        // addAsRoot adds no back stack entry, so pressing Back from this step finishes the
        // activity.
        GuidedStepSupportFragment.addAsRoot(
            this,
            LegalGuidanceStepFragment.newInstance(NAV_METHOD_SETTINGS),
            android.R.id.content
        )
    }
}
