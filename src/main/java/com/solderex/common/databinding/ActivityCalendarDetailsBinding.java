/*
 * Ties the economic-event details layout to typed fields. inflate() inflates
 * activity_calendar_details and passes the root to bind(). bind() looks up sixteen views in a
 * fixed order, including an included header layout that it wraps in its own binding. The first
 * missing view ends bind() with an exception naming its id. All fields are final and set once by
 * the private constructor, and callers fill them in as the event data arrives.
 */
package com.solderex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.solderex.common.R;

/**
 * Economic event details: header, title, country with flag, date, importance, period, the
 * actual/forecast/previous values, source and description, and the medium ad frame
 * (contentFrame); the smart banner slots sit below.
 */
public final class ActivityCalendarDetailsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(). bind() casts the root to RelativeLayout, so a different top
   * view fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the binding of the included header layout, so the header's own views are reached through
   * this field rather than directly from the root.
   */
  @NonNull
  public final LayoutCalendarHeaderBinding headerBinding;

  /**
   * The numbered labels are declared and looked up in a fixed order that does not follow their
   * numbers: labelSeven comes first and labelFour last.
   */
  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelEight;

  @NonNull
  public final TextView labelNine;

  @NonNull
  public final TextView labelFour;

  /**
   * contentFrame and adMediumView are separate lookups from rootView. bind() does not check how
   * the ad view is placed relative to the frame.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final AdView adMediumView;

  /**
   * Only bind() calls this, after all sixteen lookups have succeeded, so no field is null.
   */
  private ActivityCalendarDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull Toolbar toolbar,
      @NonNull LayoutCalendarHeaderBinding headerBinding, @NonNull TextView labelSeven,
      @NonNull ImageView iconImageView, @NonNull TextView labelOne, @NonNull TextView labelThree,
      @NonNull TextView labelSix, @NonNull TextView labelTwo, @NonNull TextView primaryText,
      @NonNull TextView labelFive, @NonNull TextView labelEight, @NonNull TextView labelNine,
      @NonNull TextView labelFour, @NonNull FrameLayout contentFrame,
      @NonNull AdView adMediumView) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
    this.headerBinding = headerBinding;
    this.labelSeven = labelSeven;
    this.iconImageView = iconImageView;
    this.labelOne = labelOne;
    this.labelThree = labelThree;
    this.labelSix = labelSix;
    this.labelTwo = labelTwo;
    this.primaryText = primaryText;
    this.labelFive = labelFive;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.labelFour = labelFour;
    this.contentFrame = contentFrame;
    this.adMediumView = adMediumView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the root, so parent only supplies layout params. With attachToParent
   * true the root is added by hand, and a null parent then makes addView throw a
   * NullPointerException.
   */
  @NonNull
  public static ActivityCalendarDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_calendar_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarDetailsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The first null ends this block, so the lookup order below decides which id is reported. For
    // example, if labelOne and labelSeven are both missing, labelSeven is named, because it is
    // looked up before labelOne.
    missingId: {
      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The include's root is found as a plain View, so a missing include fails here before the
      // header is bound.
      id = R.id.headerBinding;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // LayoutCalendarHeaderBinding.bind receives the include's root. Its result, not the View, is
      // what the headerBinding field holds.
      LayoutCalendarHeaderBinding binding_headerBinding = LayoutCalendarHeaderBinding.bind(headerBinding);

      id = R.id.labelSeven;
      TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.labelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.labelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.labelSix;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.labelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.labelFive;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.labelEight;
      TextView labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = R.id.labelNine;
      TextView labelNine = ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      id = R.id.labelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.adMediumView;
      AdView adMediumView = ViewBindings.findChildViewById(rootView, id);
      if (adMediumView == null) {
        break missingId;
      }

      // Reached only when none of the sixteen lookups returned null.
      return new ActivityCalendarDetailsBinding((RelativeLayout) rootView, coordinatorLayout,
          toolbar, binding_headerBinding, labelSeven, iconImageView, labelOne, labelThree, labelSix,
          labelTwo, primaryText, labelFive, labelEight, labelNine, labelFour, contentFrame,
          adMediumView);
    }
    // Reached only after a break. id holds the id that was not found, and getResourceName turns it
    // into a full name such as package:id/adMediumView for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
