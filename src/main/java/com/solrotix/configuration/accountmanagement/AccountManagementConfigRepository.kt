/*
 * Contract exposing the account management base URL as a string.
 */
package com.solrotix.configuration.accountmanagement

interface AccountManagementConfigRepository {
    val baseUrl: String
}
