/*
 * Binds the pie_chart layout: a CoordinatorLayout root with an app bar, toolbar, container, chart
 * frame, pie chart, recycler view, nested scroll view and an empty-state block. inflate, with or
 * without a parent, builds the layout and passes its root to bind. bind looks up nine children in
 * a fixed order and wraps empty_state in EmptyStateBinding. On the first absent child it throws
 * with that child's resource name instead of returning.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.appbar.AppBarLayout;
import com.solderex.common.view.recycler.EmptyRecyclerView;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class PieChartBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View contentView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Found under the id chart_frame.
   */
  @NonNull
  public final FrameLayout frame;

  /**
   * Same object as rootView; bind assigns it by casting the root, not by searching for it.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final EmptyStateBinding emptyState;

  @NonNull
  public final PieChart chart;

  @NonNull
  public final EmptyRecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  private PieChartBinding(@NonNull CoordinatorLayout rootView, @NonNull View contentView,
      @NonNull FrameLayout container, @NonNull AppBarLayout appBar, @NonNull FrameLayout frame,
      @NonNull CoordinatorLayout coordinator, @NonNull EmptyStateBinding emptyState,
      @NonNull PieChart chart, @NonNull EmptyRecyclerView recyclerView,
      @NonNull NestedScrollView scrollView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.container = container;
    this.appBar = appBar;
    this.frame = frame;
    this.coordinator = coordinator;
    this.emptyState = emptyState;
    this.chart = chart;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PieChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PieChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below, which runs only when attachToParent is
    // true and then needs parent to be non-null.
    View root = inflater.inflate(LayoutIds.pie_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PieChartBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Before each search the id is stored, so a break leaves the failing one in id. For example,
    // with content_view, container, app_bar and chart_frame present and empty_state absent, id is
    // ResourceIds.empty_state, and pie_chart, recycler_view, scroll_view and toolbar are not
    // searched.
    missingId: {
      id = ResourceIds.content_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = ResourceIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.chart_frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // Requires a CoordinatorLayout root; any other root type throws a ClassCastException at this
      // point, before the remaining lookups.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = ResourceIds.empty_state;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // The nested binding is built as soon as empty_state is found, ahead of the pie_chart
      // lookup.
      EmptyStateBinding binding_emptyState = EmptyStateBinding.bind(emptyState);

      id = ResourceIds.pie_chart;
      PieChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = ResourceIds.recycler_view;
      EmptyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as coordinator, which are the same object.
      return new PieChartBinding((CoordinatorLayout) rootView, contentView, container, appBar,
          frame, coordinator, binding_emptyState, chart, recyclerView, scrollView, toolbar);
    }
    // The exception message uses the full resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
