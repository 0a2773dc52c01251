/*
 * Hosts UserEducationFragment in a single container. The Context extension builds the launch
 * intent with an AuthenticationType as a serializable extra, and onCreate copies it unchanged into
 * the fragment's arguments under the same key.
 */
package com.solrotix.androidtv.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.os.bundleOf

import com.solrotix.androidtv.R
import com.solrotix.androidtv.utils.AuthenticationType

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class UserEducationActivity : Hilt_UserEducationActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_user_education)

        val fragment = UserEducationFragment().apply {
            arguments = bundleOf(
                EXTRA_AUTH_STATUS to (intent.getSerializableExtra(EXTRA_AUTH_STATUS) as AuthenticationType)
            )
        }

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_holder, fragment)
            .commit()
    }
}

/**
 * One key shared by the intent extra and the fragment argument bundle.
 */
const val EXTRA_AUTH_STATUS = "extra_auth_status"

fun Context.buildUserEducationActivityIntent(authStatus: AuthenticationType): Intent =
    Intent(this, UserEducationActivity::class.java).apply {
        putExtra(EXTRA_AUTH_STATUS, authStatus)
    }
