/*
 * A SignpostWrapper that uses the BASELINE_PROFILE workflow by default and adds no behavior of its
 * own.
 */
package com.solrotix.insights.startup

import com.solrotix.insights.InsightsManager
import com.solrotix.insights.SignpostWrapper
import com.solrotix.insights.Workflow

class BaselineProfileInsights(
    insightsManager: InsightsManager,
    override val workFlow: Workflow = Workflow.BASELINE_PROFILE
) : SignpostWrapper(insightsManager)
