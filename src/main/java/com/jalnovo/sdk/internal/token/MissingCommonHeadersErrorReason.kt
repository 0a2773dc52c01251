/*
 * Carries an ErrorReason code, an optional description and an optional data map that defaults to
 * null.
 */
package com.jalnovo.sdk.internal.token

import com.jalnovo.sdk.service.ErrorReason

internal data class MissingCommonHeadersErrorReason (
    override val code: String,
    override val description: String?,
    override val data: Map<String, Any>? = null
): ErrorReason
