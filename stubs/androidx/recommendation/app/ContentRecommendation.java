// Stand-in for androidx.recommendation.app.ContentRecommendation (recommendation support library,
// not served here). Not the real library: a small working replacement that builds the
// recommendation notification from the fields this app sets.
package androidx.recommendation.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

public final class ContentRecommendation {
    public static final int INTENT_TYPE_ACTIVITY = 1;
    public static final int INTENT_TYPE_BROADCAST = 2;
    public static final int INTENT_TYPE_SERVICE = 3;

    private final Builder b;

    private ContentRecommendation(Builder builder) {
        this.b = builder;
    }

    public String getTitle() {
        return b.title;
    }

    /** The notification the launcher shows for this recommendation. */
    public Notification getNotificationObject(Context context) {
        NotificationCompat.Builder nb = new NotificationCompat.Builder(context, "recommendations")
                .setCategory(Notification.CATEGORY_RECOMMENDATION)
                .setContentTitle(b.title)
                .setContentText(b.text)
                .setLargeIcon(b.contentImage)
                .setSmallIcon(b.badgeIcon)
                .setColor(b.color)
                .setGroup(b.group)
                .setOngoing(!b.autoDismiss)
                .setAutoCancel(b.autoDismiss)
                .setLocalOnly(true);
        if (b.intent != null) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            PendingIntent pi;
            switch (b.intentType) {
                case INTENT_TYPE_BROADCAST:
                    pi = PendingIntent.getBroadcast(context, b.requestCode, b.intent, flags);
                    break;
                case INTENT_TYPE_SERVICE:
                    pi = PendingIntent.getService(context, b.requestCode, b.intent, flags);
                    break;
                default:
                    pi = PendingIntent.getActivity(context, b.requestCode, b.intent, flags, b.intentOptions);
                    break;
            }
            nb.setContentIntent(pi);
        }
        Bundle extras = new Bundle();
        extras.putStringArray("android.contentType", b.contentTypes);
        extras.putString("android.contentMaturity", b.maturityRating);
        extras.putInt("android.contentStatus", b.status);
        nb.addExtras(extras);
        return nb.build();
    }

    public static final class Builder {
        String idTag;
        String title;
        String text;
        String group;
        int color;
        int badgeIcon;
        Bitmap contentImage;
        boolean autoDismiss;
        int status;
        String maturityRating;
        String[] contentTypes;
        int intentType;
        Intent intent;
        int requestCode;
        Bundle intentOptions;

        public Builder() {
        }

        public Builder setIdTag(String idTag) {
            this.idTag = idTag;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setGroup(String group) {
            this.group = group;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setBadgeIcon(int iconResourceId) {
            this.badgeIcon = iconResourceId;
            return this;
        }

        public Builder setContentImage(Bitmap image) {
            this.contentImage = image;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setStatus(int status) {
            this.status = status;
            return this;
        }

        public Builder setMaturityRating(String maturityRating) {
            this.maturityRating = maturityRating;
            return this;
        }

        public Builder setContentTypes(String[] types) {
            this.contentTypes = types;
            return this;
        }

        /**
         * In this stub any intentType is stored without a check, and getNotificationObject turns a
         * value other than broadcast or service into an activity PendingIntent, whereas the
         * library's setContentIntentData throws IllegalArgumentException for a type that is not
         * one of the three constants.
         */
        public Builder setContentIntentData(int intentType, Intent intent, int requestCode, Bundle options) {
            this.intentType = intentType;
            this.intent = intent;
            this.requestCode = requestCode;
            this.intentOptions = options;
            return this;
        }

        public ContentRecommendation build() {
            return new ContentRecommendation(this);
        }
    }
}
