/*
 * Hosts the account guided-step screen by inflating the settings container layout and adding
 * AccountGuidanceStepFragment as the root step in android.R.id.content. Hilt injects
 * settingsProvider during super.onCreate, so it can be used only after that call.
 */
package com.solrotix.settings.ui.account

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import com.solrotix.settings.CommonSettingsProvider
import com.solrotix.settings.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AccountActivity : Hilt_AccountActivity() {
    @Inject
    lateinit var settingsProvider: CommonSettingsProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activitys_settings_main_container)
        GuidedStepSupportFragment.addAsRoot(this, AccountGuidanceStepFragment(), android.R.id.content)
    }
}
