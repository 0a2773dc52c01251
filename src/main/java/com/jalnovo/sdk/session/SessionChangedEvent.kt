package com.jalnovo.sdk.session

import com.jalnovo.sdk.orchestration.common.Session

/**
 * The cached session changed: the session before and after (null when there was none, or it was
 * cleared).
 */
data class SessionChangedEvent(val oldSession: Session?, val newSession: Session?)
