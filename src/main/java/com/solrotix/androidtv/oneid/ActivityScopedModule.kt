/*
 * Hilt module that builds a PrePurchaseContentClickListener per fragment scope by passing six
 * injected collaborators, including the hosting FragmentActivity, to
 * PrePurchaseContentClickMediator, so callers depend only on the listener interface.
 */
package com.solrotix.androidtv.oneid

import androidx.fragment.app.FragmentActivity

import com.solrotix.androidtv.analytics.ApplicationTracker
import com.solrotix.auth.oneid.PrePurchaseContentClickListener
import com.solrotix.commerce.core.CommerceInteractor
import com.solrotix.coroutines.AppCoroutineDispatchers
import com.solrotix.framework.insights.signpostmanager.SignpostManager
import com.solrotix.utilities.PackagesUtil

import dagger.Module
import dagger.Provides
import dagger.hilt.android.scopes.FragmentScoped

@Module
class ActivityScopedModule {
    /**
     * FragmentScoped gives each fragment component one shared mediator. JvmName sets the JVM
     * method name to the module-suffixed form Kotlin uses for internal members. Arguments go to
     * the mediator in its constructor's positional order.
     */
    @Provides
    @FragmentScoped

    @Suppress("LongParameterList")
    @JvmName("providePrePurchaseContentClickListener\$application_release")
    internal fun providePrePurchaseContentClickListener(
        cuentoCommerceInteractor: CommerceInteractor,
        packagesUtil: PackagesUtil,
        appCoroutineDispatchers: AppCoroutineDispatchers,
        applicationTracker: ApplicationTracker,
        signpostManager: SignpostManager,
        fragmentActivity: FragmentActivity
    ): PrePurchaseContentClickListener =
        PrePurchaseContentClickMediator(
            cuentoCommerceInteractor,
            packagesUtil,
            appCoroutineDispatchers,
            applicationTracker,
            signpostManager,
            fragmentActivity
        )
}
