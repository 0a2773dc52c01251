/*
 * Empty marker class with no fields or methods, so it carries no behavior at run time.
 */
package com.solrotix.androidtv;

public final class HiltWrapper_DssBindingModule {
}
