/*
 * Tells Hilt that AppDsSdkOneIdProvider is the implementation used wherever DsSdkOneIdProvider is
 * requested.
 */
package com.solrotix.androidtv

import com.solrotix.core.dssdk.DsSdkOneIdProvider
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class DssBindingModule {
    /**
     * Singleton scope means every consumer shares one provider instance.
     */
    @Binds
    @Singleton
    abstract fun bindDsSdkOneIdProvider(appDsSdkOneIdProvider: AppDsSdkOneIdProvider): DsSdkOneIdProvider
}
