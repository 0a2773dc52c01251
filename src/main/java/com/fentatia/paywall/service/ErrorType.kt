/*
 * Lists seven error categories, from Unexpected through Products, carrying no data.
 */
package com.fentatia.paywall.service

enum class ErrorType {
    Unexpected,
    Restore,
    Purchase,
    Redemption,
    SkuValidationFailed,
    MarketConnection,
    Products,
}
