/*
 * Reports the TVE login workflow with the inherited SignpostWrapper helpers in the same pattern as
 * the OneID reporter. Start is called after the started breadcrumb, failures add an error
 * breadcrumb without stopping, and successfulStop follows the success breadcrumb. It reuses the
 * attribute keys declared as top-level constants in the OneID reporter's file in this package.
 */
package com.solrotix.insights.login

import com.solrotix.insights.Breadcrumb
import com.solrotix.insights.InsightsManager
import com.solrotix.insights.SignpostWrapper
import com.solrotix.insights.Workflow

class TveLoginInsights(insightsManager: InsightsManager) : SignpostWrapper(insightsManager) {
    override val workFlow: Workflow = Workflow.TVE_LOGIN

    fun loginStarted() {
        breadcrumbInfo(Breadcrumb.TVE_LOGIN_STARTED)
        start()
    }

    fun newCodeRequested() {
        breadcrumbInfo(Breadcrumb.TVE_LOGIN_GET_NEW_CODE)
    }

    @JvmOverloads
    fun loginFailure(errorMessage: String? = null, errorCodes: String? = null) {
        putAttribute(KEY_ERROR_MESSAGE, errorMessage)
        putAttribute(KEY_ERROR_CODES, errorCodes)
        breadcrumbError(Breadcrumb.TVE_LOGIN_FAILURE)
    }

    @JvmOverloads
    fun successfulLogin(loginEntitlements: String? = null) {
        putAttribute(KEY_LOGIN_ENTITLEMENTS, loginEntitlements)
        breadcrumbInfo(Breadcrumb.TVE_LOGIN_SUCCESS)
        successfulStop()
    }
}
