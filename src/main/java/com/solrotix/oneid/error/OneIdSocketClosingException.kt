package com.solrotix.oneid.error

/**
 * The sign-in socket was closed by the server (close code and reason as the server sent them)
 * before a result arrived.
 */
class OneIdSocketClosingException(val code: Int, val reason: String) :
    RuntimeException("One ID socket closing [code = $code, reason = $reason]")
