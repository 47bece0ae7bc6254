/*
 * Inflates fragment_financials and binds the emptyState include plus eleven more descendants,
 * among them a switch, a bar chart and a list, into public fields. The root must be a
 * SwipeRefreshLayout, cast into both rootView and swipeRefreshLayout. Each inflate overload ends
 * in bind, the only caller of the private constructor, which throws at the first id it cannot
 * find, so every returned binding is complete.
 */
package com.solderex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.solderex.common.R;
import com.solderex.common.view.recycler.EmptyRecyclerView;

/**
 * Financials of a stock: revenue and net income summary, the earnings chart with its switch,
 * and the table, in a pull-to-refresh scroll view; the empty view stays outside
 * scrollViewContainer, whose children are hidden when there is no data.
 */
public final class FragmentFinancialsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Filled from the cast root, not from an id lookup, and so is always the same object as
   * rootView.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Nested binding for the include under R.id.emptyState; the include's views are reached through
   * this object.
   */
  @NonNull
  public final LayoutEmptyViewBinding emptyState;

  @NonNull
  public final LinearLayout scrollViewContainer;

  @NonNull
  public final LinearLayout summaryContainer;

  @NonNull
  public final TextView revenueTextView;

  @NonNull
  public final TextView revenueDateTextView;

  @NonNull
  public final TextView netIncomeTextView;

  @NonNull
  public final TextView netIncomeDateTextView;

  @NonNull
  public final LinearLayout earningsChartContainer;

  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final BarChart earningsBarChart;

  @NonNull
  public final LinearLayout tableContainer;

  @NonNull
  public final EmptyRecyclerView recyclerView;

  /**
   * Private, so bind is the only way to get an instance; it stores every argument unchanged.
   */
  private FragmentFinancialsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull LayoutEmptyViewBinding emptyState,
      @NonNull LinearLayout scrollViewContainer, @NonNull LinearLayout summaryContainer,
      @NonNull TextView revenueTextView, @NonNull TextView revenueDateTextView,
      @NonNull TextView netIncomeTextView, @NonNull TextView netIncomeDateTextView,
      @NonNull LinearLayout earningsChartContainer, @NonNull SwitchCompat switchView,
      @NonNull BarChart earningsBarChart, @NonNull LinearLayout tableContainer,
      @NonNull EmptyRecyclerView recyclerView) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.emptyState = emptyState;
    this.scrollViewContainer = scrollViewContainer;
    this.summaryContainer = summaryContainer;
    this.revenueTextView = revenueTextView;
    this.revenueDateTextView = revenueDateTextView;
    this.netIncomeTextView = netIncomeTextView;
    this.netIncomeDateTextView = netIncomeDateTextView;
    this.earningsChartContainer = earningsChartContainer;
    this.switchView = switchView;
    this.earningsBarChart = earningsBarChart;
    this.tableContainer = tableContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinancialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with attachToRoot false so the inflated view itself is returned and
   * bound; it is then added to parent, which must be non-null when attachToParent is true. Because
   * addView comes before bind, a bind failure leaves the root attached.
   */
  @NonNull
  public static FragmentFinancialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_financials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves ids in the written order and stops at the first miss. For example, if
   * revenueDateTextView is absent, emptyState, scrollViewContainer, summaryContainer and
   * revenueTextView resolve, id is left at R.id.revenueDateTextView, and that name is reported
   * even if later views such as switchView are also missing.
   */
  @NonNull
  public static FragmentFinancialsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.emptyState;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // Created right after the null check, so the nested binding never receives null.
      LayoutEmptyViewBinding binding_emptyState = LayoutEmptyViewBinding.bind(emptyState);

      id = R.id.scrollViewContainer;
      LinearLayout scrollViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContainer == null) {
        break missingId;
      }

      id = R.id.summaryContainer;
      LinearLayout summaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (summaryContainer == null) {
        break missingId;
      }

      id = R.id.revenueTextView;
      TextView revenueTextView = ViewBindings.findChildViewById(rootView, id);
      if (revenueTextView == null) {
        break missingId;
      }

      id = R.id.revenueDateTextView;
      TextView revenueDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (revenueDateTextView == null) {
        break missingId;
      }

      id = R.id.netIncomeTextView;
      TextView netIncomeTextView = ViewBindings.findChildViewById(rootView, id);
      if (netIncomeTextView == null) {
        break missingId;
      }

      id = R.id.netIncomeDateTextView;
      TextView netIncomeDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (netIncomeDateTextView == null) {
        break missingId;
      }

      id = R.id.earningsChartContainer;
      LinearLayout earningsChartContainer = ViewBindings.findChildViewById(rootView, id);
      if (earningsChartContainer == null) {
        break missingId;
      }

      id = R.id.switchView;
      // The generic lookup casts to SwitchCompat at this assignment, so a plain Switch or other
      // widget under this id throws a ClassCastException instead of the missing-view error.
      SwitchCompat switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.earningsBarChart;
      BarChart earningsBarChart = ViewBindings.findChildViewById(rootView, id);
      if (earningsBarChart == null) {
        break missingId;
      }

      id = R.id.tableContainer;
      LinearLayout tableContainer = ViewBindings.findChildViewById(rootView, id);
      if (tableContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      EmptyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast twice, into rootView and swipeRefreshLayout, only after all twelve
      // lookups have succeeded; a root of another class fails here.
      return new FragmentFinancialsBinding((SwipeRefreshLayout) rootView,
          (SwipeRefreshLayout) rootView, binding_emptyState, scrollViewContainer, summaryContainer,
          revenueTextView, revenueDateTextView, netIncomeTextView, netIncomeDateTextView,
          earningsChartContainer, switchView, earningsBarChart, tableContainer, recyclerView);
    }
    // getResourceName yields the full package:type/entry name, one ending in
    // id/revenueDateTextView in the example above, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so the message always names the first missing view in lookup
    // order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
