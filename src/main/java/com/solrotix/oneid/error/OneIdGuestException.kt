/*
 * Unchecked exception that can carry an optional list of error codes, null by default.
 */
package com.solrotix.oneid.error

class OneIdGuestException(val errorCodes: List<String>? = null) : RuntimeException()
