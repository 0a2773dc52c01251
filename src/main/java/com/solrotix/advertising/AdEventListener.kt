/*
 * Callbacks for the start, end and failure of an interactive ad.
 */
package com.solrotix.advertising

interface AdEventListener {
    fun interactiveAdStarted()
    fun interactiveAdFinished()
    fun interactiveAdException(exception: Exception)
}
