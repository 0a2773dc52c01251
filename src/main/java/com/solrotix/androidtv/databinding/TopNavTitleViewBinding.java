/*
 * Gives typed access to the views of the top_nav_title_view layout, which is inflated straight
 * into a parent the caller supplies rather than as a standalone tree. The single inflate method
 * attaches the layout's views to that parent and then binds the parent itself, so getRoot returns
 * the parent the caller passed in. bind looks up eighteen children by ID in a fixed order and
 * passes them to the private constructor, or throws naming the first one that is absent. Four
 * numbered title TextViews are each paired with their own RelativeLayout container field.
 */
package com.solrotix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.R;

public final class TopNavTitleViewBinding implements ViewBinding {
  /**
   * Typed as a plain View rather than a layout class because it is whatever view bind was given,
   * which is the parent when coming from inflate; no cast is applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView affiliateLogo;

  /**
   * Declared as a plain View, so any kind of view with that ID satisfies it, whereas the other
   * lookups are cast to the narrower type of their local variable.
   */
  @NonNull
  public final View affiliateLogoDivider;

  @NonNull
  public final ImageView espnplus;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RelativeLayout logosContainer;

  @NonNull
  public final ImageView search;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final FrameLayout settingContainer;

  @NonNull
  public final ImageView settings;

  /**
   * title1 through title4 are each paired with a RelativeLayout looked up under the matching ID
   * that ends in _container.
   */
  @NonNull
  public final TextView title1;

  @NonNull
  public final RelativeLayout title1Container;

  @NonNull
  public final TextView title2;

  @NonNull
  public final RelativeLayout title2Container;

  @NonNull
  public final TextView title3;

  @NonNull
  public final RelativeLayout title3Container;

  @NonNull
  public final TextView title4;

  @NonNull
  public final RelativeLayout title4Container;

  @NonNull
  public final LinearLayout titleContainer;

  private TopNavTitleViewBinding(@NonNull View rootView, @NonNull ImageView affiliateLogo,
      @NonNull View affiliateLogoDivider, @NonNull ImageView espnplus, @NonNull ImageView logo,
      @NonNull RelativeLayout logosContainer, @NonNull ImageView search,
      @NonNull FrameLayout searchContainer, @NonNull FrameLayout settingContainer,
      @NonNull ImageView settings, @NonNull TextView title1,
      @NonNull RelativeLayout title1Container, @NonNull TextView title2,
      @NonNull RelativeLayout title2Container, @NonNull TextView title3,
      @NonNull RelativeLayout title3Container, @NonNull TextView title4,
      @NonNull RelativeLayout title4Container, @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.affiliateLogo = affiliateLogo;
    this.affiliateLogoDivider = affiliateLogoDivider;
    this.espnplus = espnplus;
    this.logo = logo;
    this.logosContainer = logosContainer;
    this.search = search;
    this.searchContainer = searchContainer;
    this.settingContainer = settingContainer;
    this.settings = settings;
    this.title1 = title1;
    this.title1Container = title1Container;
    this.title2 = title2;
    this.title2Container = title2Container;
    this.title3 = title3;
    this.title3Container = title3Container;
    this.title4 = title4;
    this.title4Container = title4Container;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings, this one has no overload without a parent and no attach flag: the
   * layout is always placed into an existing ViewGroup.
   */
  @NonNull
  public static TopNavTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with a NullPointerException whose message is "parent", since
    // the @NonNull annotation is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no flag, LayoutInflater attaches the inflated views to parent; the
    // return value, which is parent in this case, is not needed.
    inflater.inflate(R.layout.top_nav_title_view, parent);
    // Binding parent means the lookups run over everything under it, not only the views just
    // inflated, and getRoot will return parent.
    return bind(parent);
  }

  @NonNull
  public static TopNavTitleViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Children are tried in the order of the fields. With affiliate_logo present but
    // affiliate_logo_divider absent, id is R.id.affiliate_logo_divider when the block is left, and
    // the message names that resource.
    missingId: {
      id = R.id.affiliate_logo;
      ImageView affiliateLogo = ViewBindings.findChildViewById(rootView, id);
      if (affiliateLogo == null) {
        break missingId;
      }

      id = R.id.affiliate_logo_divider;
      View affiliateLogoDivider = ViewBindings.findChildViewById(rootView, id);
      if (affiliateLogoDivider == null) {
        break missingId;
      }

      id = R.id.espnplus;
      ImageView espnplus = ViewBindings.findChildViewById(rootView, id);
      if (espnplus == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logos_container;
      RelativeLayout logosContainer = ViewBindings.findChildViewById(rootView, id);
      if (logosContainer == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_container;
      FrameLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.setting_container;
      FrameLayout settingContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingContainer == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.title_1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title_1_container;
      RelativeLayout title1Container = ViewBindings.findChildViewById(rootView, id);
      if (title1Container == null) {
        break missingId;
      }

      id = R.id.title_2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title_2_container;
      RelativeLayout title2Container = ViewBindings.findChildViewById(rootView, id);
      if (title2Container == null) {
        break missingId;
      }

      id = R.id.title_3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title_3_container;
      RelativeLayout title3Container = ViewBindings.findChildViewById(rootView, id);
      if (title3Container == null) {
        break missingId;
      }

      id = R.id.title_4;
      TextView title4 = ViewBindings.findChildViewById(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      id = R.id.title_4_container;
      RelativeLayout title4Container = ViewBindings.findChildViewById(rootView, id);
      if (title4Container == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // No cast is needed here because the constructor takes a plain View root.
      return new TopNavTitleViewBinding(rootView, affiliateLogo, affiliateLogoDivider, espnplus,
          logo, logosContainer, search, searchContainer, settingContainer, settings, title1,
          title1Container, title2, title2Container, title3, title3Container, title4,
          title4Container, titleContainer);
    }
    // Reached only through a break, and every break follows an assignment to id, so id always
    // names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
