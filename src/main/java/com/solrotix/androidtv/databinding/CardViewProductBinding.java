/*
 * Binds a product card: a LinearLayout root plus an image, main text and subtitle text. inflate
 * creates the root from the layout, optionally adds it to a parent, and passes it to bind. bind
 * resolves the three children in order and throws with the resource name of the first one missing.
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

public final class CardViewProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as the root. bind takes it by casting rootView, because
   * findChildViewById does not search the root itself.
   */
  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final TextView subtitleText;

  private CardViewProductBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainContainer, @NonNull ImageView mainImage,
      @NonNull TextView mainText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.mainImage = mainImage;
    this.mainText = mainText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given layout parameters derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated root. Attaching, if requested, is done below.
    View root = inflater.inflate(R.layout.card_view_product, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewProductBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast throws ClassCastException if the root is not a LinearLayout. It runs before any
      // ID is looked up.
      LinearLayout mainContainer = (LinearLayout) rootView;

      // id is set before every lookup so the throw can name whichever view was missing. For
      // example, a missing subtitle_text breaks after the third lookup with id equal to
      // R.id.subtitle_text.
      id = R.id.main_image;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.main_text;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new CardViewProductBinding((LinearLayout) rootView, mainContainer, mainImage, mainText,
          subtitleText);
    }
    // This line is reached only through a break, when one of the three children was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
