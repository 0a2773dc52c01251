/*
 * Hosts the force-update screen. buildForceUpdateActivityIntent writes the update type and store
 * URI as extras, and onCreate reads them back to choose the fragment layout and hand the URI to
 * ForceUpdateFragment. Both sides must use the same keys; onCreate spells them as literals
 * matching the private constants.
 */
package com.solrotix.update

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.solrotix.update.ForceUpdateException.AppForceUpdateException
import com.solrotix.update.ForceUpdateException.DeviceForceUpdateException
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ForceUpdateActivity : Hilt_ForceUpdateActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_force_update)
        val transaction = supportFragmentManager.beginTransaction()

        // The intent must carry the type extra, since the non-null cast throws on a missing one; a
        // missing URI becomes an empty string.
        transaction.replace(
            R.id.fragment_holder,
            ForceUpdateFragment(
                when (intent.getSerializableExtra("force_update_type") as ForceUpdateActivityType) {
                    ForceUpdateActivityType.DEVICE -> R.layout.fragment_force_update_device
                    ForceUpdateActivityType.APPLICATION -> R.layout.fragment_force_update_application
                },
                intent.getStringExtra("force_update_store_uri").orEmpty(),
            ),
        )
        transaction.commit()
    }
}

private const val FORCE_UPDATE_TYPE = "force_update_type"

private const val FORCE_UPDATE_STORE_URI = "force_update_store_uri"

fun Context.buildForceUpdateActivityIntent(
    forceUpdateException: ForceUpdateException,
    forceUpdateStoreUri: String
): Intent =
    Intent(this, ForceUpdateActivity::class.java).apply {
        // Exhaustive over the sealed class: each exception object maps to one enum value, which is
        // Serializable and so can travel as an extra.
        putExtra(
            FORCE_UPDATE_TYPE,
            when (forceUpdateException) {
                DeviceForceUpdateException -> ForceUpdateActivityType.DEVICE
                AppForceUpdateException -> ForceUpdateActivityType.APPLICATION
            }
        )
        putExtra(FORCE_UPDATE_STORE_URI, forceUpdateStoreUri)
    }
