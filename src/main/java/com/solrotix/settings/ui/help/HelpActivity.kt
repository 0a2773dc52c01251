/*
 * Hosts the help screen: on creation it sets the shared settings container layout, reports the
 * page as "Help" to the settings provider, then places a new HelpFragment into the content frame.
 */
package com.solrotix.settings.ui.help

import android.os.Bundle
import com.solrotix.settings.CommonSettingsProvider
import com.solrotix.settings.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

private const val PAGE_TYPE_HELP: String = "Help"

@AndroidEntryPoint
class HelpActivity : Hilt_HelpActivity() {
    @Inject
    lateinit var settingsProvider: CommonSettingsProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activitys_settings_main_container)
        settingsProvider.displayPage(PAGE_TYPE_HELP)
        // commitNow runs the replace synchronously, so the fragment is attached before onCreate
        // returns.
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, HelpFragment())
            .commitNow()
    }
}
