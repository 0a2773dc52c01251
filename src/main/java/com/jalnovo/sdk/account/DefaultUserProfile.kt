/*
 * Holds a user profile where only profileId is required, profileName defaults to null, and both
 * maps default to empty.
 */
package com.jalnovo.sdk.account

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class DefaultUserProfile(
    override val profileId: String,
    override val profileName: String? = null,
    public val attributes: Map<String, Any>? = emptyMap(),
    public val metadata: Map<String, Any>? = emptyMap(),
) : UserProfile
