/*
 * Marker exception with no message, raised when buffering outlasts the timeout.
 */
package com.fentatia.player.delegates.buffer

class ExcessiveBufferingException : Exception()
