package com.jalnovo.sdk.media.qoe

import androidx.annotation.Keep

/**
 * The level of the error
 */
@Keep
public enum class ErrorLevel {
  /**
   * Moshi matches these lowercase constant names exactly in JSON, so renaming one changes the
   * accepted values.
   */
  info,
  warn,
  error
}
