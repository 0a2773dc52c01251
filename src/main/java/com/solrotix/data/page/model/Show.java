package com.solrotix.data.page.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A page item of type "show". It carries only what BaseShowFilm holds, and is valid with an image.
 */
public class Show extends BaseShowFilm {

    public Show() {
    }

    private Show(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<Show> CREATOR = new Parcelable.Creator<Show>() {
        @Override
        public Show createFromParcel(Parcel source) {
            return new Show(source);
        }

        @Override
        public Show[] newArray(int size) {
            return new Show[size];
        }
    };
}
