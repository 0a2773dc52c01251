/*
 * Maps a ProviderInfo onto a Provider, keeping only tier, name and abbreviation.
 */
package com.solrotix.account

fun ProviderInfo.buildProvider(): Provider = Provider(tier, name, abbreviation)
