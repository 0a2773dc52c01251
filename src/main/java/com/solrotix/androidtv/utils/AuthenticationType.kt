/*
 * Three user states: anonymous, logged in without EPLUS, or EPLUS entitled.
 */
package com.solrotix.androidtv.utils

enum class AuthenticationType {
    ANONYMOUS,
    LOGGED_IN_NO_EPLUS,
    EPLUS_ENTITLED,
}
