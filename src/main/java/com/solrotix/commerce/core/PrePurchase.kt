/*
 * Sealed marker for pre-purchase flows; implementations must share this package and module.
 */
package com.solrotix.commerce.core

sealed interface PrePurchase : PurchaseFlow
