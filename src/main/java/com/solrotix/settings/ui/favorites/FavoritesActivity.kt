/*
 * Hosts the favorites settings screen: after inflating the container layout, it installs a
 * FavoritesGuidanceStepFragment as the root guided step inside the window's content view.
 */
package com.solrotix.settings.ui.favorites

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import com.solrotix.settings.CommonSettingsProvider
import com.solrotix.settings.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class FavoritesActivity : Hilt_FavoritesActivity() {

    @Inject
    lateinit var settingsProvider: CommonSettingsProvider
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activitys_settings_main_container)
        // The step is attached to android.R.id.content rather than a view of the inflated layout,
        // and addAsRoot skips adding when a guided step already exists, so recreation does not
        // stack a second copy.
        GuidedStepSupportFragment.addAsRoot(
            this,
            FavoritesGuidanceStepFragment(),
            android.R.id.content
        )
    }

}
