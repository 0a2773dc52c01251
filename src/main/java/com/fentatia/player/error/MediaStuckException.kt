/*
 * Carries only a caller-supplied message about stuck media, with no cause.
 */
package com.fentatia.player.error

class MediaStuckException(message: String) : Exception(message)
