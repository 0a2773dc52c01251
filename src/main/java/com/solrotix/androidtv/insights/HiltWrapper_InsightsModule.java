/*
 * An empty final class with no fields, methods or behavior.
 */
package com.solrotix.androidtv.insights;

public final class HiltWrapper_InsightsModule {
}
