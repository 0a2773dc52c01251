/*
 * Empty final class with no fields, methods or declared constructor.
 */
package com.solrotix.androidtv.data;

public final class HiltWrapper_DataModule {
}
