/*
 * Declares an empty final class with no members or behaviour.
 */
package com.evtetec.data.analytics;

public final class MediaEventHelper$$ExternalSyntheticBackport0 {}
