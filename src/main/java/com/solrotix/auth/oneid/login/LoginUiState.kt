/*
 * Holds immutable login screen state whose fields default to null or false. The nested types carry
 * the password field's background drawable and the help text with its colour.
 */
package com.solrotix.auth.oneid.login

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

class LoginUiState(
    val passwordEntryField: PasswordEntryFieldUi? = null,
    val passwordHelpUi: PasswordHelpUi? = null,
    val loggedIn: Boolean = false,
    val loading: Boolean? = null,
) {
    data class PasswordEntryFieldUi(@DrawableRes val background: Int)
    data class PasswordHelpUi(val text: String? = null, @ColorInt val color: Int? = null)
}
