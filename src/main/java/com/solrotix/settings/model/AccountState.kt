/*
 * Models the user's account status as a sealed, Parcelable set of states. Each state supplies a
 * guided-step details fragment and its own way to open the subscriptions view from an activity.
 * getState asks the subscription provider in order and falls back to the unsubscribed state when
 * no check passes.
 */
package com.solrotix.settings.model

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.GuidedStepSupportFragment
import com.solrotix.settings.SubscriptionSettingsProvider

sealed interface AccountState : Parcelable {

  val detailsFragment: GuidedStepSupportFragment
  fun openSubscriptionsView(origin: FragmentActivity, bundle: Bundle, requestCode: Int)

  companion object {
    fun getState(subscriptionSettingsProvider: SubscriptionSettingsProvider): AccountState {
      return when {
          // Temporary access takes precedence over DTC entitlement
          subscriptionSettingsProvider.hasTempAccess() -> AccountStateTemporary()
          subscriptionSettingsProvider.isDtcEntitled() -> AccountStateSubscribed()
          else -> AccountStateUnsubscribed()
      }
    }
  }
}
