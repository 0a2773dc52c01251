/*
 * Bundles the create-account screen's password field, strength bar and help text models with flags
 * for account creation and loading; each of the three nested models defaults to null.
 */
package com.solrotix.auth.oneid.createaccount

/**
 * Because loading is a nullable Boolean, null is a third state, separate from false.
 */
class CreateAccountUiState(
    val passwordEntryField: PasswordEntryFieldUi ?= null,
    val passwordStrengthBar: PasswordStrengthBarUi ?=null,
    val passwordHelpUi : PasswordHelpUi ?=null,
    val accountCreated: Boolean = false,
    val loading : Boolean? = null
) {

    data class PasswordHelpUi(
        val text: String,
        val color: Int,
    )

    data class PasswordStrengthBarUi (
        val visible: Boolean,
        val strengthValue: Int ?= null,
        val text: String ?= null,
        val color:Int ?= null
    )

    data class PasswordEntryFieldUi(
        val background: Int
    )
}
