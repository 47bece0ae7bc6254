/*
 * Gives typed access to the views of chart_list: a bar chart, four linear layouts, four text
 * views, a switch, a recycler view, a nested scroll view, a swipe refresh layout and a nested
 * empty-state binding. The RelativeLayout root is reached only through getRoot. inflate builds the
 * layout and hands the root to bind. bind searches for the fourteen children in declaration order
 * and wraps the empty_state view with EmptyStateBinding.bind as soon as it is found. A child that
 * cannot be found ends bind with a NullPointerException naming its resource, so callers never get
 * a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.solderex.common.view.recycler.EmptyRecyclerView;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class ChartListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BarChart chart;

  @NonNull
  public final LinearLayout layoutA;

  @NonNull
  public final LinearLayout layoutB;

  @NonNull
  public final TextView textA;

  @NonNull
  public final TextView textB;

  /**
   * Nested binding over the empty_state view; the views inside it are reached through this object,
   * not through fields of this class.
   */
  @NonNull
  public final EmptyStateBinding emptyState;

  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final EmptyRecyclerView recyclerView;

  @NonNull
  public final TextView textC;

  @NonNull
  public final TextView textD;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout layoutC;

  @NonNull
  public final LinearLayout layoutD;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private ChartListBinding(@NonNull RelativeLayout rootView, @NonNull BarChart chart,
      @NonNull LinearLayout layoutA, @NonNull LinearLayout layoutB, @NonNull TextView textA,
      @NonNull TextView textB, @NonNull EmptyStateBinding emptyState,
      @NonNull SwitchCompat switchView, @NonNull EmptyRecyclerView recyclerView,
      @NonNull TextView textC, @NonNull TextView textD, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout layoutC, @NonNull LinearLayout layoutD,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.chart = chart;
    this.layoutA = layoutA;
    this.layoutB = layoutB;
    this.textA = textA;
    this.textB = textB;
    this.emptyState = emptyState;
    this.switchView = switchView;
    this.recyclerView = recyclerView;
    this.textC = textC;
    this.textD = textD;
    this.scrollView = scrollView;
    this.layoutC = layoutC;
    this.layoutD = layoutD;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent, whether or not it is attached afterwards.
    View root = inflater.inflate(LayoutIds.chart_list, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step assigns id before searching, so the block exits with the failing id. For example,
    // with bar_chart, list_first_layout and list_second_layout present but list_first_text absent,
    // the message names list_first_text and the remaining ten lookups are skipped.
    missingId: {
      id = ResourceIds.bar_chart;
      BarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = ResourceIds.list_first_layout;
      LinearLayout layoutA = ViewBindings.findChildViewById(rootView, id);
      if (layoutA == null) {
        break missingId;
      }

      id = ResourceIds.list_second_layout;
      LinearLayout layoutB = ViewBindings.findChildViewById(rootView, id);
      if (layoutB == null) {
        break missingId;
      }

      id = ResourceIds.list_first_text;
      TextView textA = ViewBindings.findChildViewById(rootView, id);
      if (textA == null) {
        break missingId;
      }

      id = ResourceIds.list_second_text;
      TextView textB = ViewBindings.findChildViewById(rootView, id);
      if (textB == null) {
        break missingId;
      }

      id = ResourceIds.empty_state;
      // Found as a plain View because its type is not needed here; EmptyStateBinding.bind on the
      // next line wraps it before switch_view is searched.
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      EmptyStateBinding binding_emptyState = EmptyStateBinding.bind(emptyState);

      id = ResourceIds.switch_view;
      SwitchCompat switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = ResourceIds.recycler_view;
      EmptyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.list_third_text;
      TextView textC = ViewBindings.findChildViewById(rootView, id);
      if (textC == null) {
        break missingId;
      }

      id = ResourceIds.list_fourth_text;
      TextView textD = ViewBindings.findChildViewById(rootView, id);
      if (textD == null) {
        break missingId;
      }

      id = ResourceIds.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.list_third_layout;
      LinearLayout layoutC = ViewBindings.findChildViewById(rootView, id);
      if (layoutC == null) {
        break missingId;
      }

      id = ResourceIds.list_fourth_layout;
      LinearLayout layoutD = ViewBindings.findChildViewById(rootView, id);
      if (layoutD == null) {
        break missingId;
      }

      id = ResourceIds.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed; the same root object is what
      // getRoot later returns.
      return new ChartListBinding((RelativeLayout) rootView, chart, layoutA, layoutB, textA, textB,
          binding_emptyState, switchView, recyclerView, textC, textD, scrollView, layoutC, layoutD,
          refreshLayout);
    }
    // Only reached through a break, so id always names a view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
