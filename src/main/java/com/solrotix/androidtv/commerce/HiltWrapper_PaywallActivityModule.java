/*
 * Empty final class with no fields or methods; it does nothing at runtime.
 */
package com.solrotix.androidtv.commerce;

public final class HiltWrapper_PaywallActivityModule {
}
