/*
 * Holds a bucket entry with an image link and an optional CategoryTracking object, and serializes
 * both through an Android Parcel. writeToParcel and the protected Parcel constructor agree on one
 * order: the base-class part, then imageHref, then the nested tracking parcelable. CREATOR
 * connects that constructor to the framework.
 */
package com.solrotix.data.page.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Strings;

import java.util.Objects;

@SuppressWarnings("unused")
public class Program extends BaseBucketContent {

    public String imageHref;
    public CategoryTracking tracking;

    @Override
    public boolean isValid() {
        // Only imageHref counts, so a Program without tracking can still be valid.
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
        // The nested object is written together with its class name so it can be rebuilt later; a
        // null tracking is written as null and reads back as null.
        dest.writeParcelable(this.tracking, flags);
    }

    public Program() {
    }

    protected Program(Parcel in) {
        super(in);
        this.imageHref = in.readString();
        // CategoryTracking's class loader is passed so that the framework can find that class when
        // it rebuilds the nested object.
        this.tracking = in.readParcelable(CategoryTracking.class.getClassLoader());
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
        Program program = (Program) o;
        return Objects.equals(imageHref, program.imageHref) &&
                Objects.equals(tracking, program.tracking);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), imageHref, tracking);
    }

    public static final Parcelable.Creator<Program> CREATOR = new Parcelable.Creator<Program>() {
        @Override
        public Program createFromParcel(Parcel source) {
            return new Program(source);
        }

        @Override
        public Program[] newArray(int size) {
            return new Program[size];
        }
    };
}
