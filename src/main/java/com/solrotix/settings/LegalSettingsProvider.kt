/*
 * Exposes a disclosure text and a flag for whether it is enabled.
 */
package com.solrotix.settings

interface LegalSettingsProvider {
    val nielsenDisclosureText: String
    val isNielsenEnabled: Boolean
}
