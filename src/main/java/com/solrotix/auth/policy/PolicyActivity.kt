/*
 * Opens a screen that shows legal policies. createIntent packs the chosen policies as their value
 * strings, and onCreate turns them back into OneIdPolicy entries and places either a single policy
 * view or a selection list in the container view.
 */
package com.solrotix.auth.policy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.solrotix.logging.Loggable
import com.solrotix.oneid.data.OneIdPolicy
import com.solrotix.oneid.data.getPolicy
import dagger.hilt.android.AndroidEntryPoint

/* Entry point for the whole Policy screen. */
@AndroidEntryPoint
class PolicyActivity : Hilt_PolicyActivity(), Loggable {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_policy)
        // Loads the provided list of policies. A single policy is displayed directly,
        // otherwise a selection screen is shown.
        val policies = intent?.extras?.getStringArray(EXTRA_POLICY_TYPES)?.mapNotNull {
            getPolicy(it)
        } ?: emptyList()
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the one already shown, and replacing it again would discard it.
        if (savedInstanceState == null) {
            if (policies.size == 1) {
                // only one, immediately display that one
                goToSpecificPolicy(
                        policies.first()
                )
            } else {
                // Zero or several policies both land here, so three values give three buttons and
                // an empty list reaches the selection fragment as an empty array.
                goToPolicySelection(policies)
            }
        }
    }

    private fun goToPolicySelection(policies: List<OneIdPolicy>) {
        // commitNow applies the swap synchronously, so the fragment is attached before onCreate
        // returns.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, PolicySelectionFragment.newInstance(policies))
            .commitNow()
    }

    private fun goToSpecificPolicy(policy: OneIdPolicy) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, PolicyViewFragment.newInstance(policy))
            .commitNow()
    }

    companion object {

        private const val EXTRA_POLICY_TYPES = "extra_policies"

        fun createIntent(
            context: Context?,
            policies: List<OneIdPolicy> = emptyList()
        ): Intent {
            return Intent(context, PolicyActivity::class.java)
                .apply {
                    // Only each policy's value string is stored, and onCreate resolves it back
                    // through getPolicy.
                    putExtra(EXTRA_POLICY_TYPES, policies.map { it.value }.toTypedArray())
                }
        }
    }
}
