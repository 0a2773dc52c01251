/*
 * Source-retained annotation grouping three int authentication status values: 0 none, 1 TVE, 2
 * ONE_ID.
 */
package com.solrotix.account;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AuthStatus {
    int AUTH_STATUS_NONE = 0;
    int AUTH_STATUS_TVE = 1;
    int AUTH_STATUS_ONE_ID = 2;
}
