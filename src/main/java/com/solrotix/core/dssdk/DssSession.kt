package com.solrotix.core.dssdk

/**
 * These are file-private, so only code in this file can use them.
 */
private const val ACCOUNT_NOT_FOUND_CODE = "account.not.found"

private const val DSS_CONTENT_REWARD_ACTION_CLICK = "CLICK"
