/*
 * Shows the OneId logout guidance step: the logout message as its description and the OneId email
 * as the account shown. Signing out starts the OneId logout on the io scheduler. On success it
 * emits a debug log and tracks an entitlements-updated event; on failure it logs an error. The
 * guided steps close right away, without waiting for the logout to finish.
 */
package com.solrotix.settings.ui.account

import android.annotation.SuppressLint
import android.os.Bundle
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.account.AccountEntitlementsUpdatedEvent
import com.solrotix.logging.LogLevel
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.schedulers.SchedulerProvider
import com.solrotix.settings.AccountSettingsProvider
import com.solrotix.settings.CommonSettingsProvider
import com.solrotix.settings.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Page name reported to the settings provider when the fragment is created.
 */
private const val PAGE_NAME_LOGOUT_FRAGMENT = "OneId Logout Fragment"

@AndroidEntryPoint
class OneIdLogoutGuidanceStepFragment : Hilt_OneIdLogoutGuidanceStepFragment() {
    @Inject
    lateinit var settingsProvider: CommonSettingsProvider
    @Inject
    lateinit var accountSettingsProvider: AccountSettingsProvider
    @Inject
    lateinit var schedulerProvider: SchedulerProvider
    @Inject
    lateinit var analyticsEventTracker: AnalyticsEventTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so a recreated fragment reports the page again.
        settingsProvider.displayPage(PAGE_NAME_LOGOUT_FRAGMENT)
    }

    override fun guidanceDescription(): String {
        return getString(R.string.logout_message_oneid)
    }

    override fun accountEmail(): String {
        return settingsProvider.getOneIdEmail()
    }

    /**
     * The subscription result is not kept, which is what the lint suppression covers.
     */
    @SuppressLint("CheckResult")
    override fun signOut() {
        accountSettingsProvider.oneIdLogout()
                .subscribeOn(schedulerProvider.io())
                .subscribe(
                        {
                            // The debug line is written only in loggable builds; the event is
                            // tracked in every build.
                            if (isLoggableBuildType()) {
                                println(LogLevel.DEBUG, loggingTag, "DTC sync completed")
                            }
                            analyticsEventTracker.trackEvent(
                                    AccountEntitlementsUpdatedEvent
                            )
                        },
                        { throwable -> error("Error While Logging Out User", throwable) }
                    )
        finishGuidedStepSupportFragments() }
}
