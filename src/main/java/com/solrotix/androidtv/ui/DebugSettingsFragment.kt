/*
 * Declares an empty class with an empty nested PreferenceFragment.
 */
package com.solrotix.androidtv.ui

class DebugSettingsFragment {

    class PreferenceFragment
}
