package com.evtetec.data.analytics.builders.events;

import com.evtetec.data.analytics.builders.VisionBuilder;
import com.evtetec.data.analytics.exception.VisionException;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

@Deprecated
public class PaymentBuilder extends VisionBuilder {

    /**
     * The constructor is private, so createPaymentBuilder is the only way to get an instance. The
     * base name is "payment", without the trailing underscore that "link_" and "page_" carry.
     */
    private PaymentBuilder() {
        baseEventName = "payment";
    }

    /**
     * Events Comprising Payment Event Bundle
     * This event should be sent upon any exchange of currency where money is moved from one party to another.
     */
    public static PaymentBuilder createPaymentBuilder(@PaymentCategory String category, String type, String currency, double ammount, String item, Integer itemCount) {
        PaymentBuilder builder = new PaymentBuilder();
        // The event name is fixed, so callers cannot choose it.
        builder.setEventName("payment");
        try {
            builder.putVal("py2", category);
            builder.putVal("py4", type);
            builder.putVal("py6", currency);
            builder.putVal("py8", ammount);
            builder.putVal("py10", item);
            builder.putVal("py11", itemCount);
        } catch (VisionException ex) {
            // The explicit Serializable type argument lets the Strings, the boxed double and the
            // Integer share one list.
            builder.logInvalidParameters(Arrays.asList("category", "type", "currency", "ammount", "item", "itemCount"),
                    Arrays.<Serializable>asList(category, type, currency, ammount, item, itemCount));
            // Returns null on the first failed put, so callers must check the result.
            return null;
        }
        return builder;
    }

    /**
     * unique id of the payment
     */
    public void setPaymentId(String paymentId) {
        this.putOptionalVal("py1", paymentId);
    }

    /**
     * Amount of virtual currency the user has available to spend in the system.
     */
    public void setPaymentBalance(double paymentBalance) {
        this.putOptionalVal("py3", paymentBalance);
    }


    /**
     * Indicates the channel the user is on within the app: web, mobile, tv, tablet
     */
    public void setPaymentSubType(String paymentSubType) {
        this.putOptionalVal("py5", paymentSubType);
    }

    /**
     * country the payment took place in
     */
    public void setPaymentCountry(String paymentCountry) {
        this.putOptionalVal("py7", paymentCountry);
    }

    /**
     * display name of the vendor, distributor, manufacturer, etc
     */
    public void setPaymentPartner(@PaymentPartner String paymentPartner) {
        this.putOptionalVal("py9", paymentPartner);
    }

    public void setPayWallShown(boolean isShown) {
        this.putOptionalVal("py12", isShown);
    }

    public void setProgramData(String programData) {
        this.putOptionalVal("py13", programData);
    }

    /**
     * Whether the payment was made with real or virtual money.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PaymentCategory {
        /**
         * SOURCE retention drops this annotation at compile time. Nothing checks at run time that
         * category is one of these constants, so any String is accepted.
         */
        String REAL = "real";
        String VIRTUAL = "virtual";
    }

    /**
     * ac Ad Colony
     * fb Facebook
     * st App Store
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PaymentPartner {
        /**
         * Also SOURCE-retained and unchecked at run time. Seven codes are defined, not only the
         * three listed above.
         */
        String AD_COLONY = "ac";
        String FACEBOOK = "fb";
        String APP_STORE = "st";
        String TAPJOY = "tj";
        String ROKU = "rk";
        String FENTATIA = "bt";
        String GOOGLE_PLAY = "gp";
    }
}
