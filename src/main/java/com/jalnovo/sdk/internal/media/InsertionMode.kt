/*
 * Two ways content is inserted, read as the mode of an Insertion.
 */
package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep

@Keep
enum class InsertionMode {
  SGAI,
  SSAI
}
