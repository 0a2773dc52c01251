package com.solrotix.framework.insights.signpostmanager

/**
 * A workflow is identified by id and may span several locations.
 */
interface BaseWorkflow {
    /**
     * Signals that multiple locations make up a single flow
     */
    val hasMultiLocationScope: Boolean

    /**
     * Identifier of the workflow
     */
    val id: String
}
