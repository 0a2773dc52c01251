/*
 * Marker annotation, kept at runtime, that carries no values of its own.
 */
package com.solrotix.coroutines

@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationScope
