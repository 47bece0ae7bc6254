/*
 * Builds typed references to the views of the activity_base_main layout. inflate creates the view
 * tree from that resource and passes the root to bind. bind looks up six required children by id
 * and throws if any of them is absent. The resulting object holds the root and one final field per
 * child. Callers use getRoot() as the content view and reach child views through the fields
 * instead of calling findViewById again.
 */
package com.solderex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solderex.common.R;

/**
 * Main screen: toolbar with title and account avatar, the tab container (container, where the
 * navigator puts the tab fragments) and the bottom navigation; the smart banner slots sit below.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Outermost view of the layout. bind casts whatever root it receives to RelativeLayout, so a
   * root of another type fails with ClassCastException, but only after every lookup has succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView accountIcon;

  @NonNull
  public final ImageView providerIcon;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * The constructor is private, so instances come only from bind, which has already rejected any
   * null view.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull Toolbar toolbar,
      @NonNull TextView titleText, @NonNull ImageView accountIcon, @NonNull ImageView providerIcon,
      @NonNull BottomNavigationView bottomNavigation) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.accountIcon = accountIcon;
    this.providerIcon = providerIcon;
    this.bottomNavigation = bottomNavigation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is hard-coded false, and attaching is done by hand
    // below. Passing parent still lets the inflater build layout params for the root. If
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_base_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and id is set before each search. If both toolbar and
    // bottomNavigation are missing, only toolbar is reported.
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

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.accountIcon;
      ImageView accountIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.providerIcon;
      ImageView providerIcon = ViewBindings.findChildViewById(rootView, id);
      if (providerIcon == null) {
        break missingId;
      }

      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, coordinatorLayout, toolbar,
          titleText, accountIcon, providerIcon, bottomNavigation);
    }
    // getResourceName returns the full package:type/entry name, so a missing titleText gives a
    // message ending in id/titleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
