/*
 * A snapshot of the QR sign-in screen, where fields left unset fall back to idle defaults.
 */
package com.solrotix.auth.oneid.dualauth

data class DualAuthQrUiState(
  val loading: Boolean = false,
  val loggedIn: Boolean = false,
  val qrDrawableState: DualAuthQrDrawableState = DualAuthQrDrawableState.QrDrawableNone,
  val licensePlateCode: String = "",
  val expired: Boolean = false,
  val error: Boolean = false
)
