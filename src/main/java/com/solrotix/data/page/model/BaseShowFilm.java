/*
 * Adds an image reference to bucket content: an item is valid only when imageHref is non-empty.
 * imageHref travels in the Parcel after every field the base class writes, so the read and write
 * order must stay paired.
 */
package com.solrotix.data.page.model;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;

public abstract class BaseShowFilm extends BaseBucketContent {
    @Nullable
    public String imageHref;

    public BaseShowFilm() {
    }

    protected BaseShowFilm(Parcel in) {
        super(in);
        imageHref = in.readString();
    }

    @Override
    public boolean isValid() {
        return !Strings.isNullOrEmpty(imageHref);
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(imageHref);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
