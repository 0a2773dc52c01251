/*
 * Provides the affiliate version of the logout confirmation step. It records a page view on
 * creation and builds a description naming the affiliate, leaving the email slot empty. Its
 * sign-out clears the stored authentication data, starts the logout call on the io scheduler and
 * logs its outcome. It then closes the guided steps right away, without waiting for that call, and
 * turns Alexa off.
 */
package com.solrotix.settings.ui.account

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import com.solrotix.logging.LogLevel
import com.solrotix.logging.debug
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.schedulers.SchedulerProvider
import com.solrotix.settings.AccountSettingsProvider
import com.solrotix.settings.CommonSettingsProvider
import com.solrotix.settings.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AffiliateLogoutGuidanceStepFragment : Hilt_AffiliateLogoutGuidanceStepFragment() {

    companion object {
        private const val PAGE_NAME_LOGOUT_FRAGMENT = "Affiliate Logout Fragment"
    }

    @Inject
    lateinit var settingsProvider: CommonSettingsProvider

    @Inject
    lateinit var accountSettingsProvider: AccountSettingsProvider

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        settingsProvider.displayPage(PAGE_NAME_LOGOUT_FRAGMENT)
    }

    @SuppressLint("CheckResult")
    override fun signOut() {
        accountSettingsProvider.clearAuthenticationTokenResponse()
        accountSettingsProvider.clearPreFlightAuth()

        // The subscription is not kept, so nothing cancels it when the step closes at
        // finishGuidedStepSupportFragments below; the logout only logs success or failure.
        accountSettingsProvider.adobePassLogout()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .subscribe(
                {
                    if (isLoggableBuildType()) println(
                        LogLevel.DEBUG,
                        loggingTag,
                        "Logout Complete"
                    )
                },
                { t: Throwable? ->
                    debug("Logout Failed", t)
                }
            )

        finishGuidedStepSupportFragments()

        settingsProvider.enableAlexa(false)
    }

    override fun guidanceDescription(): String {
        val mvpdName = settingsProvider.getMvpdName()
        // A null or empty MVPD name selects the backup message. Otherwise the name is formatted
        // into logout_message_affiliate.
        return if (TextUtils.isEmpty(mvpdName)) {
            getString(R.string.logout_message_affiliate_backup)
        } else {
            String.format(getString(R.string.logout_message_affiliate), mvpdName)
        }
    }

    override fun accountEmail(): String {
        // An empty email leaves the base class's breadcrumb slot blank.
        return ""
    }
}
