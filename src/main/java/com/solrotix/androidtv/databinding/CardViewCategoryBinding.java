/*
 * Binds the category card layout, whose only bound child is an included layout wrapped in its own
 * CircleBackgroundWithTextViewBinding. inflate adds the layout's views straight into the given
 * parent and binds parent itself, so the binding's root is that parent rather than a new view.
 */
package com.solrotix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.R;

public final class CardViewCategoryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CircleBackgroundWithTextViewBinding cardViewCategoryInclude;

  private CardViewCategoryBinding(@NonNull View rootView,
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
  public static CardViewCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches to parent because parent is non-null, and it returns
    // parent. Binding parent therefore finds the children just added.
    inflater.inflate(R.layout.card_view_category, parent);
    return bind(parent);
  }

  @NonNull
  public static CardViewCategoryBinding bind(@NonNull View rootView) {
    // Looks up the included layout and binds it, or reports it as missing.
    int id;
    missingId: {
      id = R.id.card_view_category_include;
      View cardViewCategoryInclude = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCategoryInclude == null) {
        break missingId;
      }
      // Binding of the included layout's own children is handed to
      // CircleBackgroundWithTextViewBinding.bind, with the found include view as its root.
      CircleBackgroundWithTextViewBinding binding_cardViewCategoryInclude = CircleBackgroundWithTextViewBinding.bind(cardViewCategoryInclude);

      return new CardViewCategoryBinding((View) rootView, binding_cardViewCategoryInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
