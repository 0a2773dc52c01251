/*
 * Binds the circle_background_with_text_view layout, a LinearLayout root holding an image and a
 * text. Both inflate paths end in bind, which requires main_image and then main_text and throws on
 * the first one absent. The root is exposed both through getRoot and as mainContentContainer. The
 * same bind is called by CardViewSubcategoryBinding on its included view.
 */
package com.solrotix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.R;

public final class CircleBackgroundWithTextViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView; bind assigns both from one cast.
   */
  @NonNull
  public final LinearLayout mainContentContainer;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final TextView mainText;

  private CircleBackgroundWithTextViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainContentContainer, @NonNull ImageView mainImage,
      @NonNull TextView mainText) {
    this.rootView = rootView;
    this.mainContentContainer = mainContentContainer;
    this.mainImage = mainImage;
    this.mainText = mainText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleBackgroundWithTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout parameters and the result is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleBackgroundWithTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, with attaching done by hand below;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.circle_background_with_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleBackgroundWithTextViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      // A root that is not a LinearLayout fails this cast with a ClassCastException before any
      // lookup runs.
      LinearLayout mainContentContainer = (LinearLayout) rootView;

      id = R.id.main_image;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      // Reached only when main_image was found, so a layout missing both reports main_image.
      id = R.id.main_text;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      return new CircleBackgroundWithTextViewBinding((LinearLayout) rootView, mainContentContainer,
          mainImage, mainText);
    }
    // id holds whichever lookup broke out, and getResourceName renders it by name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
