/*
 * Supplies the login screen's OneIdExternalConfig from its intent extras and an OneIdTracker bound
 * to that config. The config must exist before the tracker, since the tracker takes it as an
 * argument.
 */
package com.solrotix.auth.oneid

import androidx.fragment.app.FragmentActivity
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.auth.oneid.OneIdAuthInteractor.KEY_NAV_METHOD
import com.solrotix.auth.oneid.OneIdAuthInteractor.KEY_PAYWALL_TYPE
import com.solrotix.auth.oneid.OneIdAuthInteractor.KEY_PROGRAM_NAME
import com.solrotix.auth.oneid.OneIdAuthInteractor.KEY_SOURCE
import com.solrotix.auth.oneid.OneIdAuthInteractor.KEY_SPONSOR_SHOWN

class OneIdModule {

  fun provideOneIdExternalConfig(
    fragmentActivity: FragmentActivity
  ): OneIdExternalConfig {
    // There are two fallback layers. With no extras bundle, the default config after the elvis is
    // used. With a bundle, each missing key falls back alone, and getBoolean returns false for an
    // absent key, matching the default config.
    return fragmentActivity.intent.extras?.run {
      OneIdExternalConfig(
        source = getParcelable(KEY_SOURCE) ?: LoginSource.PaywallSource.Login,
        navMethod = getString(KEY_NAV_METHOD) ?: "",
        paywallType = getString(KEY_PAYWALL_TYPE) ?: "",
        programName = getString(KEY_PROGRAM_NAME) ?: "",
        sponsorShown = getBoolean(KEY_SPONSOR_SHOWN),
      )
    } ?: OneIdExternalConfig(
      source = LoginSource.PaywallSource.Login,
      navMethod = "",
      paywallType = "",
      programName = "",
      sponsorShown = false,
    )
  }

  fun provideOneIdTracker(analyticsEventTracker: AnalyticsEventTracker, oneIdExternalConfig: OneIdExternalConfig): OneIdTracker {
    return OneIdTracker(analyticsEventTracker, oneIdExternalConfig)
  }
}
