/*
 * Exposes a page header, several nullable identity strings, two continue-watching flags, and a
 * method that takes an A/B test cookie string.
 */
package com.solrotix.data.page

import com.solrotix.data.page.model.PageHeader

interface PageApiMediator {

    val pageHeader: PageHeader?
    val oneIdSwid: String?
    val oneIdS2Cookie: String?
    val swid: String?
    val continueWatchingRowEnabled: Boolean
    val continueWatchingProgressUIEnabled: Boolean

    fun saveAbTestCookieString(cookie: String)
}
