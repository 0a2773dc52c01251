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

    override fun isLiveDataEnabled() = accountRepository.isLiveDataEnabled()

    override fun setLiveDataEnabled(value: Boolean) {
        // The change event is tracked before the value is stored, even when the value equals the
        // current setting.
        analyticsEventTracker.trackEvent(LiveScoresSettingChangedEvent(value))
        accountRepository.setLiveDataEnabled(value)
    }

    override fun isAutoPlayVideoEnabled() = accountRepository.isAutoPlayVideoEnabled()

    override fun setAutoPlayVideoEnabled(value: Boolean) {
        // Same order as live data: track first, then store.
        analyticsEventTracker.trackEvent(AutoPlayVideoSettingChangedEvent(value))
        accountRepository.setAutoPlayVideoEnabled(value)
    }
}
