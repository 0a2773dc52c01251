// Stand-in for the TV-provider (pay-TV) authorisation SDK, not served here. Not the real library:
// a plain stand-in with no provider back end, so nobody is ever authenticated or authorised.
package com.adobe.adobepass.accessenabler.api;

import com.adobe.adobepass.accessenabler.advancedStatus.AdvancedStatus;
import com.adobe.adobepass.accessenabler.models.Event;
import com.adobe.adobepass.accessenabler.models.MetadataKey;
import com.adobe.adobepass.accessenabler.models.MetadataStatus;
import com.adobe.adobepass.accessenabler.models.Mvpd;

import java.util.ArrayList;

/** The callbacks through which the access enabler answers each request. */
public interface IAccessEnablerDelegate {
    void setRequestorComplete(int status);

    void setAuthenticationStatus(int status, String errorCode);

    void setToken(String token, String resourceId);

    void tokenRequestFailed(String resourceId, String errorCode, String errorDescription);

    void selectedProvider(Mvpd mvpd);

    void displayProviderDialog(ArrayList<Mvpd> mvpds);

    void navigateToUrl(String url);

    void sendTrackingData(Event event, ArrayList<String> data);

    void setMetadataStatus(MetadataKey key, MetadataStatus result);

    void preauthorizedResources(ArrayList<String> resources);

    void status(AdvancedStatus advancedStatus);
}
