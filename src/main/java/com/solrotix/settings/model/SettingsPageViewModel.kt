/*
 * Builds the ordered list of settings cards for the settings page and exposes it as a state flow,
 * together with translated page text and the version string. Each card gets a translated label, a
 * position starting at 1, and the row total. Both the position and the total depend on whether the
 * user is in the United States. A debug card is added when the debug provider reports debug or
 * desecured mode. Callers collect settingsItems and call refreshSettingsItems to rebuild the list
 * after these conditions change.
 */
package com.solrotix.settings.model

import androidx.lifecycle.ViewModel
import com.solrotix.configuration.analytics.LocationRepository
import com.solrotix.logging.Loggable
import com.solrotix.settings.CommonSettingsProvider
import com.solrotix.settings.DebugSettingsProvider
import com.solrotix.settings.HelpSettingsProvider
import com.solrotix.settings.card.AccountSetting
import com.solrotix.settings.card.BaseSetting
import com.solrotix.settings.card.CaptionSetting
import com.solrotix.settings.card.DebugSetting
import com.solrotix.settings.card.FavoritesSetting
import com.solrotix.settings.card.HelpSetting
import com.solrotix.settings.card.LegalSetting
import com.solrotix.settings.card.SubscriptionsSetting
import com.solrotix.settings.card.VideoSetting
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

private const val DEBUG_SETTINGS = "Debug Settings"
private const val ACCOUNT_SETTINGS = "ott.card.setting.account"
private const val CAPTIONS_SETTINGS = "ott.card.setting.captions"
private const val SUBSCRIPTIONS_SETTINGS = "ott.settings.subscriptions.and.events"
private const val VIDEO_SETTINGS = "ott.card.setting.video"
private const val FAVORITES_SETTINGS = "ott.settings.following"
private const val HELP_SETTINGS = "ott.card.setting.help"
private const val LEGAL_SETTINGS = "ott.card.setting.legal"
private const val NAVIGATION_SETTINGS = "navigation.settings"
private const val ACCOUNT_DELETION_INFO = "ott.account.deletion.settings"
/**
 * Row total when the subscriptions row is hidden; the US case adds one.
 */
private const val DEFAULT_ROW_COUNT = 6
private const val ACCESSIBILITY_START_POSITION = 1

class SettingsPageViewModel(
    private val settingsProvider: CommonSettingsProvider,
    private val locationRepository: LocationRepository,
    val debugSettingsProvider: DebugSettingsProvider,
    helpSettingsProvider: HelpSettingsProvider,
) : ViewModel(), Loggable {

    /**
     * Lazy, so the first read builds the list; if refreshSettingsItems runs before any read, the
     * list is built once on access and again by the update.
     */
    val settingsItems: MutableStateFlow<List<BaseSetting>> by lazy {
        MutableStateFlow(createSettingsItems())
    }

    /**
     * These are translated once at construction; refreshing rebuilds only the card list, not this
     * text.
     */
    val pageTitle = settingsProvider.translateString(NAVIGATION_SETTINGS)
    val deleteAccountInfo = settingsProvider.translateString(ACCOUNT_DELETION_INFO)
    val versionText = helpSettingsProvider.getVersionString()

    /**
     * Replaces the flow value with a newly built list; the card classes don't override equals, so
     * each call gives collectors a new value.
     */
    fun refreshSettingsItems() {
        settingsItems.update { createSettingsItems() }
    }

    private fun createSettingsItems(): List<BaseSetting> {
        val settingsList = mutableListOf<BaseSetting>()
        // Example: in the US, count is 7 and positions run Account 1, Captions 2, Subscriptions 3,
        // Video 4, Favorites 5, Help 6, Legal 7; elsewhere, count is 6 and Legal is 6.
        val count = if (locationRepository.isUserInUnitedStates) DEFAULT_ROW_COUNT + 1 else DEFAULT_ROW_COUNT
        var i = ACCESSIBILITY_START_POSITION
        settingsList.add(AccountSetting(settingsProvider.translateString(ACCOUNT_SETTINGS), i++, count))
        settingsList.add(CaptionSetting(settingsProvider.translateString(CAPTIONS_SETTINGS), i++, count))
        // This subscriptions' row should only display if user is in the US
        if (locationRepository.isUserInUnitedStates) {
            settingsList.add(SubscriptionsSetting(settingsProvider.translateString(SUBSCRIPTIONS_SETTINGS), i++, count))
        }
        settingsList.add(VideoSetting(settingsProvider.translateString(VIDEO_SETTINGS), i++, count))
        settingsList.add(FavoritesSetting(settingsProvider.translateString(FAVORITES_SETTINGS), i++, count))
        settingsList.add(HelpSetting(settingsProvider.translateString(HELP_SETTINGS), i++, count))
        // Legal takes the current counter without incrementing, so its position equals count in
        // both cases.
        settingsList.add(LegalSetting(settingsProvider.translateString(LEGAL_SETTINGS), i, count))
        if (debugSettingsProvider.isDebug() || debugSettingsProvider.isDesecured()) {
            settingsList.add(DebugSetting(settingsProvider.translateString(DEBUG_SETTINGS), i, count))
        }
        return settingsList
    }
}
