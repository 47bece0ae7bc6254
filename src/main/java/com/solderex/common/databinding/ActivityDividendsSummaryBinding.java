/*
 * Wraps the inflated dividends summary layout and exposes its toolbar, refresh container, chart,
 * six period radio buttons, switch and list as typed fields. Both inflate overloads end in bind.
 * bind resolves every id under the root in a fixed order and wraps the two included message-state
 * layouts in their own bindings. It then either constructs the binding or throws an exception
 * naming the first absent view. All fields are final and are set once by the private constructor,
 * so an instance does not change after bind returns it.
 */
package com.solderex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.solderex.common.R;
import com.solderex.common.view.recycler.EmptyRecyclerView;

/**
 * Dividends summary: chart with year buttons, the switch and the list in a pull-to-refresh
 * scroll view, each message panel kept outside or above the parts it replaces; the smart banner
 * slots sit below.
 */
public final class ActivityDividendsSummaryBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind fills it by casting the view it was
   * given to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Binding of the first included message-state layout, taken from R.id.filterBinding; it shares
   * its class with bannerBinding, so each include is bound separately from its own root view.
   */
  @NonNull
  public final LayoutMessageStateBinding filterBinding;

  @NonNull
  public final LinearLayout scrollViewContainer;

  @NonNull
  public final LinearLayout summaryLayout;

  /**
   * Second message-state include, bound from R.id.bannerBinding.
   */
  @NonNull
  public final LayoutMessageStateBinding bannerBinding;

  @NonNull
  public final BarChart chart;

  /**
   * Container of the period buttons; the buttons are also held one by one in the fields below.
   */
  @NonNull
  public final RadioGroup periodGroup;

  /**
   * Each periodButtonN field is bound to R.id.periodButtonN, so the number in the field name
   * matches its id.
   */
  @NonNull
  public final RadioButton periodButton1;

  @NonNull
  public final RadioButton periodButton2;

  @NonNull
  public final RadioButton periodButton3;

  @NonNull
  public final RadioButton periodButton4;

  @NonNull
  public final RadioButton periodButton5;

  @NonNull
  public final RadioButton periodButton6;

  @NonNull
  public final SwitchCompat switchView;

  /**
   * Typed as the custom EmptyRecyclerView, so bind's assignment casts the looked-up view; a plain
   * RecyclerView under this id would fail there with ClassCastException.
   */
  @NonNull
  public final EmptyRecyclerView recyclerView;

  /**
   * Parameters are positional and several share a type (two LinearLayouts, two message-state
   * bindings, six RadioButtons), so a reordered call compiles but binds fields to the wrong views.
   */
  private ActivityDividendsSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull Toolbar toolbar, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull LayoutMessageStateBinding filterBinding, @NonNull LinearLayout scrollViewContainer,
      @NonNull LinearLayout summaryLayout, @NonNull LayoutMessageStateBinding bannerBinding,
      @NonNull BarChart chart, @NonNull RadioGroup periodGroup, @NonNull RadioButton periodButton1,
      @NonNull RadioButton periodButton2, @NonNull RadioButton periodButton3,
      @NonNull RadioButton periodButton4, @NonNull RadioButton periodButton5,
      @NonNull RadioButton periodButton6, @NonNull SwitchCompat switchView,
      @NonNull EmptyRecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.filterBinding = filterBinding;
    this.scrollViewContainer = scrollViewContainer;
    this.summaryLayout = summaryLayout;
    this.bannerBinding = bannerBinding;
    this.chart = chart;
    this.periodGroup = periodGroup;
    this.periodButton1 = periodButton1;
    this.periodButton2 = periodButton2;
    this.periodButton3 = periodButton3;
    this.periodButton4 = periodButton4;
    this.periodButton5 = periodButton5;
    this.periodButton6 = periodButton6;
    this.switchView = switchView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDividendsSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDividendsSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params to the inflated root; attaching, when asked, is done by
    // addView after inflation, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_dividends_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDividendsSummaryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in field order; the first null breaks here to the throw after the block, and the
    // later ids are never checked.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.filterBinding;
      View filterBinding = ViewBindings.findChildViewById(rootView, id);
      if (filterBinding == null) {
        break missingId;
      }
      // The include's root view is wrapped in its own binding right after the null check, before
      // the next id is looked up.
      LayoutMessageStateBinding binding_filterBinding = LayoutMessageStateBinding.bind(filterBinding);

      id = R.id.scrollViewContainer;
      LinearLayout scrollViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContainer == null) {
        break missingId;
      }

      id = R.id.summaryLayout;
      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.bannerBinding;
      View bannerBinding = ViewBindings.findChildViewById(rootView, id);
      if (bannerBinding == null) {
        break missingId;
      }
      LayoutMessageStateBinding binding_bannerBinding = LayoutMessageStateBinding.bind(bannerBinding);

      id = R.id.chart;
      BarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.periodGroup;
      RadioGroup periodGroup = ViewBindings.findChildViewById(rootView, id);
      if (periodGroup == null) {
        break missingId;
      }

      // Each period button is found by its own id rather than through periodGroup's children, so
      // their position inside the group does not affect binding.
      id = R.id.periodButton1;
      RadioButton periodButton1 = ViewBindings.findChildViewById(rootView, id);
      if (periodButton1 == null) {
        break missingId;
      }

      id = R.id.periodButton2;
      RadioButton periodButton2 = ViewBindings.findChildViewById(rootView, id);
      if (periodButton2 == null) {
        break missingId;
      }

      id = R.id.periodButton3;
      RadioButton periodButton3 = ViewBindings.findChildViewById(rootView, id);
      if (periodButton3 == null) {
        break missingId;
      }

      id = R.id.periodButton4;
      RadioButton periodButton4 = ViewBindings.findChildViewById(rootView, id);
      if (periodButton4 == null) {
        break missingId;
      }

      id = R.id.periodButton5;
      RadioButton periodButton5 = ViewBindings.findChildViewById(rootView, id);
      if (periodButton5 == null) {
        break missingId;
      }

      id = R.id.periodButton6;
      RadioButton periodButton6 = ViewBindings.findChildViewById(rootView, id);
      if (periodButton6 == null) {
        break missingId;
      }

      id = R.id.switchView;
      SwitchCompat switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      EmptyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after every lookup has succeeded.
      return new ActivityDividendsSummaryBinding((RelativeLayout) rootView, toolbar,
          swipeRefreshLayout, binding_filterBinding, scrollViewContainer, summaryLayout,
          binding_bannerBinding, chart, periodGroup, periodButton1, periodButton2, periodButton3,
          periodButton4, periodButton5, periodButton6, switchView, recyclerView);
    }
    // A missing view is reported as a NullPointerException whose message carries the full resource
    // name, of the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
