/*
 * Raised when DRM recovery fails, keeping the original failure as cause.
 */
package com.fentatia.player.error

class FailedToRecoverDRMException(cause: Throwable) :
    Exception("Failed to recover from DRM issue ", cause)
