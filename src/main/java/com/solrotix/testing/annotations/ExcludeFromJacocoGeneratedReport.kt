/*
 * Marker for classes, functions and fields, kept in bytecode but hidden from runtime reflection.
 */
package com.solrotix.testing.annotations

@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.BINARY)
annotation class ExcludeFromJacocoGeneratedReport
