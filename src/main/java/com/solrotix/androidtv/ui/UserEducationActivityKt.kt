@file:JvmName("UserEducationActivityKt")

package com.solrotix.androidtv.ui

import android.content.Context
import android.content.Intent

import com.solrotix.androidtv.utils.AuthenticationType

/**
 * One key names both the activity intent extra and the fragment argument.
 */
const val EXTRA_AUTH_STATUS = "extra_auth_status"

fun Context.buildUserEducationActivityIntent(authStatus: AuthenticationType): Intent =
    Intent(this, UserEducationActivity::class.java).apply {
        putExtra(EXTRA_AUTH_STATUS, authStatus)
    }
