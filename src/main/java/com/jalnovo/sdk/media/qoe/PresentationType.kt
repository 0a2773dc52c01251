/*
 * Presentation kinds; @Keep retains the lowercase constant names.
 */
package com.jalnovo.sdk.media.qoe

import androidx.annotation.Keep

@Keep
enum class PresentationType {
  ad,
  bumper,
  main,
  dubcard,
  promo,
  slug,
  unknown,
}
