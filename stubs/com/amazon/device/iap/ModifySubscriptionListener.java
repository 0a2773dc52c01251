// Stand-in for com.amazon.device.iap.ModifySubscriptionListener of later Amazon Appstore SDKs,
// which the served amazon-appstore-sdk 3.0.3 lacks. Not the real library. It extends the real
// PurchasingListener so that a listener can be registered through the 3.0.3
// PurchasingService.registerListener; the 3.0.3 service never sends modify-subscription
// responses, so a subscription change is never reported as made (nothing is paid for).
package com.amazon.device.iap;

import com.amazon.device.iap.model.ModifySubscriptionResponse;

public interface ModifySubscriptionListener extends PurchasingListener {
    void onModifySubscriptionResponse(ModifySubscriptionResponse response);
}
