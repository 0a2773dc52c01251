/*
 * Enumerates the three directions a player seek can take.
 */
package com.jalnovo.sdk.media.qoe

import androidx.annotation.Keep

@Keep
enum class PlayerSeekDirection { forward, backward, same }
