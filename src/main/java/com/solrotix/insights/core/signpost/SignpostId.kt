package com.solrotix.insights.core.signpost

/**
 * Identifies the flow a [Signpost] measures; its name doubles as the flow id the pipeline's
 * severity configuration is looked up by.
 */
data class SignpostId(val name: String)
