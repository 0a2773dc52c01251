package com.solrotix.update

import android.content.Context
import android.content.Intent
import com.solrotix.update.ForceUpdateException.AppForceUpdateException
import com.solrotix.update.ForceUpdateException.DeviceForceUpdateException

/**
 * These keys must match the literal strings ForceUpdateActivity reads.
 */
private const val FORCE_UPDATE_TYPE = "force_update_type"

private const val FORCE_UPDATE_STORE_URI = "force_update_store_uri"

fun Context.buildForceUpdateActivityIntent(
    forceUpdateException: ForceUpdateException,
    forceUpdateStoreUri: String
): Intent =
    Intent(this, ForceUpdateActivity::class.java).apply {
        // The when covers both sealed subtypes, so adding a subtype requires a new branch here.
        putExtra(
            FORCE_UPDATE_TYPE,
            when (forceUpdateException) {
                DeviceForceUpdateException -> ForceUpdateActivityType.DEVICE
                AppForceUpdateException -> ForceUpdateActivityType.APPLICATION
            }
        )
        putExtra(FORCE_UPDATE_STORE_URI, forceUpdateStoreUri)
    }
