package com.fentatia.player.error.nonfatal

/**
 * Reported as a non-fatal error when the rewind key is pressed while seeking is not permitted.
 */
class RewindActionBlocked : Exception("Rewind is not permitted for this content")
