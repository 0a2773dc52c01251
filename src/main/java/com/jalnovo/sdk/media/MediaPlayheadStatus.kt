/*
 * Three states a MediaPlayhead can carry; NoPlayhead is its default.
 */
package com.jalnovo.sdk.media

import androidx.annotation.Keep

@Keep
enum class MediaPlayheadStatus {
	PlayheadFound,
	NoPlayhead,
	Unavailable
}
