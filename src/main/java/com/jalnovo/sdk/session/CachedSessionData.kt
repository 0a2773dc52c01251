/*
 * Pairs a session with its feature-flag map; either may be null.
 */
package com.jalnovo.sdk.session

import com.jalnovo.sdk.orchestration.common.Session

internal data class CachedSessionData(val session: Session?, val featureFlags: Map<String, Any>?)
