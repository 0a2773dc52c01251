/*
 * A singleton of the PurchaseFlow type that declares no members.
 */
package com.solrotix.commerce.core

object PostPurchase : PurchaseFlow
