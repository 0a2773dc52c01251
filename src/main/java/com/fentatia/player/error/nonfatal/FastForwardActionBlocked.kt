package com.fentatia.player.error.nonfatal

/**
 * Reported as a non-fatal error when the fast-forward key is pressed while seeking is not
 * permitted.
 */
class FastForwardActionBlocked : Exception("Fast forward is not permitted for this content")
