package com.solrotix.observability.constant

/**
 * Represents a workflow with an identifier (id) and a multi-location scope flag.
 *
 * This interface serves as a contract for defining workflows, requiring implementations
 * to specify a unique identifier and whether the workflow has a multi-location scope.
 */
interface BaseWorkflow {
    /**
     * A unique identifier for the workflow.
     */
    val id: String

    /**
     * Whether the workflow has a multi-location scope.
     */
    val hasMultiLocationScope: Boolean
}
