/*
 * Holds a bucket entry with an image link and an icon link, and passes it between Android
 * components as a Parcelable. writeToParcel and the private Parcel constructor must walk the
 * fields in the same order: the base-class part first, then imageHref, then iconHref. Because that
 * constructor is private, CREATOR is the only way outside code rebuilds a Network from a Parcel.
 */
package com.solrotix.data.page.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Strings;

import java.util.Objects;

@SuppressWarnings("unused")
public class Network extends BaseBucketContent {

    public String imageHref;
    public String iconHref;

    @Override
    public boolean isValid() {
        // Only the icon link decides validity, so an entry with an image but a null or empty icon
        // is rejected.
        return !Strings.isNullOrEmpty(iconHref);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.imageHref);
        dest.writeString(this.iconHref);
    }

    public Network() {
    }

    private Network(Parcel in) {
        super(in);
        // These reads must mirror writeToParcel exactly; swapping the two lines would silently put
        // each link into the other field.
        this.imageHref = in.readString();
        this.iconHref = in.readString();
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
        Network network = (Network) o;
        return Objects.equals(imageHref, network.imageHref) &&
                Objects.equals(iconHref, network.iconHref);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), imageHref, iconHref);
    }

    public static final Parcelable.Creator<Network> CREATOR = new Parcelable.Creator<Network>() {
        @Override
        public Network createFromParcel(Parcel source) {
            return new Network(source);
        }

        @Override
        public Network[] newArray(int size) {
            return new Network[size];
        }
    };
}
