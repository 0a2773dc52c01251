/*
 * Closed set of auth-flow actions carried by OneIdAuthAnalyticsActionEventData, and the order of
 * the constants fixes each ordinal, so inserting or reordering entries changes those values.
 */
package com.solrotix.analytics.event.oneid

enum class OneIdAction {
    ARE_YOU_SURE_CLOSE,
    ARE_YOU_SURE_NO,
    ARE_YOU_SURE_YES,
    CANCEL_EMAIL_NO,
    CANCEL_EMAIL_YES,
    CREATE_ACCOUNT_ERROR,
    CREATE_ACCOUNT_SUBMIT,
    CREATE_ACCOUNT_SUCCESS,
    CSR_OK,
    DUAL_AUTH_CONTINUE,
    EXPIRED_CODE_BACK,
    EXPIRED_CODE_TRY_AGAIN,
    FORGOT_PASSWORD,
    INVALID_EMAIL,
    PASSWORD_AUTH_CONTINUE,
    PASSWORD_LOGIN_ERROR,
    PASSWORD_LOGIN_SUCCESS,
    PASSWORD_LOGIN_CANCELLED,
    SOMETHING_WENT_WRONG,
    TROUBLE_BACK,
    TROUBLE_HELP
}
