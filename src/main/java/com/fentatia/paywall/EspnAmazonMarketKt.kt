/*
 * Holds the store key shared by both view models in EspnAmazonMarket setup.
 */
@file:JvmName("EspnAmazonMarketKt")

package com.fentatia.paywall

internal const val AMAZON_VIEW_MODEL_KEY = "AMAZON_VIEW_MODEL_KEY"
