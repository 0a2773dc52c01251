/*
 * Binds the main image of a square-image card. The layout is inflated directly into a required
 * parent, and the parent becomes the binding's root, so bind looks for the image among that
 * parent's children.
 */
package com.solrotix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.R;

public final class CardViewSquareImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView mainImage;

  private CardViewSquareImageBinding(@NonNull View rootView, @NonNull ImageView mainImage) {
    this.rootView = rootView;
    this.mainImage = mainImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewSquareImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because bind uses it as the root to search and to return from
    // getRoot.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a non-null parent makes this overload attach the inflated views to it directly.
    inflater.inflate(R.layout.card_view_square_image, parent);
    return bind(parent);
  }

  @NonNull
  public static CardViewSquareImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_image;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      // rootView is stored as is, with no cast, so any View that contains main_image below it can
      // be bound.
      return new CardViewSquareImageBinding(rootView, mainImage);
    }
    // This line runs only when main_image is absent, and the message names that ID's full resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
