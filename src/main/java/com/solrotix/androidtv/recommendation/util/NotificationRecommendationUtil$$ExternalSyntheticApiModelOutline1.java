/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.solrotix.androidtv.recommendation.util;

public final class NotificationRecommendationUtil$$ExternalSyntheticApiModelOutline1 {}
