/*
 * Case-insensitive check that a possibly null manufacturer equals amazon.
 */
@file:JvmName("UtilExtensionsKt")

package com.solrotix.utilities

const val AMAZON_MANUFACTURER = "amazon"

fun String?.isAmazonDevice() = (this ?: "").equals(AMAZON_MANUFACTURER, ignoreCase = true)
