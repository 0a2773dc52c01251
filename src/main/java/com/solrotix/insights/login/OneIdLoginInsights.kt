/*
 * Reports the OneID login workflow through the inherited SignpostWrapper helpers, turning each
 * user action into an info or error breadcrumb. Login start also calls start. The three success
 * paths (login, magic email and account creation) call successfulStop after their breadcrumb.
 * Optional details such as error text, flow type, entitlements or policy type are set with
 * putAttribute just before the matching breadcrumb call. Failures only add an error breadcrumb and
 * never stop the workflow.
 */
package com.solrotix.insights.login

import com.solrotix.insights.Breadcrumb
import com.solrotix.insights.InsightsManager
import com.solrotix.insights.SignpostWrapper
import com.solrotix.insights.Workflow

class OneIdLoginInsights(insightsManager: InsightsManager) : SignpostWrapper(insightsManager) {
    override val workFlow: Workflow = Workflow.ONE_ID_LOGIN

    fun loginStarted() {
        breadcrumbInfo(Breadcrumb.ONE_ID_LOGIN_STARTED)
        start()
    }

    fun newCodeRequested() {
        breadcrumbInfo(Breadcrumb.ONE_ID_LOGIN_GET_NEW_CODE)
    }

    /**
     * JvmOverloads gives Java callers variants with zero, one or two arguments, and omitted values
     * reach putAttribute as null.
     */
    @JvmOverloads
    fun loginFailure(errorMessage: String? = null, errorCodes: String? = null) {
        putAttribute(KEY_ERROR_MESSAGE, errorMessage)
        putAttribute(KEY_ERROR_CODES, errorCodes)
        breadcrumbError(Breadcrumb.ONE_ID_LOGIN_FAILURE)
    }

    fun flowReceived(flowType: String?) {
        putAttribute(KEY_LOGIN_FLOW_TYPE, flowType)
        breadcrumbInfo(Breadcrumb.ONE_ID_LOGIN_FLOW_RECEIVED)
    }

    @JvmOverloads
    fun successfulLogin(loginEntitlements: String? = null) {
        putAttribute(KEY_LOGIN_ENTITLEMENTS, loginEntitlements)
        breadcrumbInfo(Breadcrumb.ONE_ID_LOGIN_SUCCESS)
        successfulStop()
    }

    fun forgottenPassword() {
        breadcrumbInfo(Breadcrumb.ONE_ID_FORGOT_PASSWORD)
    }

    /**
     * Unlike successfulLogin, this has no JvmOverloads, so Java callers must pass the argument
     * explicitly.
     */
    fun successfulMagicEmail(loginEntitlements: String? = null) {
        putAttribute(KEY_LOGIN_ENTITLEMENTS, loginEntitlements)
        breadcrumbInfo(Breadcrumb.ONE_ID_MAGIC_EMAIL_SUCCESS)
        successfulStop()
    }

    fun accountCreationFailure(errorMessage: String?, errorCodes: String?) {
        putAttribute(KEY_ERROR_MESSAGE, errorMessage)
        putAttribute(KEY_ERROR_CODES, errorCodes)
        breadcrumbError(Breadcrumb.ONE_ID_CREATE_ACCOUNT_FAILURE)
    }

    fun successfulAccountCreation() {
        breadcrumbInfo(Breadcrumb.ONE_ID_CREATE_ACCOUNT_SUCCESS)
        successfulStop()
    }

    fun policyClicked(policyType: String?) {
        putAttribute(KEY_POLICY_TYPE, policyType)
        breadcrumbInfo(Breadcrumb.ONE_ID_CLICKED_POLICY)
    }
}

const val KEY_LOGIN_FLOW_TYPE = "Flow Type"

const val KEY_LOGIN_ENTITLEMENTS = "Login Entitlements"

const val KEY_ERROR_MESSAGE = "Error Message"

const val KEY_ERROR_CODES = "Error Codes"

const val KEY_POLICY_TYPE = "Policy Type"
