package com.solrotix.androidtv.settings;

/**
 * Empty Hilt wrapper for {@link SettingsModelModule}.
 */
public final class HiltWrapper_SettingsModelModule {
}
