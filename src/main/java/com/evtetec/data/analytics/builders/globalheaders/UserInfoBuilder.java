/*
 * Collects user-info analytics properties into the key-value store inherited from VisionBuilder,
 * under short keys u1 to u10, with the event name fixed to user_info. Id lists go through a get,
 * mutate, set cycle: each add or remove reads the current collection, changes it, and hands it
 * back to a setter that normalises it. Normalising dedupes guest ids by id and expands a lone
 * comma-separated subscription or DSS entry into one entry per value. Scalar fields go straight
 * through put or putOptionalVal and are read back with casts. The inner Builder wraps its own
 * instance, forwarding setters at once but applying the event name only in build().
 */
package com.evtetec.data.analytics.builders.globalheaders;

import com.evtetec.data.analytics.builders.VisionBuilder;
import com.evtetec.data.analytics.common.EventName;
import com.evtetec.data.analytics.objects.GlobalProperties;
import com.evtetec.data.analytics.util.VisionUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Refer to VisionBuilder
 */
@SuppressWarnings ("Duplicates")
public class UserInfoBuilder extends VisionBuilder {

    // Seeds u1 and u9 with empty collections so their getters find the key from the start; u10 is
    // not seeded, so getUserDssIdProperties returns a fresh, unstored list until a DSS id is set.
    public UserInfoBuilder() {
        baseEventName = EventName.USER_INFO;
        eventName = EventName.USER_INFO;
        put("u1", new LinkedHashSet<GlobalProperties.UserGuestIdProperties>());
        put("u9", new ArrayList<GlobalProperties.UserSubscriptionIdProperties>());
    }

    public static UserInfoBuilder createUserInfoBuilder() {
        return new UserInfoBuilder();
    }

    @Deprecated
    public void setCustomEventName(String eventName) {
        // Writes the formatted name straight under e2, leaving baseEventName and eventName as the
        // constructor set them.
        put("e2", VisionUtils.formatCustomName(EventName.USER_INFO, eventName));
    }

    public LinkedHashSet<GlobalProperties.UserGuestIdProperties> getUserIdProperties() {
        // When u1 is absent, the new empty set is not stored, so edits to it are lost unless
        // passed to setUserIdProperties; only the LinkedHashSet type is checked by the cast, not
        // its element type.
        return containsKey("u1") ? (LinkedHashSet<GlobalProperties.UserGuestIdProperties>) get("u1") : new LinkedHashSet<GlobalProperties.UserGuestIdProperties>();
    }

    public void setUserIdProperties(LinkedHashSet<GlobalProperties.UserGuestIdProperties> user) {
        // Hands put the newly built set from processUserIdProperties, not the caller's set.
        put("u1", processUserIdProperties(user));
    }

    public void addUserIdProperty(String id, String s, boolean type) {
        addUserIdProperty(new GlobalProperties.UserGuestIdProperties(id, s, type));
    }

    public void addUserIdProperty(GlobalProperties.UserGuestIdProperties user) {
        // Read, add, re-set: the add uses the set's own equality, then the set call drops the
        // entry if its id is already present, e.g. adding (id "a", s "y") after (id "a", s "x")
        // keeps only the first.
        LinkedHashSet<GlobalProperties.UserGuestIdProperties> userProperties = getUserIdProperties();
        userProperties.add(user);
        setUserIdProperties(userProperties);
    }

    public List<GlobalProperties.UserSubscriptionIdProperties> getUserSubscriptionIdProperties() {
        return containsKey("u9") ? (List<GlobalProperties.UserSubscriptionIdProperties>) get("u9") : new ArrayList<GlobalProperties.UserSubscriptionIdProperties>();
    }

    public ArrayList <GlobalProperties.UserDssIdProperties> getUserDssIdProperties() {
        return containsKey("u10") ? (ArrayList <GlobalProperties.UserDssIdProperties>) get("u10") : new ArrayList <GlobalProperties.UserDssIdProperties>();
    }


    // Only a single entry whose source holds commas is expanded; other lists come back from
    // processing as the same list object, not a copy.
    public void setUserSubscriptionIdProperties(List<GlobalProperties.UserSubscriptionIdProperties> userSubscriptionIdProperties) {
        put("u9", processUserSubscriptionIdProperties(userSubscriptionIdProperties));
    }

    public void addUserSubscriptionIdProperty(String id, String s) {
        addUserSubscriptionIdProperty(new GlobalProperties.UserSubscriptionIdProperties(trimSwid(id), s));
    }

    public void removeUserSubscriptionIdProperty(String id, String s) {
        removeUserSubscriptionIdProperty(new GlobalProperties.UserSubscriptionIdProperties(trimSwid(id), s));
    }

    public void removeUserSubscriptionIdProperty(GlobalProperties.UserSubscriptionIdProperties userSubscriptionIdProperty) {
        List<GlobalProperties.UserSubscriptionIdProperties> userSubscriptionIdProperties = getUserSubscriptionIdProperties();
        // List.remove drops only the first element equal to the argument and does nothing if none
        // matches; the set call afterwards can also expand a lone remaining comma-separated entry.
        userSubscriptionIdProperties.remove(userSubscriptionIdProperty);
        setUserSubscriptionIdProperties(userSubscriptionIdProperties);
    }

    public void clearAllUserSubscriptionIdProperties() {
        // Clearing first empties the stored list in place, so a list earlier obtained from the
        // getter also becomes empty; the set then stores a fresh empty list.
        getUserSubscriptionIdProperties().clear();
        setUserSubscriptionIdProperties(new ArrayList<GlobalProperties.UserSubscriptionIdProperties>());
    }

    public void addUserSubscriptionIdProperty(GlobalProperties.UserSubscriptionIdProperties userSubscriptionIdProperty) {
        // With an empty list, adding ("id1", "a,b") leaves one entry, which the set call expands
        // to ("id1", "a") and ("id1", "b"); added to a non-empty list, the comma string stays as
        // is.
        List<GlobalProperties.UserSubscriptionIdProperties> userSubscriptionIdProperties = getUserSubscriptionIdProperties();
        userSubscriptionIdProperties.add(userSubscriptionIdProperty);
        setUserSubscriptionIdProperties(userSubscriptionIdProperties);
    }

    public void setUserDssIdProperties (List <GlobalProperties.UserDssIdProperties> userDssIdProperties) {
        // Copies into an ArrayList because getUserDssIdProperties casts the stored value to
        // ArrayList; storing another List type, such as one from Arrays.asList, would make that
        // cast fail.
        put ("u10", new ArrayList<GlobalProperties.UserDssIdProperties>(processUserDssIdProperties (userDssIdProperties)));
    }

    public void addUserDssIdProperty (String id, String s) {
       addUserDssIdProperty(new GlobalProperties.UserDssIdProperties(trimSwid(id), s));
    }

    public void addUserDssIdProperty (GlobalProperties.UserDssIdProperties userDssIdProperty) {
        // The raw List type makes this add unchecked; the setter then copies the list and may
        // expand it as in the subscription case.
        List userDssIdProperties = getUserDssIdProperties();
        userDssIdProperties.add(userDssIdProperty);
        setUserDssIdProperties(userDssIdProperties);
    }

    public void setUserAffiliate(String affiliate) {
        put("u2", affiliate);
    }

    public void setUserMvpdShortName(String mvpdShortName) {
        putOptionalVal("u3", mvpdShortName);
    }

    public void setUserMvpdName(String mvpdName) {
        putOptionalVal("u4", mvpdName);
    }

    public void setUserSubscribeType(String subscriptionType) {
        putOptionalVal("u5", subscriptionType);
    }

    public void setUserAccesMethod(String accessMethod) {
        putOptionalVal("u6", accessMethod);
    }

    public void setUserDisneyUserPluBundle(boolean isDisneyUser) {
        putOptionalVal("u7", isDisneyUser);
    }

    public String getUserAccesMethods() {
        return (String) get("u6");
    }

    public String getUserMvpdShortName() {
        return (String) get("u3");
    }

    public String getUserMvpdName() {
        return (String) get("u4");
    }

    public String getUserSubscribeType() {
        return (String) get("u5");
    }

    public boolean getUserHasDisneyPluBundle() {
        // A missing u7 reads as false; a stored Boolean is unboxed.
        return get("u7") == null ? false : (boolean) get("u7");
    }

    public String getUserAffiliate() {
        return (String) get("u2");
    }

    // Strips surrounding braces from an id such as "{abc}"
    private static String trimSwid(String swid) {
        // Both braces must be present: "{abc" and "abc}" come back unchanged, "{}" becomes the
        // empty string, and null passes through.
        return swid != null && swid.startsWith("{") && swid.endsWith("}") ? swid.substring(1, swid.length() - 1) : swid;
    }

    // Keeps only the first entry for each id, in insertion order
    @SuppressWarnings ("ConstantConditions")
    private LinkedHashSet<GlobalProperties.UserGuestIdProperties> processUserIdProperties(LinkedHashSet<GlobalProperties.UserGuestIdProperties> user) {
        LinkedHashSet<GlobalProperties.UserGuestIdProperties> idProperties = new LinkedHashSet <GlobalProperties.UserGuestIdProperties>();
        HashSet<String> userGuestIdProperties = new HashSet<String>();
        for (GlobalProperties.UserGuestIdProperties userGuestIdProperty : user){
            // HashSet.add returns false for an id already seen, which drops later duplicates; a
            // null id counts as one id like any other, while a null set throws
            // NullPointerException in the loop.
            if (userGuestIdProperties.add(userGuestIdProperty.getId())) {
                idProperties.add (userGuestIdProperty);
            }
        }
        return idProperties;
    }

    // A single entry with a comma-separated source is expanded into one entry per source
    private List<GlobalProperties.UserSubscriptionIdProperties>
    processUserSubscriptionIdProperties(List<GlobalProperties.UserSubscriptionIdProperties> user) {
        if (user.size() == 1) {
            GlobalProperties.UserSubscriptionIdProperties  userSubscriptionIdProperties = user.get(0);
            // split drops trailing empty strings, so "a," yields one part and is left alone, while
            // ",a" yields two and expands to an empty source and an "a" source; a null source
            // throws NullPointerException.
            String[] ids = userSubscriptionIdProperties.getS().split(",");
            if (ids.length > 1) {
                user = new ArrayList<GlobalProperties.UserSubscriptionIdProperties> ();
                for (String id : ids) {
                    user.add(new GlobalProperties.UserSubscriptionIdProperties(userSubscriptionIdProperties.getId(), id));
                }
            }
        }
        return user;
    }

    // Same single-entry expansion as for subscription ids; an empty list is returned unchanged.
    private List<GlobalProperties.UserDssIdProperties> processUserDssIdProperties (List<GlobalProperties.UserDssIdProperties> userDssIdProperties) {
        if (userDssIdProperties.size() == 1) {
            GlobalProperties.UserDssIdProperties userDssIdProperty = userDssIdProperties.get(0);
            String[] ids = userDssIdProperty.getS().split(",");
            if (ids.length > 1) {
                userDssIdProperties = new ArrayList<GlobalProperties.UserDssIdProperties> ();
                for (String id : ids) {
                    userDssIdProperties.add(new GlobalProperties.UserDssIdProperties(userDssIdProperty.getId(), id));
                }
            }
        }
        return userDssIdProperties;
    }

    // Non-static inner class, so creating one needs an enclosing UserInfoBuilder instance, yet it
    // fills and returns its own separate infoBuilder, not the enclosing one.
    @SuppressWarnings ("unused")
    public class Builder {

        UserInfoBuilder infoBuilder = new UserInfoBuilder();

        // Both names are held here and applied only in build(), unlike the property setters, which
        // write to infoBuilder immediately.
        private String eventName;

        private String customEventName;


        public Builder setUserIdProperties(LinkedHashSet<GlobalProperties.UserGuestIdProperties> user) {
            infoBuilder.setUserIdProperties(user);
            return this;
        }

        public Builder addUserIdProperty(String id, String s, boolean type) {
            infoBuilder.addUserIdProperty(id, s, type);
            return this;
        }

        public Builder setUserSubscriptionIdProperties(List<GlobalProperties.UserSubscriptionIdProperties> user) {
            infoBuilder.setUserSubscriptionIdProperties(user);
            return this;
        }

        public Builder addUserSubscriptionIdProperty(String id, String s) {
            infoBuilder.addUserSubscriptionIdProperty(id, s);
            return this;
        }

        public Builder addUserSubscriptionIdProperty(GlobalProperties.UserSubscriptionIdProperties user) {
            infoBuilder.addUserSubscriptionIdProperty(user);
            return this;
        }

        public Builder setUserDssIdProperties (List <GlobalProperties.UserDssIdProperties> userDssIDProperties) {
            infoBuilder.setUserDssIdProperties(userDssIDProperties);
            return this;
        }

        public Builder addUserDssIdProperty (String id, String s) {
            infoBuilder.addUserDssIdProperty(id, s);
            return this;
        }

        public Builder setUserAffiliate(String affiliate) {
            infoBuilder.setUserAffiliate(affiliate);
            return this;
        }

        public Builder setUserMvpdShortName(String mvpdShortName) {
            infoBuilder.setUserMvpdShortName(mvpdShortName);
            return this;
        }

        public Builder setUserMvpdName(String mvpdName) {
            infoBuilder.setUserMvpdName(mvpdName);
            return this;
        }

        public Builder setUserSubscribeType(String subscriptionType) {
            infoBuilder.setUserSubscribeType(subscriptionType);
            return this;
        }

        public Builder setUserAccessMethod(String accessMethod) {
            infoBuilder.setUserAccesMethod(accessMethod);
            return this;
        }

        public Builder setUserDisneyUserPluBundle(boolean isDisneyUser) {
            infoBuilder.setUserDisneyUserPluBundle(isDisneyUser);
            return this;
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setCustomEventName(String eventName) {
            this.customEventName = eventName;
            return this;
        }
        
        public UserInfoBuilder build() {
            // A custom name wins whenever set; otherwise setEventName is called with eventName,
            // which is null if Builder.setEventName was never called.
            if (customEventName != null) {
                infoBuilder.setCustomName(customEventName);
            } else {
                infoBuilder.setEventName(eventName);
            }
            // Returns the same instance on every call, so Builder calls made after build() still
            // change the returned object.
            return infoBuilder;
        }

    }

}
