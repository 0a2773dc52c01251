/*
 * An empty final class that declares no fields, methods or constructors.
 */
package com.solrotix.androidtv.player;

public final class HiltWrapper_VideoPlayerBindingModule {
}
