package com.solrotix.update

object VersionUtils {
    /**
     * True only when minVersion is strictly higher, e.g. 3.2.9 against 3.3.0; equal versions
     * return false.
     */
    fun requiresMinVersionForceUpgrade(currentVersion: String, minVersion: String): Boolean {

        val current = parseVersion(currentVersion)
        val min = parseVersion(minVersion)

        if (min.major > current.major) {
            return true
        } else if (min.major < current.major) {
            return false
        }

        if (min.minor > current.minor) {
            return true
        } else if (min.minor < current.minor) {
            return false
        }

        if (min.patch > current.patch) {
            return true
        }

        return false

    }

}
