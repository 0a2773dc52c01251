/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.solrotix.androidtv.recommendation;

public final class RecommendationModule$$ExternalSyntheticApiModelOutline0 {
}
