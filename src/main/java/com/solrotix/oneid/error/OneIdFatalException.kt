/*
 * Unchecked exception that carries no message, cause or extra fields.
 */
package com.solrotix.oneid.error

class OneIdFatalException : RuntimeException()
