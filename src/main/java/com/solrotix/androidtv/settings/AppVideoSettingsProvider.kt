/*
 * Stores the live-scores and autoplay toggles in the account repository and tracks an analytics
 * event each time either one is set.
 */
package com.solrotix.androidtv.settings

import com.solrotix.account.AccountRepository
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.content.AutoPlayVideoSettingChangedEvent
import com.solrotix.analytics.event.content.LiveScoresSettingChangedEvent
import com.solrotix.settings.VideoSettingsProvider

class AppVideoSettingsProvider(
    private val accountRepository: AccountRepository,
    private val analyticsEventTracker: AnalyticsEventTracker
) : VideoSettingsProvider {

    override var isLiveDataEnabled: Boolean
        get() = accountRepository.isLiveDataEnabled
        set(value) {
            // The event is tracked before the value is stored, and on every set, even when the
            // value does not change.
            analyticsEventTracker.trackEvent(LiveScoresSettingChangedEvent(value))
            accountRepository.isLiveDataEnabled = value
        }

    override var isAutoPlayVideoEnabled: Boolean
        get() = accountRepository.isAutoPlayVideoEnabled
        set(value) {
            analyticsEventTracker.trackEvent(AutoPlayVideoSettingChangedEvent(value))
            // Same order as above: the event first, then the stored value.
            accountRepository.isAutoPlayVideoEnabled = value
        }
}
