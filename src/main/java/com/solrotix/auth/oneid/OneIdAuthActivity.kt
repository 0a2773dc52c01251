/*
 * Hosts the sign-in flow in a single activity: onCreate sets the layout, listens to the fragment
 * back stack and places DualAuthFragment in android.R.id.content. After each back-stack change,
 * the new top fragment is told it is visible if it is a OneIdAuthFragment. Back presses are routed
 * by the top fragment's type: entry screens push a reused confirm-exit prompt, and the sent-email
 * screen pushes a reused cancel prompt. Anything else gets the default back handling.
 */
package com.solrotix.auth.oneid

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import com.solrotix.auth.oneid.createaccount.CreateAccountFragment
import com.solrotix.auth.oneid.dualauth.DualAuthFragment
import com.solrotix.auth.oneid.login.LoginFragment
import com.solrotix.auth.oneid.prompts.AreYouSureFragment
import com.solrotix.auth.oneid.prompts.CancelEmailFragment
import com.solrotix.auth.oneid.prompts.SentYouAnEmailFragment
import com.solrotix.auth.oneid.prompts.SomethingWentWrongFragment
import com.solrotix.insights.login.OneIdLoginInsights
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

import kotlinx.coroutines.launch

@AndroidEntryPoint
class OneIdAuthActivity :
    Hilt_OneIdAuthActivity(),
    FragmentManager.OnBackStackChangedListener,
    Loggable {

    /**
     * Hilt sets these fields during super.onCreate, so they cannot be read before that call.
     */
    @Inject
    lateinit var oneIdTracker: OneIdTracker

    @Inject
    lateinit var oneIdExternalConfig: OneIdExternalConfig

    @Inject
    lateinit var oneIdLoginInsights: OneIdLoginInsights

    @Inject
    lateinit var oneIdAuthProvider: OneIdAuthProvider

    /**
     * Each prompt is created on its first back press and then reused, so repeated prompts show the
     * same instance.
     */
    private val areYouSureFragment: AreYouSureFragment by lazy { AreYouSureFragment() }
    private val cancelEmailFragment: CancelEmailFragment by lazy { CancelEmailFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_oneid_auth)
        // The listener is registered before anything is pushed, so every later push or pop reaches
        // onBackStackChanged.
        supportFragmentManager.addOnBackStackChangedListener(this)
        inflateRootFragment()
    }

    private fun inflateRootFragment() {
        lifecycleScope.launch {
            supportFragmentManager.beginTransaction().apply {
                // The root screen is not added to the back stack, so the stack count stays 0 until
                // something is pushed.
                replace(android.R.id.content, DualAuthFragment())
                commit()
            }
        }
    }

    /**
     * Does nothing when the top is null or of another type; otherwise it notifies that fragment.
     */
    override fun onBackStackChanged() {
        (getTopFragment() as? OneIdAuthFragment).let { fragment ->
            fragment?.onFragmentVisible()
        }
    }

    private fun getTopFragment(): Fragment? {
        return if (supportFragmentManager.backStackEntryCount > 0) { // Only returns a fragment while the back stack is not empty
            // Treats the last fragment the manager holds as the top screen.
            val currentFragments = supportFragmentManager.getFragments()
            currentFragments.last()
        } else {
            null
        }
    }

    override fun onBackPressed() {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onBackPressed")
        }
        // This is null while the back stack is empty, so the root screen shown from onCreate
        // reaches the else branch and closes the activity.
        val topFragment = getTopFragment()
        when (topFragment) {
            is DualAuthFragment, // User pressed back on intro screen
            is LoginFragment, // User pressed back on login screen
            is SomethingWentWrongFragment, // User pressed back on Something went wrong screen
            is CreateAccountFragment -> { // User pressed back on create and account screen

                oneIdTracker.trackOneIdPage("Exit Dual Authentication")
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(android.R.id.content, areYouSureFragment)
                // Putting the prompt on the back stack lets a later back press pop it and restore
                // the screen it replaced.
                transaction.addToBackStack(null)
                transaction.commit()
            }
            is SentYouAnEmailFragment -> {
                oneIdTracker.trackOneIdPage("Cancel Email Activation")
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(android.R.id.content, cancelEmailFragment)
                transaction.addToBackStack(null)
                transaction.commit()
            }
            else -> {
                // Any other screen on the back stack is popped; an empty back stack records an
                // unexpected stop and closes with result code 2.
                if (supportFragmentManager.backStackEntryCount == 0) {
                    oneIdLoginInsights.unexpectedStop()
                    setResult(2)
                }
                // Pops the top back-stack entry, or finishes the activity when none remain.
                super.onBackPressed()
            }
        }
    }
}
