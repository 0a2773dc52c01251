/*
 * Declares the contract for signpost errors, which expose only a message string.
 */
package com.solrotix.framework.insights.signpostmanager

interface BaseSignpostError {
    val message: String
}
