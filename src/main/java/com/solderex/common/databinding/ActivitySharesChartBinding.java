/*
 * Binds the activity_shares_chart layout into a toolbar, a pie chart from the MPAndroidChart
 * library, a nested empty-state binding and a list. inflate creates the tree and ends in bind.
 * bind checks the ids in a fixed order and wraps the included layout as soon as it is found. Any
 * missing required view aborts with a NullPointerException naming its id.
 */
package com.solderex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;
import com.solderex.common.R;
import com.solderex.common.view.recycler.EmptyRecyclerView;

/**
 * Portfolio allocation: the pie chart, an empty view and the legend list; the smart banner
 * slots sit below.
 */
public final class ActivitySharesChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final PieChart pieChart;

  /**
   * Nested binding for the included empty-state layout. It is created during bind before the list
   * is looked up.
   */
  @NonNull
  public final LayoutEmptyViewBinding emptyState;

  @NonNull
  public final EmptyRecyclerView recyclerView;

  private ActivitySharesChartBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar,
      @NonNull PieChart pieChart, @NonNull LayoutEmptyViewBinding emptyState,
      @NonNull EmptyRecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.pieChart = pieChart;
    this.emptyState = emptyState;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySharesChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharesChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.activity_shares_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharesChartBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups follow field order: toolbar, pieChart, emptyState, then recyclerView. The first null
    // decides the reported id.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.pieChart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.emptyState;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // The nested bind runs before the recyclerView check, so a layout missing the list still
      // binds the empty-state include first.
      LayoutEmptyViewBinding binding_emptyState = LayoutEmptyViewBinding.bind(emptyState);

      id = R.id.recyclerView;
      EmptyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs last. A root of another type throws ClassCastException
      // only after all four views were found.
      return new ActivitySharesChartBinding((RelativeLayout) rootView, toolbar, pieChart,
          binding_emptyState, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
