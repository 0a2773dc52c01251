/*
 * Sealed root type that groups the purchase flow kinds, such as PrePurchase.
 */
package com.solrotix.commerce.core

sealed interface PurchaseFlow
