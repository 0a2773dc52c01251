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
 * resource. Signing in asks for a provider, and the sign-in at the provider picked fails. Only
 * setting the requestor succeeds.
 */
public class AccessEnabler {
    private static final int ACCESS_ENABLER_STATUS_ERROR = 0;
    private static final int ACCESS_ENABLER_STATUS_SUCCESS = 1;
    private static final String USER_NOT_AUTHENTICATED_ERROR = "N000";

    private IAccessEnablerDelegate delegate;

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
    }

    public void setDelegate(IAccessEnablerDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRequestor(String requestorId) {
        if (delegate != null) {
            delegate.setRequestorComplete(requestorId == null ? ACCESS_ENABLER_STATUS_ERROR : ACCESS_ENABLER_STATUS_SUCCESS);
        }
    }

    public void checkAuthentication() {
        if (delegate != null) {
            delegate.setAuthenticationStatus(ACCESS_ENABLER_STATUS_ERROR, USER_NOT_AUTHENTICATED_ERROR);
        }
    }

    /** Nobody is signed in, so the user is asked to pick a provider (the stand-in lists none). */
    public void getAuthentication(boolean forceAuthn, Map<String, Object> data) {
        if (delegate != null) {
            delegate.displayProviderDialog(new ArrayList<>());
        }
    }

    /** There is no provider back end to sign in at: the sign-in with the picked provider fails. */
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
