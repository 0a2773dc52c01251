/*
 * Subclass of AuthRecoverableException that adds no fields or behavior of its own.
 */
package com.solrotix.oneid.error

class OneIdRecoverableException : AuthRecoverableException()
