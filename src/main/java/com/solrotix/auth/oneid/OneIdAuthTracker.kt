/*
 * Page-name constants for analytics, plus two helpers that turn an OneIdExternalConfig's login
 * source into the content and screen types OneIdTracker puts on its events.
 */
package com.solrotix.auth.oneid

import com.solrotix.analytics.event.oneid.OneIdAuthAnalyticsContentType
import com.solrotix.analytics.event.oneid.OneIdAuthAnalyticsScreenType

const val PAGE_SENT_YOU_AN_EMAIL = "Email Sent Magic Link"
const val PAGE_ACCEPT_LEGAL_TERMS = "Dual Authentication - Accept Legal Terms"
const val PAGE_ARE_YOU_SURE = "Exit Dual Authentication"
const val PAGE_CANCEL_EMAIL_ACTIVATION = "Cancel Email Activation"
const val PAGE_CREATE_PASSWORD = "OneID Create Account"
const val PAGE_EXPIRED_CODE = "Expired Activation Code"
const val PAGE_PRE_PURCHASE_LOGIN = "OneID Login Screen"
const val PAGE_ACCOUNT_LOCKED = "Dual Authentication - Locked"
const val PAGE_CSR_RECOVERY = "Error - Unable to Access Your Account"

/**
 * Only LoginSource.Settings gives PAGE. Both paywall sources and any other source give VIDEO.
 */
internal fun getContentType(oneIdExternalConfig: OneIdExternalConfig) =
  if (oneIdExternalConfig.source == LoginSource.Settings) {
    OneIdAuthAnalyticsContentType.PAGE
  } else {
    OneIdAuthAnalyticsContentType.VIDEO
  }

/**
 * Each of the three listed sources maps to its own screen type, so Settings gives SETTINGS and
 * PaywallSource.Purchase gives PAYWALL_PURCHASE. Any other LoginSource value falls to LOGIN
 * through the else branch.
 */
internal fun getScreenType(oneIdExternalConfig: OneIdExternalConfig) =
  when (oneIdExternalConfig.source) {
    LoginSource.PaywallSource.Login -> OneIdAuthAnalyticsScreenType.PAYWALL_LOGIN
    LoginSource.PaywallSource.Purchase -> OneIdAuthAnalyticsScreenType.PAYWALL_PURCHASE
    LoginSource.Settings -> OneIdAuthAnalyticsScreenType.SETTINGS
    else -> OneIdAuthAnalyticsScreenType.LOGIN
  }
