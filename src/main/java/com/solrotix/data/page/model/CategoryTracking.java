/*
 * Carries one sport string that round-trips through a Parcel and defines equality: two instances
 * match when their sport values are equal, both null included, and only when they share the exact
 * same class.
 */
package com.solrotix.data.page.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

public class CategoryTracking implements Parcelable {
    public String sport;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeString(sport);
    }

    /**
     * Reads the single string writeToParcel writes; any added field must be written and read at
     * the same position.
     */
    protected CategoryTracking(Parcel in) {
        sport = in.readString();
    }

    public static final Creator<CategoryTracking> CREATOR = new Creator<CategoryTracking>() {
        @Override
        public CategoryTracking createFromParcel(Parcel in) {
            return new CategoryTracking(in);
        }

        @Override
        public CategoryTracking[] newArray(int size) {
            return new CategoryTracking[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
      CategoryTracking that = (CategoryTracking) o;
      return Objects.equals(sport, that.sport);
    }

  @Override
  public int hashCode() {
    return Objects.hash(sport);
  }
}
