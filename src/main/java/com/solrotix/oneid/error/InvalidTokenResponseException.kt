/*
 * Unchecked exception with no message or cause, recognised only by its type.
 */
package com.solrotix.oneid.error

class InvalidTokenResponseException : RuntimeException()
