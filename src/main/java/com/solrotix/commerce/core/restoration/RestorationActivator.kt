package com.solrotix.commerce.core.restoration

/**
 * Whether or not subscription restoration should be run.
 */
interface RestorationActivator {
    /**
     * Returns true when subscription restoration should run.
     */
    fun shouldRestore(): Boolean
}
