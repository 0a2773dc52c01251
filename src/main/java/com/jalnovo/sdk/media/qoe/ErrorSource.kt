package com.jalnovo.sdk.media.qoe

import androidx.annotation.Keep

/**
 * The source of the error.
 */
@Keep
public enum class ErrorSource {
  /**
   * Serialized by exact constant name, so renaming a value breaks existing JSON.
   */
  app,
  player,
  sdk,
  service
}
