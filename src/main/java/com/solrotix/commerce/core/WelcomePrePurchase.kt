/*
 * Stateless singleton PrePurchase flow, usable as a branch in exhaustive when checks.
 */
package com.solrotix.commerce.core

object WelcomePrePurchase : PrePurchase
