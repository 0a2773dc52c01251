package com.solrotix.androidtv.settings;

/**
 * Empty Hilt wrapper for {@link SettingsModule}.
 */
public final class HiltWrapper_SettingsModule {
}
