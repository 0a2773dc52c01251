/*
 * Plan-switch timing modes that Market.switchPlan takes as prorationMode.
 */
package com.jalvivik.iap

enum class ProrationMode {
    IMMEDIATE,
    DEFERRED,
}
