/*
 * Converts a OneID authentication step into a tracking action. One exhaustive when over
 * OneIdAction yields a pair of action name and variables, and that pair is destructured and
 * wrapped in a single Action. Most branches send no variables. Only the password start, password
 * success and dual-auth continue steps add one entry each.
 */
package com.solrotix.analytics.adobe.format.event

import com.solrotix.analytics.adobe.AdobeTrackingData
import com.solrotix.analytics.event.oneid.OneIdAction
import com.solrotix.analytics.event.oneid.OneIdAuthAnalyticsActionEventData

/**
 * These three constants have no visibility modifier, so they are public across the codebase,
 * unlike the private action names below.
 */
const val DATA_KEY_LOGIN_METHOD = "LoginMethod"
const val DATA_VALUE_NATIVE = "Native"
const val DATA_VALUE_BUTTON = "Button"

private const val ACTION_CREATE_ACCOUNT_SUBMIT = "OneID Create Account Attempt"
private const val ACTION_CREATE_ACCOUNT_SUCCESS = "OneID Create Account Success"
private const val ACTION_CREATE_ACCOUNT_ERROR = "OneID Create Account Error"
private const val ACTION_PASSWORD_AUTH_CONTINUE = "OneID Login Start"
private const val ACTION_PASSWORD_LOGIN_CANCELLED = "OneID Login Cancelled"
private const val ACTION_DUAL_AUTH_CONTINUE = "Dual Authentication - Continue"
/**
 * This holds the same text as ACTION_INVALID_EMAIL, so the something-went-wrong step and the
 * invalid-email step report one identical action name.
 */
private const val ACTION_SOMETHING_WENT_WRONG = "Dual Authentication Error"
private const val ACTION_INVALID_EMAIL = "Dual Authentication Error"
private const val ACTION_CSR_OK = "Unable to Access Your Account - Confirm"
private const val ACTION_FORGOT_PASSWORD = "OneID Forgot Password"
private const val ACTION_PASSWORD_LOGIN_SUCCESS = "OneID Login Complete"
private const val ACTION_PASSWORD_LOGIN_ERROR = "OneID Login Error"
private const val ACTION_EXPIRED_CODE_TRY_AGAIN = "Expired activation code - try again"
private const val ACTION_TROUBLE_HELP = "Dual Authentication - Help"
private const val ACTION_TROUBLE_BACK = "Dual Authentication - Back"
private const val ACTION_EXPIRED_CODE_BACK = "Expired activation code - back"
private const val ACTION_ARE_YOU_SURE_YES = "Exit - Yes"
private const val ACTION_ARE_YOU_SURE_NO = "Exit - STAY"
private const val ACTION_ARE_YOU_SURE_CLOSE = "Exit - Close to Streaming"
private const val ACTION_CANCEL_EMAIL_YES = "Cancel Activation - Yes"
private const val ACTION_CANCEL_EMAIL_NO = "Cancel Activation - No"

fun OneIdAuthAnalyticsActionEventData.formatAnalyticsData(): AdobeTrackingData {

    // Every OneIdAction constant has its own branch and there is no else branch, so adding a
    // constant stops compilation until it is mapped. The result is destructured into the name and
    // the map passed on below.
    val (actionName, variables) = when (this.action) {
        OneIdAction.CREATE_ACCOUNT_SUBMIT -> Pair(
            ACTION_CREATE_ACCOUNT_SUBMIT,
            emptyMap()
        )
        OneIdAction.CREATE_ACCOUNT_SUCCESS -> Pair(
            ACTION_CREATE_ACCOUNT_SUCCESS,
            emptyMap()
        )
        OneIdAction.CREATE_ACCOUNT_ERROR -> Pair(
            ACTION_CREATE_ACCOUNT_ERROR,
            emptyMap()
        )
        // Continuing from password entry is tagged with the Button login method, while a completed
        // password login further down is tagged as Native.
        OneIdAction.PASSWORD_AUTH_CONTINUE -> Pair(
            ACTION_PASSWORD_AUTH_CONTINUE,
            mapOf(DATA_KEY_LOGIN_METHOD to DATA_VALUE_BUTTON)
        )
        OneIdAction.PASSWORD_LOGIN_CANCELLED -> Pair(
            ACTION_PASSWORD_LOGIN_CANCELLED,
            emptyMap()
        )
        // This is the only branch that reads a field from the event: its paywall type is sent
        // under the PaywallType key.
        OneIdAction.DUAL_AUTH_CONTINUE -> {
            Pair(
                ACTION_DUAL_AUTH_CONTINUE,
                mapOf("PaywallType" to this.paywallType)
            )
        }
        OneIdAction.SOMETHING_WENT_WRONG -> Pair(
            ACTION_SOMETHING_WENT_WRONG,
            emptyMap()
        )
        OneIdAction.INVALID_EMAIL -> Pair(
            ACTION_INVALID_EMAIL,
            emptyMap()
        )
        OneIdAction.CSR_OK -> Pair(
            ACTION_CSR_OK,
            emptyMap()
        )
        OneIdAction.PASSWORD_LOGIN_SUCCESS -> Pair(
            ACTION_PASSWORD_LOGIN_SUCCESS,
            mapOf(DATA_KEY_LOGIN_METHOD to DATA_VALUE_NATIVE)
        )
        OneIdAction.FORGOT_PASSWORD -> Pair(
            ACTION_FORGOT_PASSWORD,
            emptyMap()
        )
        OneIdAction.PASSWORD_LOGIN_ERROR -> Pair(
            ACTION_PASSWORD_LOGIN_ERROR,
            emptyMap()
        )
        // The expired activation code screen has two outcomes, try again and back. Each is
        // reported by its own name with no variables.
        OneIdAction.EXPIRED_CODE_TRY_AGAIN -> Pair(
            ACTION_EXPIRED_CODE_TRY_AGAIN,
            emptyMap()
        )
        // The trouble screen's help and back choices share the Dual Authentication prefix used by
        // the continue and error names above.
        OneIdAction.TROUBLE_HELP -> Pair(
            ACTION_TROUBLE_HELP,
            emptyMap()
        )
        OneIdAction.TROUBLE_BACK -> Pair(
            ACTION_TROUBLE_BACK,
            emptyMap()
        )
        OneIdAction.EXPIRED_CODE_BACK -> Pair(
            ACTION_EXPIRED_CODE_BACK,
            emptyMap()
        )
        // The three exit-confirmation choices each get a separate action name. STAY is kept in
        // capitals exactly as the constant holds it.
        OneIdAction.ARE_YOU_SURE_YES -> Pair(
            ACTION_ARE_YOU_SURE_YES,
            emptyMap()
        )
        OneIdAction.ARE_YOU_SURE_NO -> Pair(
            ACTION_ARE_YOU_SURE_NO,
            emptyMap()
        )
        OneIdAction.ARE_YOU_SURE_CLOSE -> Pair(
            ACTION_ARE_YOU_SURE_CLOSE,
            emptyMap()
        )
        // Answering yes or no to cancelling activation produces two distinct names, and neither
        // one carries data.
        OneIdAction.CANCEL_EMAIL_YES -> Pair(
            ACTION_CANCEL_EMAIL_YES,
            emptyMap()
        )
        OneIdAction.CANCEL_EMAIL_NO -> Pair(
            ACTION_CANCEL_EMAIL_NO,
            emptyMap()
        )
    }

    // The data argument is either the empty map or the one-entry map chosen in the when above.
    return AdobeTrackingData.Action(
        name = actionName,
        data = variables
    )
}
