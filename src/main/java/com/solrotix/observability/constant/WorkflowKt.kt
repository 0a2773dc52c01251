@file:JvmName("WorkflowKt")

package com.solrotix.observability.constant

/**
 * Exact, case-sensitive match on id, returning the first match or null; PaywallWorkflow ids are
 * never searched.
 */
fun getWorkflow(
    id: String?
) : Workflow? {
    for (workflow in Workflow.values()) {
        if (workflow.id == id) {
            return workflow
        }
    }
    return null
}
