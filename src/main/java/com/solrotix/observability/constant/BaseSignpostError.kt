package com.solrotix.observability.constant

/**
 * Represents a signpost error, which contains message property.
 */
interface BaseSignpostError {
    /**
     * The message property contains the details of the error.
     */
    val message: String
}
