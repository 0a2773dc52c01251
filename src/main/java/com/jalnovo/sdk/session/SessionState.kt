/*
 * Models the session lifecycle as a sealed hierarchy with three states that carry no data
 * (Initializing, LoggedIn, LoggedOut) and two that wrap a ServiceException (AuthenticationExpired,
 * Failed). Equality depends on the exact runtime class and, for the two failure states, on the
 * wrapped exception. As a result, separately created LoggedIn objects compare equal and can be
 * used as set or map keys.
 */
package com.jalnovo.sdk.session

import com.jalnovo.sdk.service.ServiceException

sealed class SessionState {
    /**
     * Both failure states implement this, so a caller can read the exception without first
     * checking which of the two it got.
     */
    interface ExceptionState {
        val exception: ServiceException
    }

    class AuthenticationExpired(override val exception: ServiceException) : SessionState(), ExceptionState {
        override fun toString(): String = "AuthenticationExpired(exception=$exception)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing javaClass means a Failed never equals an AuthenticationExpired, even when
            // both hold the same exception.
            if (AuthenticationExpired::class.java != other?.javaClass) return false
            other as AuthenticationExpired
            return exception == other.exception
        }

        override fun hashCode(): Int = exception.hashCode()
    }

    class Failed(override val exception: ServiceException) : SessionState(), ExceptionState {
        override fun toString(): String = "Failed(exception=$exception)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (Failed::class.java != other?.javaClass) return false
            other as Failed
            return exception == other.exception
        }

        override fun hashCode(): Int = exception.hashCode()
    }

    class Initializing : SessionState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return Initializing::class.java == other?.javaClass
        }

        /**
         * Hashing the class object keeps every Initializing instance in one hash bucket, which is
         * consistent with equals treating them all as equal.
         */
        override fun hashCode(): Int = Initializing::class.java.hashCode()
    }

    class LoggedIn : SessionState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return LoggedIn::class.java == other?.javaClass
        }

        override fun hashCode(): Int = LoggedIn::class.java.hashCode()
    }

    class LoggedOut : SessionState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return LoggedOut::class.java == other?.javaClass
        }

        override fun hashCode(): Int = LoggedOut::class.java.hashCode()
    }

}
