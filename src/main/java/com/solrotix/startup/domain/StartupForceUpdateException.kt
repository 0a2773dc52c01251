/*
 * Wraps a cause to mark that startup needs a forced app update.
 */
package com.solrotix.startup.domain

class StartupForceUpdateException(
    throwable: Throwable
) : Exception(throwable)
