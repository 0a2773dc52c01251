package com.solrotix.data.page.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Strings;

import java.util.Objects;

/**
 * A page item of type "category" or "subcategory", shown as a round logo. Valid only with a
 * non-empty iconHref.
 */
public class Category extends BaseBucketContent {

    public String iconHref;

    public Category() {
    }

    private Category(Parcel in) {
        super(in);
        this.iconHref = in.readString();
    }

    @Override
    public boolean isValid() {
        return !Strings.isNullOrEmpty(iconHref);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written after the base fields; Category(Parcel) reads it back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.iconHref);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        return Objects.equals(iconHref, ((Category) o).iconHref);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), iconHref);
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
