package com.jalnovo.sdk.internal.account

/**
 * What creating an account yields; [Created] carries the new account's id.
 */
interface CreateAccountResult
