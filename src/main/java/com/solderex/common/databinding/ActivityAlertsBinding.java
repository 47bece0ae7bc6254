/*
 * Ties the alerts layout to typed fields. inflate() inflates activity_alerts and passes the root
 * to bind(). bind() looks up seven views in a fixed order. One of them, the empty panel, is an
 * included layout: bind() wraps it in its own binding, so callers reach that layout's views
 * through emptyView. A missing view stops bind() with an exception that names its id. All fields
 * are final and set once.
 */
package com.solderex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.EmptyStateBinding;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.solderex.common.R;
import com.solderex.common.view.recycler.EmptyRecyclerView;

/**
 * Alerts list: filter chips (after "all", in AlertFilter order), the stock chip, the list and
 * its empty panel; the smart banner slots sit below.
 */
public final class ActivityAlertsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(). bind() casts the root to RelativeLayout, so any other top view
   * fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ChipGroup chipGroup;

  /**
   * The stock chip and the layout around it are separate lookups. bind() does not check that
   * stockChip is a child of stockChipLayout.
   */
  @NonNull
  public final FrameLayout stockChipLayout;

  @NonNull
  public final Chip stockChip;

  @NonNull
  public final EmptyRecyclerView recyclerView;

  /**
   * Holds the binding of the included empty-state layout, not the View itself.
   */
  @NonNull
  public final EmptyStateBinding emptyView;

  private ActivityAlertsBinding(@NonNull RelativeLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull Toolbar toolbar,
      @NonNull ChipGroup chipGroup, @NonNull FrameLayout stockChipLayout, @NonNull Chip stockChip,
      @NonNull EmptyRecyclerView recyclerView, @NonNull EmptyStateBinding emptyView) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
    this.chipGroup = chipGroup;
    this.stockChipLayout = stockChipLayout;
    this.stockChip = stockChip;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with attachToRoot false and added to parent only when attachToParent is
   * true. That branch needs a non-null parent, or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_alerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlertsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The first lookup that returns null leaves this block, and the lookup order decides the
    // reported name. For example, if chipGroup and recyclerView are both missing, chipGroup is
    // named because it comes first.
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

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.stockChipLayout;
      FrameLayout stockChipLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockChipLayout == null) {
        break missingId;
      }

      id = R.id.stockChip;
      Chip stockChip = ViewBindings.findChildViewById(rootView, id);
      if (stockChip == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      EmptyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The included layout's root is first found as a plain View, so a missing include fails here
      // like any other view.
      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // EmptyStateBinding.bind receives the include's root, and its result is what the emptyView
      // field holds.
      EmptyStateBinding binding_emptyView = EmptyStateBinding.bind(emptyView);

      // Reached only when all seven lookups found their views.
      return new ActivityAlertsBinding((RelativeLayout) rootView, coordinatorLayout, toolbar,
          chipGroup, stockChipLayout, stockChip, recyclerView, binding_emptyView);
    }
    // Reached only after a break. id holds the id that was not found, for example stockChip's, and
    // getResourceName turns it into a full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
