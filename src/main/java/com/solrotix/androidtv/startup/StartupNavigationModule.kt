/*
 * Dagger binding that serves AppStartupNavigator wherever a StartupNavigator is injected.
 */
package com.solrotix.androidtv.startup

import com.solrotix.startup.StartupNavigator
import dagger.Binds
import dagger.Module

@Module
abstract class StartupNavigationModule {

    @Binds
    abstract fun bindStartupNavigator(appStartupNavigator: AppStartupNavigator): StartupNavigator
}
