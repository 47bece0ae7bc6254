/*
 * Binds the calendar layout to typed fields. inflate builds the tree from
 * R.layout.fragment_calendar and bind resolves eleven ids in a fixed order: the left button, seven
 * day cells, the right button, the tab strip and the pager. Each day cell is found as a plain View
 * and wrapped in a ConstraintItemBinding, so callers work with day0Layout to day6Layout through
 * those bindings. The first missing id ends bind with a NullPointerException naming it.
 */
package com.solderex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.binding.ConstraintItemBinding;
import com.google.android.material.tabs.TabLayout;
import com.solderex.common.R;

/**
 * Calendar: the week strip (seven day cells between the week buttons), the event-type tabs
 * and their pager.
 */
public final class FragmentCalendarBinding implements ViewBinding {
  /**
   * The LinearLayout bind was given; it is not one of the looked-up ids and is what getRoot
   * returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton leftButton;

  /**
   * One binding per day cell, indexed 0 to 6 by field name; each wraps the view found under the
   * matching day id.
   */
  @NonNull
  public final ConstraintItemBinding day0Layout;

  @NonNull
  public final ConstraintItemBinding day1Layout;

  @NonNull
  public final ConstraintItemBinding day2Layout;

  @NonNull
  public final ConstraintItemBinding day3Layout;

  @NonNull
  public final ConstraintItemBinding day4Layout;

  @NonNull
  public final ConstraintItemBinding day5Layout;

  @NonNull
  public final ConstraintItemBinding day6Layout;

  @NonNull
  public final ImageButton rightButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Called only from bind after all eleven lookups succeeded, so no field is ever null.
   */
  private FragmentCalendarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton leftButton,
      @NonNull ConstraintItemBinding day0Layout, @NonNull ConstraintItemBinding day1Layout,
      @NonNull ConstraintItemBinding day2Layout, @NonNull ConstraintItemBinding day3Layout,
      @NonNull ConstraintItemBinding day4Layout, @NonNull ConstraintItemBinding day5Layout,
      @NonNull ConstraintItemBinding day6Layout, @NonNull ImageButton rightButton,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.day0Layout = day0Layout;
    this.day1Layout = day1Layout;
    this.day2Layout = day2Layout;
    this.day3Layout = day3Layout;
    this.day4Layout = day4Layout;
    this.day5Layout = day5Layout;
    this.day6Layout = day6Layout;
    this.rightButton = rightButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached; the caller places getRoot in its hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind always gets the layout's own root; the explicit addView below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any missing view breaks out of this labelled block to the throw; every full pass ends in the
    // return instead.
    missingId: {
      id = R.id.leftButton;
      ImageButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.day0Layout;
      // Fetched as a plain View, then wrapped on the next step, so the null check covers the cell
      // itself but not its contents.
      View day0Layout = ViewBindings.findChildViewById(rootView, id);
      if (day0Layout == null) {
        break missingId;
      }
      // The day bindings are built as the search goes, so day0Layout is wrapped before day1Layout
      // is even looked up.
      ConstraintItemBinding binding_day0Layout = ConstraintItemBinding.bind(day0Layout);

      id = R.id.day1Layout;
      View day1Layout = ViewBindings.findChildViewById(rootView, id);
      if (day1Layout == null) {
        break missingId;
      }
      ConstraintItemBinding binding_day1Layout = ConstraintItemBinding.bind(day1Layout);

      id = R.id.day2Layout;
      View day2Layout = ViewBindings.findChildViewById(rootView, id);
      if (day2Layout == null) {
        break missingId;
      }
      ConstraintItemBinding binding_day2Layout = ConstraintItemBinding.bind(day2Layout);

      id = R.id.day3Layout;
      View day3Layout = ViewBindings.findChildViewById(rootView, id);
      if (day3Layout == null) {
        break missingId;
      }
      ConstraintItemBinding binding_day3Layout = ConstraintItemBinding.bind(day3Layout);

      id = R.id.day4Layout;
      View day4Layout = ViewBindings.findChildViewById(rootView, id);
      if (day4Layout == null) {
        break missingId;
      }
      ConstraintItemBinding binding_day4Layout = ConstraintItemBinding.bind(day4Layout);

      id = R.id.day5Layout;
      View day5Layout = ViewBindings.findChildViewById(rootView, id);
      if (day5Layout == null) {
        break missingId;
      }
      ConstraintItemBinding binding_day5Layout = ConstraintItemBinding.bind(day5Layout);

      id = R.id.day6Layout;
      View day6Layout = ViewBindings.findChildViewById(rootView, id);
      if (day6Layout == null) {
        break missingId;
      }
      ConstraintItemBinding binding_day6Layout = ConstraintItemBinding.bind(day6Layout);

      id = R.id.rightButton;
      ImageButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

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

      // The cast requires the layout's root to be a LinearLayout; the day bindings are passed in
      // day order 0 to 6.
      return new FragmentCalendarBinding((LinearLayout) rootView, leftButton, binding_day0Layout,
          binding_day1Layout, binding_day2Layout, binding_day3Layout, binding_day4Layout,
          binding_day5Layout, binding_day6Layout, rightButton, tabLayout, viewPager);
    }
    // With day3Layout missing, for example, the message names id/day3Layout and the later days,
    // buttons and pager are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
