package com.solrotix.insights.core.pipeline

/**
 * Names a pipeline; [com.solrotix.insights.core.Insights] keeps one pipeline per domain, so two
 * domains with the same name share a pipeline.
 */
data class Domain(val name: String)
