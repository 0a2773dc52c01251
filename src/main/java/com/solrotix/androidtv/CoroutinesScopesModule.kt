/*
 * Gives Hilt one way to get a CoroutineScope marked with the ApplicationScope qualifier.
 */
package com.solrotix.androidtv

import com.solrotix.coroutines.AppCoroutineDispatchers
import com.solrotix.coroutines.ApplicationScope
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

@Module
@InstallIn(SingletonComponent::class)
object CoroutinesScopesModule {
    /**
     * SupervisorJob lets one failed child coroutine fail alone, leaving its siblings running, and
     * work runs on the app's default dispatcher; this is unscoped, so each injection builds a new
     * scope.
     */
    @Provides
    @ApplicationScope
    fun providesCoroutineScope(
        appCoroutineDispatchers: AppCoroutineDispatchers,
    ) = CoroutineScope(SupervisorJob() + appCoroutineDispatchers.default)
}
