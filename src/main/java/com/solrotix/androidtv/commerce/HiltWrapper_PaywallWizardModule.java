/*
 * Empty final class with no members, holding no state and doing no work.
 */
package com.solrotix.androidtv.commerce;

public final class HiltWrapper_PaywallWizardModule {
}
