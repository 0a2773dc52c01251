/*
 * Declares a final class with no members; it holds no state.
 */
package com.solrotix.androidtv.startup;

public final class HiltWrapper_StartupNavigationModule {
}
