/*
 * Holds a mutable current section name, starting as "unknown".
 */
package com.solrotix.androidtv.analytics

class AnalyticsSectionProvider(var currentSection: String = SECTION_UNKNOWN) {

    companion object {
        const val SECTION_UNKNOWN = "unknown"
    }
}
