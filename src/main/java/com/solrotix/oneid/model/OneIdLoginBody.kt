/*
 * Login request body pairing a login value with its password.
 */
package com.solrotix.oneid.model

data class OneIdLoginBody(val loginValue: String, val password: String)
