/*
 * Binds four views of a listing card into public final fields: an info container, an image, the
 * image's container and a title. inflate adds the layout's views directly to the given parent and
 * passes that parent to bind, so getRoot returns the caller's parent rather than a newly created
 * view. bind looks up each ID in a fixed order and fails on the first one it cannot find.
 */
package com.solrotix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.R;

public final class CardViewListingCleanBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final RelativeLayout mainImageContainer;

  @NonNull
  public final TextView titleText;

  private CardViewListingCleanBinding(@NonNull View rootView, @NonNull LinearLayout infoContainer,
      @NonNull ImageView mainImage, @NonNull RelativeLayout mainImageContainer,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.infoContainer = infoContainer;
    this.mainImage = mainImage;
    this.mainImageContainer = mainImageContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewListingCleanBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check is required because the parent serves both as the inflation target and as the
    // binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the new views to it, so nothing is
    // added by hand afterwards.
    inflater.inflate(R.layout.card_view_listing_clean, parent);
    return bind(parent);
  }

  @NonNull
  public static CardViewListingCleanBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after any break it still holds the ID that was
    // missing, and the throw below reads it. For example, if main_image is absent, the block
    // breaks at the second lookup with id equal to R.id.main_image, and the message names
    // main_image.
    missingId: {
      id = R.id.info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.main_image;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.main_image_container;
      RelativeLayout mainImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainImageContainer == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new CardViewListingCleanBinding(rootView, infoContainer, mainImage, mainImageContainer,
          titleText);
    }
    // This line is reached only through a break. A layout in which all four views are found
    // returns from inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
