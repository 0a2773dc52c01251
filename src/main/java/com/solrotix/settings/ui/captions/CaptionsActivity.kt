/*
 * Shows the captions settings screen. It sets the container layout, reports the page to the
 * settings provider, and then adds CaptionsGuidedStepFragment as the root guided step.
 */
package com.solrotix.settings.ui.captions

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import com.solrotix.settings.CommonSettingsProvider
import com.solrotix.settings.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Page name reported to settingsProvider when the activity is created.
 */
private const val PAGE_TYPE_CAPTIONS = "Captions"

@AndroidEntryPoint
class CaptionsActivity : Hilt_CaptionsActivity() {

    @Inject
    lateinit var settingsProvider: CommonSettingsProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activitys_settings_main_container)
        settingsProvider.displayPage(PAGE_TYPE_CAPTIONS)

        val captionsFragment = CaptionsGuidedStepFragment()
        // The fragment goes into android.R.id.content, the window's content area, and not into a
        // view of the inflated layout.
        GuidedStepSupportFragment.addAsRoot(this, captionsFragment, android.R.id.content)
    }
}
