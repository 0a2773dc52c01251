/*
 * Pairs a Grant, kept private, with an AccessContext that may be null.
 */
package com.jalnovo.sdk.internal.device

import com.jalnovo.sdk.token.AccessContext
import com.jalnovo.sdk.token.Grant

data class GrantTokenPair(private val grant: Grant, val token: AccessContext?)
