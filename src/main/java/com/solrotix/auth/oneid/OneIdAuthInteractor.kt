/*
 * Builds the launch Intent for OneIdAuthActivity and holds the extra keys, request code and result
 * codes shared with the code around it. OneIdModule reads the same five keys back into an
 * OneIdExternalConfig, so renaming a key here changes both the writing and the reading side.
 */
package com.solrotix.auth.oneid

import android.content.Context
import android.content.Intent

object OneIdAuthInteractor {

  @JvmStatic
  fun buildIntent(
    context: Context,
    navMethod: String = "",
    paywallType: String = "",
    programName: String = "",
    sponsorShown: Boolean = false,
    loginSource: LoginSource = LoginSource.PaywallSource.Login,
  ): Intent {
    // Both FLAG_ACTIVITY_SINGLE_TOP and FLAG_ACTIVITY_CLEAR_TOP are set
    return Intent(context, OneIdAuthActivity::class.java)
      .putExtra(KEY_NAV_METHOD, navMethod)
      .putExtra(KEY_PAYWALL_TYPE, paywallType)
      .putExtra(KEY_PROGRAM_NAME, programName)
      .putExtra(KEY_SPONSOR_SHOWN, sponsorShown)
      .putExtra(KEY_SOURCE, loginSource)
      .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
      .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) // Closing all activities on top of this activity
  }

  const val REQUEST_CODE_PRE_PURCHASE = 100

  /**
   * Success results split signup from login, while both cancel codes are small values apart from
   * the 200 range.
   */
  const val RESULT_SIGNUP_SUCCESS = 200
  const val RESULT_LOGIN_SUCCESS = 201
  const val LOGIN_CANCELLED_RESULT_CODE = 2
  const val LOGIN_CANCELLED_GO_TO_STREAMING = 3

  const val KEY_NAV_METHOD = "KEY_NAV_METHOD"
  const val KEY_PAYWALL_TYPE = "KEY_PAYWALL_TYPE"
  const val KEY_PROGRAM_NAME = "KEY_PROGRAM_NAME"
  const val KEY_SPONSOR_SHOWN = "KEY_SPONSOR_SHOWN"
  const val KEY_SOURCE = "KEY_SOURCE"
}
