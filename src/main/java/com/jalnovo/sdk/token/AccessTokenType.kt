package com.jalnovo.sdk.token

/**
 * Whom a token speaks for: a device alone, an account without a profile chosen yet, or an account.
 */
enum class AccessTokenType {
    Device,
    AccountWithoutActiveProfile,
    Account
}
