// Stand-in for the TV-provider (pay-TV) authorisation SDK, not served here. Not the real library:
// a plain stand-in with no provider back end, so nobody is ever authenticated or authorised.
package com.adobe.adobepass.accessenabler.api;

import android.content.Context;

import com.adobe.adobepass.accessenabler.models.MetadataKey;
import com.adobe.adobepass.accessenabler.models.MetadataStatus;

import java.util.ArrayList;
import java.util.Map;

/**
 * Answers every request through the delegate the way a provider back end answers a user who has
 * not signed in with a TV provider: authentication status 0 with code "N000", no selected
 * provider, no metadata, no pre-authorised resources and a failed token request for every
 * resource. Only setting the requestor succeeds.
 */
public class AccessEnabler {
    public static final int ACCESS_ENABLER_STATUS_ERROR = 0;
    public static final int ACCESS_ENABLER_STATUS_SUCCESS = 1;
    public static final String USER_NOT_AUTHENTICATED_ERROR = "N000";
    public static final String USER_NOT_AUTHORIZED_ERROR = "Z100";

    private IAccessEnablerDelegate delegate;
    private String requestor;
    private boolean logging;

    private AccessEnabler() {
    }

    public static class Factory {
        public static AccessEnabler getInstance(Context context, String softwareStatement, String redirectUrl)
                throws AccessEnablerException {
            if (context == null) {
                throw new AccessEnablerException("No context");
            }
            return new AccessEnabler();
        }
    }

    public void enableLogging(boolean enabled) {
        logging = enabled;
    }

    public void setDelegate(IAccessEnablerDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRequestor(String requestorId) {
        requestor = requestorId;
        if (delegate != null) {
            delegate.setRequestorComplete(requestorId == null ? ACCESS_ENABLER_STATUS_ERROR : ACCESS_ENABLER_STATUS_SUCCESS);
        }
    }

    public void checkAuthentication() {
        if (delegate != null) {
            delegate.setAuthenticationStatus(ACCESS_ENABLER_STATUS_ERROR, USER_NOT_AUTHENTICATED_ERROR);
        }
    }

    /** There is no provider to sign in with: the provider list is empty and the status fails. */
    public void getAuthentication(boolean forceAuthn, Map<String, Object> data) {
        if (delegate != null) {
            delegate.setAuthenticationStatus(ACCESS_ENABLER_STATUS_ERROR, USER_NOT_AUTHENTICATED_ERROR);
        }
    }

    public void setSelectedProvider(String mvpdId) {
        if (delegate != null) {
            delegate.setAuthenticationStatus(ACCESS_ENABLER_STATUS_ERROR, USER_NOT_AUTHENTICATED_ERROR);
        }
    }

    public void getSelectedProvider() {
        if (delegate != null) {
            delegate.selectedProvider(null);
        }
    }

    public void checkAuthorization(String resourceId) {
        if (delegate != null) {
            delegate.tokenRequestFailed(resourceId, USER_NOT_AUTHENTICATED_ERROR, "User not authenticated");
        }
    }

    public void checkPreauthorizedResources(ArrayList<String> resources) {
        if (delegate != null) {
            delegate.preauthorizedResources(new ArrayList<>());
        }
    }

    public void getMetadata(MetadataKey key) {
        if (delegate != null) {
            delegate.setMetadataStatus(key, new MetadataStatus(null));
        }
    }

    public void logout() {
        if (delegate != null) {
            delegate.setAuthenticationStatus(ACCESS_ENABLER_STATUS_ERROR, USER_NOT_AUTHENTICATED_ERROR);
        }
    }
}
