/*
 * Empty final class with no members, fields or behaviour.
 */
package com.solrotix.androidtv.analytics;

public final class HiltWrapper_AnalyticsBindingModule {
}
