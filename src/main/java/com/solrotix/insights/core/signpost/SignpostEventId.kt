package com.solrotix.insights.core.signpost

/**
 * Names the step a [Signpost] last posted (initialized, start, a breadcrumb, end).
 */
data class SignpostEventId(val name: String)
