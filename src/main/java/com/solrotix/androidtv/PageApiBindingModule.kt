/*
 * Binds AppPageApiMediatorProvider as the app-wide PageApiMediator implementation.
 */
package com.solrotix.androidtv

import com.solrotix.data.page.PageApiMediator
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class PageApiBindingModule {
    /**
     * Singleton scope means every consumer shares one mediator.
     */
    @Binds
    @Singleton
    abstract fun bindPageApiUtil(pageUtil: AppPageApiMediatorProvider): PageApiMediator
}
