package com.solrotix.settings.ui.accountmanagement.di

/**
 * Marks the specific [SkuPricingRepository] for Account Management screen
 */
@Retention(AnnotationRetention.BINARY)
annotation class AccountManagementSkuPricingRepository
