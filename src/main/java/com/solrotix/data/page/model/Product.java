/*
 * Holds a bucket entry with an image link and a subtitle, and serializes it as an Android
 * Parcelable. Data leaves through writeToParcel and returns through CREATOR, which calls the
 * protected Parcel constructor. Both walk the base-class part first, then imageHref, then
 * subtitle, and must keep that order in step.
 */
package com.solrotix.data.page.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Strings;

import java.util.Objects;

@SuppressWarnings("unused")
public class Product extends BaseBucketContent {

    public String imageHref;
    public String subtitle;

    @Override
    public boolean isValid() {
        // Validity rests on the image link alone, so the subtitle may be null or empty.
        return !Strings.isNullOrEmpty(imageHref);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.imageHref);
        dest.writeString(this.subtitle);
    }

    protected Product(Parcel in) {
        super(in);
        this.imageHref = in.readString();
        this.subtitle = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class comparison rather than instanceof keeps equals symmetric, so a Product never
        // equals an instance of a subclass.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        Product product = (Product) o;
        return Objects.equals(imageHref, product.imageHref) &&
                Objects.equals(subtitle, product.subtitle);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), imageHref, subtitle);
    }

    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
