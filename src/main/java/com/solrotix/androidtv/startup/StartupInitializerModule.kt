/*
 * Dagger binding that serves AppStartupInitializer wherever a StartupInitializer is injected.
 */
package com.solrotix.androidtv.startup

import com.solrotix.startup.StartupInitializer
import dagger.Binds
import dagger.Module

@Module
abstract class StartupInitializerModule {

    @Binds
    abstract fun bindStartupNavigator(appStartupInitializer: AppStartupInitializer): StartupInitializer
}
