/*
 * Wraps a nullable list of packages, null until something assigns it.
 */
package com.solrotix.data.packages

class PackagesResponse {
    var packages: List<Package>? = null
}
