/*
 * Binds the featured_card_view layout by inflating it into a caller's parent, which then serves as
 * the root. bind needs only one child, main_image, and throws naming its id when it is absent.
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

public final class FeaturedCardViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView mainImage;

  private FeaturedCardViewBinding(@NonNull View rootView, @NonNull ImageView mainImage) {
    this.rootView = rootView;
    this.mainImage = mainImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected up front because the parent both receives the inflated views and becomes
    // the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches immediately, so the views are in parent before bind searches it.
    inflater.inflate(R.layout.featured_card_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FeaturedCardViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.main_image;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      // No cast to a specific layout type is needed, since the root is kept as a plain View.
      return new FeaturedCardViewBinding((View) rootView, mainImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
