/*
 * Three states of the QR image: none yet, generation failed, or a ready drawable.
 */
package com.solrotix.auth.oneid.dualauth

import android.graphics.drawable.Drawable

sealed interface DualAuthQrDrawableState {
  object QrDrawableNone : DualAuthQrDrawableState
  object QrDrawableError : DualAuthQrDrawableState
  data class QrDrawableSuccess(val qrDrawable: Drawable) : DualAuthQrDrawableState
}
