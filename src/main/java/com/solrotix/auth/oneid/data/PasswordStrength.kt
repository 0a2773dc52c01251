/*
 * Named password strength levels 1 to 4, looked up by number; unmatched numbers give null.
 */
package com.solrotix.auth.oneid.data

enum class PasswordStrength(val value: Int) {
    WEAK(1),
    FAIR(2),
    GOOD(3),
    STRONG(4)
}

fun getPasswordStrengthFor(value: Int) = PasswordStrength.values().find { it.value == value }
