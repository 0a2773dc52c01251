/*
 * Binds the card_view_subcategory layout by inflating it straight into a caller's parent and then
 * treating that parent as the root. From there, bind finds one included child by id and hands it
 * to CircleBackgroundWithTextViewBinding.bind, which builds the nested binding exposed as
 * cardViewCategoryInclude. Each lookup failure ends in a NullPointerException that names the
 * missing id.
 */
package com.solrotix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.R;

public final class CardViewSubcategoryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CircleBackgroundWithTextViewBinding cardViewCategoryInclude;

  private CardViewSubcategoryBinding(@NonNull View rootView,
      @NonNull CircleBackgroundWithTextViewBinding cardViewCategoryInclude) {
    this.rootView = rootView;
    this.cardViewCategoryInclude = cardViewCategoryInclude;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewSubcategoryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout is attached to it and the parent itself becomes
    // the root, so a null parent fails here, before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, and its return value is dropped
    // because bind searches from parent instead.
    inflater.inflate(R.layout.card_view_subcategory, parent);
    return bind(parent);
  }

  @NonNull
  public static CardViewSubcategoryBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.card_view_category_include;
      View cardViewCategoryInclude = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCategoryInclude == null) {
        break missingId;
      }
      // The included view must itself contain main_image and main_text, or this nested bind throws
      // its own missing-view exception.
      CircleBackgroundWithTextViewBinding binding_cardViewCategoryInclude = CircleBackgroundWithTextViewBinding.bind(cardViewCategoryInclude);

      return new CardViewSubcategoryBinding((View) rootView, binding_cardViewCategoryInclude);
    }
    // id still holds the id that was being looked up when the break happened, so the message names
    // the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
