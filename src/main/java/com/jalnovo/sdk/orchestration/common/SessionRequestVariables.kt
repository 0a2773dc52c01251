/*
 * Has no properties, matching the session query, which takes no arguments.
 */
package com.jalnovo.sdk.orchestration.common

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class SessionRequestVariables
