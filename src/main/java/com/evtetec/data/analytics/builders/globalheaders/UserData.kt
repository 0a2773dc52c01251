/*
 * Collects user attributes for analytics global headers as mutable, nullable fields plus
 * collections of id entries. Public add methods wrap raw id values in GlobalProperties entries,
 * add each only if no equal entry exists, and report whether it was added.
 */
package com.evtetec.data.analytics.builders.globalheaders

import com.evtetec.data.analytics.objects.GlobalProperties

class UserData() {

    var userHasDisneyPlusBundle: Boolean? = null
    var userAnonymousId: String? = null
    var userSubscriberType: String? = null
    var userAccesMethod: String? = null
    var userAffiliate: String? = null
    var userMvpdName: String? = null
    var userMvpdShortName: String? = null
    /**
     * A LinkedHashSet keeps entries in insertion order and holds no two equal entries.
     */
    var userIdProperties: LinkedHashSet<GlobalProperties.UserGuestIdProperties> = linkedSetOf()
    var userSubscriptionIdProperties: ArrayList<GlobalProperties.UserSubscriptionIdProperties> = arrayListOf()
    var userDssIdProperties: ArrayList<GlobalProperties.UserDssIdProperties> = arrayListOf()

    /**
     * Returns true only when the new entry was stored; false means an equal entry (same id, source
     * and logged-in flag, by the entry type's equals) is already present.
     */
    fun addUserIdProperty( userId: String?, userSourceId: String?, userLoggedInState:Boolean): Boolean {
        return this.addUserIdProperty(GlobalProperties.UserGuestIdProperties(id = userId, s = userSourceId, l = userLoggedInState))
    }

    private fun addUserIdProperty(userIdProperty: GlobalProperties.UserGuestIdProperties): Boolean {
        if (this.userIdProperties.contains(userIdProperty)) {
            return false
        } else {
            userIdProperties.add(userIdProperty)
            return true
        }
    }

    fun addUserSubscriptionIdProperty(userId: String?, userSourceId: String): Boolean {
        return this.addUserSubscriptionIdProperty(GlobalProperties.UserSubscriptionIdProperties(id = userId, s = userSourceId))
    }

    private fun addUserSubscriptionIdProperty(userSubscriptionIdProperty: GlobalProperties.UserSubscriptionIdProperties): Boolean {
        // ArrayList accepts duplicates, so this linear contains check is what keeps entries unique
        // while preserving the order they were added.
        if (this.userSubscriptionIdProperties.contains(userSubscriptionIdProperty)) {
            return false
        } else {
            userSubscriptionIdProperties.add(userSubscriptionIdProperty)
            return true
        }
    }

}
