/*
 * Forces the update only when the minimum version is strictly above the app's version and the
 * check is enabled.
 */
package com.solrotix.update

import org.junit.Assert.assertEquals
import org.junit.Test

class ForceUpdateTest {

    @Test
    fun onlyAStrictlyHigherMinimumForcesTheUpdate() {
        fun check(app: String, min: String, enabled: Boolean = true) =
            ForceUpdateManager(setOf(MinAppVersionForceUpdater(app, min) { enabled })).checkForceUpdate().blockingGet()

        assertEquals(ForceUpdateException.AppForceUpdateException, check("3.2.9", "3.3.0"))
        // A pre-release suffix compares below the higher minimum of 3.3.1.
        assertEquals(ForceUpdateException.AppForceUpdateException, check("3.3.0-beta", "3.3.1"))
        assertEquals(null, check("3.3.0", "3.3.0"))
        assertEquals(null, check("4.0.0", "3.9.9"))
        // A disabled check forces nothing, even when the minimum is higher.
        assertEquals(null, check("3.2.9", "3.3.0", enabled = false))
    }
}
