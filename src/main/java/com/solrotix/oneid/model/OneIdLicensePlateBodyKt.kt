/*
 * Holds the JSON key that Content uses for its correlationId field.
 */
@file:JvmName("OneIdLicensePlateBodyKt")

package com.solrotix.oneid.model

const val HEADER_CORRELATION_ID = "correlation-id"
