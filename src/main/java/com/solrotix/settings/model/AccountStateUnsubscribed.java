/*
 * An account state that carries no data. Its details fragment is the subscriptions list, and it
 * opens the subscriptions setup activity for a result tagged with the caller's request code.
 * Parceling writes and reads nothing, so a restored instance holds the same state as a new one.
 */
package com.solrotix.settings.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.GuidedStepSupportFragment;

import com.solrotix.settings.ui.subscriptions.SubscriptionsListFragment;
import com.solrotix.settings.ui.subscriptions.SubscriptionsSetUpActivity;

public class AccountStateUnsubscribed implements AccountState {

    public static final Parcelable.Creator<AccountStateUnsubscribed> CREATOR = new Parcelable.Creator<AccountStateUnsubscribed>() {
        @NonNull
        @Override
        public AccountStateUnsubscribed createFromParcel(@NonNull Parcel in) {
            return new AccountStateUnsubscribed(in);
        }

        @NonNull
        @Override
        public AccountStateUnsubscribed[] newArray(int size) {
            return new AccountStateUnsubscribed[size];
        }
    };

    public AccountStateUnsubscribed() {
    }

    /**
     * Reads nothing because writeToParcel writes nothing. Any added field must be written and read
     * in the same order in both methods.
     */
    protected AccountStateUnsubscribed(@NonNull Parcel in) {
    }

    @NonNull
    @Override
    public GuidedStepSupportFragment getDetailsFragment() {
        return new SubscriptionsListFragment();
    }

    @Override
    public void openSubscriptionsView(@NonNull FragmentActivity activity,
                                      @NonNull Bundle bundle, int requestCode) {
        // Starting for a result lets the calling activity get the setup outcome in
        // onActivityResult under requestCode; bundle is passed as the launch options.
        activity.startActivityForResult(SubscriptionsSetUpActivity.createIntent(activity, this), requestCode, bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
    }
}
