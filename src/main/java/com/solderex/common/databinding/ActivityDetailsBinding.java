/*
 * Wraps the inflated stock details layout and hands out typed references to its views. Both
 * inflate overloads create the view tree and pass it to bind. bind looks up each required id under
 * the root, stops at the first one that is absent and reports it by resource name; otherwise it
 * builds the binding through the private constructor. The two included layouts are exposed as
 * their own binding objects rather than as raw views. The root must be a RelativeLayout for the
 * final cast to succeed.
 */
package com.solderex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.binding.IncludedActionsBinding;
import com.google.android.material.tabs.TabLayout;
import com.solderex.common.R;

/**
 * Stock details screen: toolbar with icon, symbol and name, the quote header, the tabs and
 * their pager; the smart banner slots sit below.
 */
public final class ActivityDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and returned by getRoot already typed as
   * RelativeLayout, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Nested binding built from the included actions layout found under R.id.tabsPanel; its inner
   * views are reached through this object, not through this class.
   */
  @NonNull
  public final IncludedActionsBinding tabsPanel;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView headerSubtitle;

  /**
   * Nested binding for the included quote header found under R.id.headerPanel.
   */
  @NonNull
  public final LayoutQuoteHeaderBinding headerPanel;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Takes its views by position; headerTitle and headerSubtitle share a type, so swapping them in
   * the call from bind would compile yet wire each field to the other view.
   */
  private ActivityDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull Toolbar toolbar,
      @NonNull IncludedActionsBinding tabsPanel, @NonNull TextView headerTitle,
      @NonNull TextView headerSubtitle, @NonNull LayoutQuoteHeaderBinding headerPanel,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
    this.tabsPanel = tabsPanel;
    this.headerTitle = headerTitle;
    this.headerSubtitle = headerSubtitle;
    this.headerPanel = headerPanel;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params and the view is
    // added once below; parent must be non-null whenever attachToParent is true, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.activity_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block to the throw below, so only the first missing
    // id in this order is reported; when all lookups pass, the method returns from inside the
    // block.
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

      id = R.id.tabsPanel;
      View tabsPanel = ViewBindings.findChildViewById(rootView, id);
      if (tabsPanel == null) {
        break missingId;
      }
      IncludedActionsBinding binding_tabsPanel = IncludedActionsBinding.bind(tabsPanel);

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.headerSubtitle;
      TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.headerPanel;
      View headerPanel = ViewBindings.findChildViewById(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }
      LayoutQuoteHeaderBinding binding_headerPanel = LayoutQuoteHeaderBinding.bind(headerPanel);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast without a check, so a root of another type fails here with
      // ClassCastException, after all lookups have passed.
      return new ActivityDetailsBinding((RelativeLayout) rootView, coordinatorLayout, toolbar,
          binding_tabsPanel, headerTitle, headerSubtitle, binding_headerPanel, tabLayout,
          viewPager);
    }
    // getResourceName turns the int id into its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
