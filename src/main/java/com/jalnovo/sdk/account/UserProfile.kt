package com.jalnovo.sdk.account

/**
 * A profile of the account: its id and, when it has one, its name.
 */
interface UserProfile {
    val profileId: String
    val profileName: String?
}
