package com.solrotix.androidtv.accountmanagement;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Hilt wrapper that installs {@link AccountManagementModule} in the singleton component.
 */
@Module(
    includes = {
        AccountManagementModule.class
    }
)
@InstallIn(SingletonComponent.class)
@SuppressWarnings("nullness")
public final class HiltWrapper_AccountManagementModule {
}
