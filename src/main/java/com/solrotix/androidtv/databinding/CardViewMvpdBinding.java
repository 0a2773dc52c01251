/*
 * Binds a card whose root is a LinearLayout holding one image view. Both inflate overloads create
 * a new root from the layout and pass it to bind. bind checks that the image exists and casts the
 * root to LinearLayout.
 */
package com.solrotix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.R;

public final class CardViewMvpdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mvpdImage;

  private CardViewMvpdBinding(@NonNull LinearLayout rootView, @NonNull ImageView mvpdImage) {
    this.rootView = rootView;
    this.mvpdImage = mvpdImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewMvpdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewMvpdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets a non-null parent supply layout parameters for the root. It also
    // makes inflate return the inflated root instead of the parent, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.card_view_mvpd, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewMvpdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mvpd_image;
      ImageView mvpdImage = ViewBindings.findChildViewById(rootView, id);
      if (mvpdImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new CardViewMvpdBinding((LinearLayout) rootView, mvpdImage);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
