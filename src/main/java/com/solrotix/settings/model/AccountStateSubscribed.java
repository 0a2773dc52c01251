/*
 * An account state that carries no data. Its details fragment is the subscriptions list, and it
 * opens the subscriptions setup activity with a plain start, so no result comes back. Parceling
 * writes and reads nothing, so a restored instance holds the same state as a new one.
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

public class AccountStateSubscribed implements AccountState {

    public static final Parcelable.Creator<AccountStateSubscribed> CREATOR = new Parcelable.Creator<AccountStateSubscribed>() {
        @NonNull
        @Override
        public AccountStateSubscribed createFromParcel(@NonNull Parcel in) {
            return new AccountStateSubscribed(in);
        }

        @NonNull
        @Override
        public AccountStateSubscribed[] newArray(int size) {
            return new AccountStateSubscribed[size];
        }
    };

    public AccountStateSubscribed() {
    }

    /**
     * Reads nothing because writeToParcel writes nothing. Any added field must be written and read
     * in the same order in both methods.
     */
    protected AccountStateSubscribed(@NonNull Parcel in) {
    }

    @NonNull
    @Override
    public GuidedStepSupportFragment getDetailsFragment() {
        return new SubscriptionsListFragment();
    }

    @Override
    public void openSubscriptionsView(@NonNull FragmentActivity activity,
                                      @NonNull Bundle bundle, int requestCode) {
        // requestCode is not used here; bundle is passed to startActivity as the launch options.
        activity.startActivity(SubscriptionsSetUpActivity.createIntent(activity, this), bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
    }
}
