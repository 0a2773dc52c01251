/*
 * Seven constants naming refresh decisions; the enum has no fields or behaviour.
 */
package com.jalnovo.sdk.internal.token

internal enum class RefreshAction {
    MISSING_CONTEXT,
    FORCED_MISSING_REFRESH_TOKEN,
    FORCED,
    REFRESH_ELIGIBLE,
    USE_EXISTING_CONTEXT,
    MISSING_REFRESH_TOKEN,
    NO_REFRESH
}
