/*
 * Holds one subscription as an immutable value with value equality. The main constructor rejects
 * null for products, source, id and status with a NullPointerException naming the field, and
 * accepts null for every other object field. The second constructor takes a bit mask and a
 * DefaultConstructorMarker, decides only canCancel, and then delegates to the first.
 * getBundleStatus and isBoundToAccount derive views from bundle and accountId. equals, hashCode
 * and toString all cover the same twenty-two fields.
 */
package com.jalnovo.sdk.subscription;

import androidx.annotation.Keep;
import com.jalnovo.sdk.internal.subscription.SubscriptionCancellation;
import com.jalnovo.sdk.internal.subscription.SubscriptionExpiryType;
import com.jalnovo.sdk.internal.subscription.SubscriptionFreeTrial;
import com.jalnovo.sdk.internal.subscription.SubscriptionOffer;
import com.jalnovo.sdk.internal.subscription.SubscriptionStatus;
import com.jalnovo.sdk.internal.subscription.SubscriptionType;
import com.squareup.moshi.JsonClass;
import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.joda.time.DateTime;

/**
 * One subscription of the account (or of this device, before it is linked to an account), as the
 * subscription service returns it. isActive, products, source, id and status are required; the
 * rest may be absent. canCancel is false when the service does not say.
 */
@JsonClass(generateAdapter = true)
@Keep
public final class Subscription {
    /**
     * Primitive, so unlike the Boolean fields below it cannot be null.
     */
    private final boolean isActive;
    /**
     * Never null once constructed. The list is stored as passed, without a copy, so equals and
     * hashCode follow any later change the caller makes to it.
     */
    private final List<Product> products;
    private final SubscriptionSource source;
    /**
     * Null or empty means no account is attached, which is what isBoundToAccount tests.
     */
    private final String accountId;
    private final String deviceId;
    private final DateTime expirationDate;
    private final SubscriptionExpiryType expiryType;
    private final String externalIdentity;
    private final String id;
    private final DateTime lastSyncDate;
    private final DateTime nextRenewalDate;
    private final DateTime startDate;
    private final SubscriptionStatus status;
    private final SubscriptionType type;
    private final DateTime purchaseDate;
    /**
     * The raw flag. It is null when absent, and getBundleStatus treats null the same as false.
     */
    private final Boolean bundle;
    private final SubscriptionOffer offer;
    private final SubscriptionFreeTrial freeTrial;
    private final SubscriptionCancellation cancellation;
    private final Boolean earlyAccess;
    private final String paymentProvider;
    /**
     * May be null when built through the main constructor. The mask constructor stores false here
     * when its canCancel bit is set.
     */
    private final Boolean canCancel;

    /**
     * Stores all twenty-two values unchanged, apart from the four null checks on required fields.
     */
    public Subscription(boolean isActive, List<Product> products, SubscriptionSource source, String accountId,
            String deviceId, DateTime expirationDate, SubscriptionExpiryType expiryType, String externalIdentity,
            String id, DateTime lastSyncDate, DateTime nextRenewalDate, DateTime startDate,
            SubscriptionStatus status, SubscriptionType type, DateTime purchaseDate, Boolean bundle,
            SubscriptionOffer offer, SubscriptionFreeTrial freeTrial, SubscriptionCancellation cancellation,
            Boolean earlyAccess, String paymentProvider, Boolean canCancel) {
        this.isActive = isActive;
        // The required fields are checked in parameter order, so if both products and id are null
        // the exception names products.
        this.products = Objects.requireNonNull(products, "products");
        this.source = Objects.requireNonNull(source, "source");
        this.accountId = accountId;
        this.deviceId = deviceId;
        this.expirationDate = expirationDate;
        this.expiryType = expiryType;
        this.externalIdentity = externalIdentity;
        this.id = Objects.requireNonNull(id, "id");
        this.lastSyncDate = lastSyncDate;
        this.nextRenewalDate = nextRenewalDate;
        this.startDate = startDate;
        this.status = Objects.requireNonNull(status, "status");
        this.type = type;
        this.purchaseDate = purchaseDate;
        this.bundle = bundle;
        this.offer = offer;
        this.freeTrial = freeTrial;
        this.cancellation = cancellation;
        this.earlyAccess = earlyAccess;
        this.paymentProvider = paymentProvider;
        this.canCancel = canCancel;
    }

    /**
     * The defaults constructor the JSON adapter calls when canCancel is absent: bit 21 of the mask
     * set means canCancel takes its default, false.
     */
    public Subscription(boolean isActive, List<Product> products, SubscriptionSource source, String accountId,
            String deviceId, DateTime expirationDate, SubscriptionExpiryType expiryType, String externalIdentity,
            String id, DateTime lastSyncDate, DateTime nextRenewalDate, DateTime startDate,
            SubscriptionStatus status, SubscriptionType type, DateTime purchaseDate, Boolean bundle,
            SubscriptionOffer offer, SubscriptionFreeTrial freeTrial, SubscriptionCancellation cancellation,
            Boolean earlyAccess, String paymentProvider, Boolean canCancel, int mask,
            DefaultConstructorMarker marker) {
        // Only bit 21 of the mask is read, and 21 is the position of canCancel among the
        // parameters counted from zero. For example, mask 1 << 21 (2097152) replaces any canCancel
        // with Boolean.FALSE. Mask 0 or 1 keeps the passed value, even null. All other arguments
        // pass through untouched.
        this(isActive, products, source, accountId, deviceId, expirationDate, expiryType, externalIdentity, id,
                lastSyncDate, nextRenewalDate, startDate, status, type, purchaseDate, bundle, offer, freeTrial,
                cancellation, earlyAccess, paymentProvider, (mask & (1 << 21)) != 0 ? Boolean.FALSE : canCancel);
    }

    public boolean isActive() { return isActive; }

    public List<Product> getProducts() { return products; }

    public SubscriptionSource getSource() { return source; }

    public String getAccountId() { return accountId; }

    public String getDeviceId() { return deviceId; }

    public DateTime getExpirationDate() { return expirationDate; }

    public SubscriptionExpiryType getExpiryType() { return expiryType; }

    public String getExternalIdentity() { return externalIdentity; }

    public String getId() { return id; }

    public DateTime getLastSyncDate() { return lastSyncDate; }

    public DateTime getNextRenewalDate() { return nextRenewalDate; }

    public DateTime getStartDate() { return startDate; }

    public SubscriptionStatus getStatus() { return status; }

    public SubscriptionType getType() { return type; }

    public DateTime getPurchaseDate() { return purchaseDate; }

    /**
     * Returns the flag as stored, null included. getBundleStatus maps it to Bundle or Standalone.
     */
    public Boolean getBundle() { return bundle; }

    public SubscriptionOffer getOffer() { return offer; }

    public SubscriptionFreeTrial getFreeTrial() { return freeTrial; }

    public SubscriptionCancellation getCancellation() { return cancellation; }

    public Boolean getEarlyAccess() { return earlyAccess; }

    public String getPaymentProvider() { return paymentProvider; }

    /**
     * Can return null, because only the mask constructor supplies a default.
     */
    public Boolean getCanCancel() { return canCancel; }

    /** Bundle when the service flags the subscription as part of a bundle, standalone otherwise. */
    public BundleStatus getBundleStatus() { return BundleStatus.Companion.fromFlag(bundle); }

    /**
     * True once the subscription belongs to an account; a subscription bought on this device
     * before sign-in has only a device id until it is linked.
     */
    public boolean isBoundToAccount() { return accountId != null && !accountId.isEmpty(); }

    /**
     * products, source, id and status are compared with equals directly, which cannot throw here
     * because the constructor rejects null for them. The other object fields go through
     * Objects.equals, while expiryType and type are compared by reference. Since the class is
     * final, instanceof admits only Subscription objects.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Subscription)) return false;
        Subscription that = (Subscription) o;
        return isActive == that.isActive && products.equals(that.products) && source.equals(that.source)
                && Objects.equals(accountId, that.accountId) && Objects.equals(deviceId, that.deviceId)
                && Objects.equals(expirationDate, that.expirationDate) && expiryType == that.expiryType
                && Objects.equals(externalIdentity, that.externalIdentity) && id.equals(that.id)
                && Objects.equals(lastSyncDate, that.lastSyncDate) && Objects.equals(nextRenewalDate, that.nextRenewalDate)
                && Objects.equals(startDate, that.startDate) && status.equals(that.status) && type == that.type
                && Objects.equals(purchaseDate, that.purchaseDate) && Objects.equals(bundle, that.bundle)
                && Objects.equals(offer, that.offer) && Objects.equals(freeTrial, that.freeTrial)
                && Objects.equals(cancellation, that.cancellation) && Objects.equals(earlyAccess, that.earlyAccess)
                && Objects.equals(paymentProvider, that.paymentProvider) && Objects.equals(canCancel, that.canCancel);
    }

    /**
     * Hashes the same fields in the same order that equals compares, so equal subscriptions hash
     * alike. isActive is boxed for Objects.hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(isActive, products, source, accountId, deviceId, expirationDate, expiryType,
                externalIdentity, id, lastSyncDate, nextRenewalDate, startDate, status, type, purchaseDate, bundle,
                offer, freeTrial, cancellation, earlyAccess, paymentProvider, canCancel);
    }

    /**
     * Prints every field in declaration order, with nulls shown as null and products through the
     * list's own toString.
     */
    @Override
    public String toString() {
        return "Subscription(isActive=" + isActive + ", products=" + products + ", source=" + source
                + ", accountId=" + accountId + ", deviceId=" + deviceId + ", expirationDate=" + expirationDate
                + ", expiryType=" + expiryType + ", externalIdentity=" + externalIdentity + ", id=" + id
                + ", lastSyncDate=" + lastSyncDate + ", nextRenewalDate=" + nextRenewalDate
                + ", startDate=" + startDate + ", status=" + status + ", type=" + type
                + ", purchaseDate=" + purchaseDate + ", bundle=" + bundle + ", offer=" + offer
                + ", freeTrial=" + freeTrial + ", cancellation=" + cancellation + ", earlyAccess=" + earlyAccess
                + ", paymentProvider=" + paymentProvider + ", canCancel=" + canCancel + ")";
    }
}
