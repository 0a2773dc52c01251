/*
 * Contract for syncing entitlements, setting a new guest and reading activation settings. The two
 * Completable calls report finish or error through RxJava.
 */
package com.solrotix.auth.oneid

import io.reactivex.Completable

interface OneIdAuthProvider {
  fun syncEntitlements(): Completable
  fun activationPageUrl(): String
  fun licensePlateFlowEnabled(): Boolean
  fun onDeviceFlowEnabled(): Boolean
  fun setNewOneIdGuest(): Completable
}
