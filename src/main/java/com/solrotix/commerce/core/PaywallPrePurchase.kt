/*
 * A second PrePurchase singleton, which differs from DualAuthPrePurchase only by identity.
 */
package com.solrotix.commerce.core

object PaywallPrePurchase : PrePurchase
