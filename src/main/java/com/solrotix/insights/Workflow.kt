/*
 * Lists the workflows that signposts track, each with the id it is looked up by and a
 * multi-location scope flag, and resolves an id back to its entry.
 */
package com.solrotix.insights

import com.solrotix.observability.constant.BaseWorkflow

@Suppress("EnumEntryName")
enum class Workflow(
    override val id: String,
    override val hasMultiLocationScope: Boolean
) : BaseWorkflow {
    VIDEO_INITIALIZATION("VideoInit", hasMultiLocationScope = false),
    VIDEO_EXPERIENCE("VideoExperience", hasMultiLocationScope = false),
    PAYWALL("Paywall",  hasMultiLocationScope = false),
    PURCHASE("Purchase",  hasMultiLocationScope = false),
    STARTUP("startup",  hasMultiLocationScope = false),
    SUPPORT("Support",  hasMultiLocationScope = false),

    // Login Flow workflows + OneId
    ONE_ID_LOGIN("OneIdLogin",  hasMultiLocationScope = true),
    TVE_LOGIN("TVELogin", hasMultiLocationScope = true),

    // Profileable Workflow Ids
    BASELINE_PROFILE("BaselineProfile",  hasMultiLocationScope = false)
    ;
}

/**
 * Linear, case-sensitive match on id: getWorkflow("startup") returns STARTUP, but "Startup" or
 * null returns null.
 */
fun getWorkflow(id : String?) : Workflow? {
    Workflow.values().forEach {
        if(it.id == id) return it
    }
    return null
}
