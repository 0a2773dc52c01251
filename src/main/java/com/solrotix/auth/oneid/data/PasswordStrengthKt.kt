@file:JvmName("PasswordStrengthKt")

package com.solrotix.auth.oneid.data

/**
 * Returns null for any value outside 1..4, such as 0 or 5.
 */
fun getPasswordStrengthFor(value: Int) = PasswordStrength.values().find { it.value == value }
