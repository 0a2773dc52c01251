/*
 * Empty final class with no members, so it carries no state or behavior.
 */
package com.solrotix.androidtv.commerce;

public final class HiltWrapper_CommerceModule {
}
