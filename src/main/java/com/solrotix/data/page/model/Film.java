package com.solrotix.data.page.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A page item of type "film". It carries only what BaseShowFilm holds, and is valid with an image.
 */
public class Film extends BaseShowFilm {

    public Film() {
    }

    private Film(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<Film> CREATOR = new Parcelable.Creator<Film>() {
        @Override
        public Film createFromParcel(Parcel source) {
            return new Film(source);
        }

        @Override
        public Film[] newArray(int size) {
            return new Film[size];
        }
    };
}
