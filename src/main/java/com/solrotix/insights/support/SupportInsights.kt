/*
 * Tracks the support workflow: starting it attaches the support token as an attribute, and each
 * page-visible call logs a verbose breadcrumb.
 */
package com.solrotix.insights.support

import com.solrotix.insights.Breadcrumb
import com.solrotix.insights.InsightsManager
import com.solrotix.insights.SignpostWrapper
import com.solrotix.insights.Workflow

class SupportInsights(
    insightsManager: InsightsManager,
    private val supportToken: String
) : SignpostWrapper(insightsManager) {

    override val workFlow: Workflow = Workflow.SUPPORT

    override fun start() {
        super.start()
        // The token is put after super.start() has run, on every call to start.
        putAttribute("supportToken", supportToken)
    }

    fun faqPageVisible() {
        breadcrumbVerbose(Breadcrumb.SUPPORT_FAQ_VISIBLE)
    }

    fun subscriptionPageVisible() {
        breadcrumbVerbose(Breadcrumb.SUPPORT_SUBSCRIPTION_VISIBLE)
    }
}
