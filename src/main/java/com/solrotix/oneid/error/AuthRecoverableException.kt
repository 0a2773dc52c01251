/*
 * Open unchecked exception that other types can extend; it carries no message or cause.
 */
package com.solrotix.oneid.error

open class AuthRecoverableException : RuntimeException()
