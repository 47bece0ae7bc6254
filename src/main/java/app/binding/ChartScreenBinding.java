/*
 * Binds the chart_screen layout, whose root is a CoordinatorLayout, to typed fields for its app
 * bar, toolbar, bar chart, period radio buttons, switch, list and refresh views. Either inflate
 * overload builds the tree and passes its root to bind. bind resolves twenty children by id in a
 * fixed order, wraps two of them (chart_info and empty_state) in nested bindings, and takes the
 * root itself as coordinatorLayout. The first id it cannot find ends the lookups and is named in a
 * NullPointerException, so a returned instance has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.appbar.AppBarLayout;
import com.solderex.common.view.recycler.EmptyRecyclerView;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class ChartScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View headerView;

  @NonNull
  public final FrameLayout containerFrame;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final LinearLayout summaryLayout;

  /**
   * Wraps the view with id chart_info; ChartCardBinding binds the same id as a ChartHeaderBinding,
   * so the id stands for a different included layout in each.
   */
  @NonNull
  public final TextFrameBinding bannerBinding;

  @NonNull
  public final RadioGroup periodGroup;

  /**
   * This is the same object as rootView: bind fills it by casting the root, not by an id lookup,
   * so getRoot and this field return one instance.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EmptyStateBinding filterBinding;

  /**
   * The six period buttons are separate fields looked up one by one; bind checks them in order 1
   * to 6, so the first missing one is the one reported.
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

  @NonNull
  public final EmptyRecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  private ChartScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull View headerView,
      @NonNull FrameLayout containerFrame, @NonNull AppBarLayout appBar,
      @NonNull BarChart barChart, @NonNull LinearLayout summaryLayout,
      @NonNull TextFrameBinding bannerBinding, @NonNull RadioGroup periodGroup,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull EmptyStateBinding filterBinding,
      @NonNull RadioButton periodButton1, @NonNull RadioButton periodButton2,
      @NonNull RadioButton periodButton3, @NonNull RadioButton periodButton4,
      @NonNull RadioButton periodButton5, @NonNull RadioButton periodButton6,
      @NonNull SwitchCompat switchView, @NonNull EmptyRecyclerView recyclerView,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout emptyLayout,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.containerFrame = containerFrame;
    this.appBar = appBar;
    this.barChart = barChart;
    this.summaryLayout = summaryLayout;
    this.bannerBinding = bannerBinding;
    this.periodGroup = periodGroup;
    this.coordinatorLayout = coordinatorLayout;
    this.filterBinding = filterBinding;
    this.periodButton1 = periodButton1;
    this.periodButton2 = periodButton2;
    this.periodButton3 = periodButton3;
    this.periodButton4 = periodButton4;
    this.periodButton5 = periodButton5;
    this.periodButton6 = periodButton6;
    this.switchView = switchView;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.emptyLayout = emptyLayout;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so no parent-derived layout params are applied and
    // the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can generate layout params for the root; attaching happens,
    // if at all, in the step below.
    View root = inflater.inflate(LayoutIds.chart_screen, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException, so the
    // flag needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartScreenBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every lookup below assigns id first; a break jumps past the return to the throw with that id
    // intact.
    missingId: {
      id = ResourceIds.header;
      // ViewBindings.findChildViewById searches the root's children and their subtrees, not the
      // root itself, which is why the root-level field further down is taken by a cast instead.
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = ResourceIds.container;
      FrameLayout containerFrame = ViewBindings.findChildViewById(rootView, id);
      if (containerFrame == null) {
        break missingId;
      }

      id = ResourceIds.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.chart;
      // Assigning the generic result to BarChart casts it; if this id belongs to another view type
      // in this layout, this line throws ClassCastException instead of taking the null branch.
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = ResourceIds.summary_layout;
      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = ResourceIds.chart_info;
      View bannerBinding = ViewBindings.findChildViewById(rootView, id);
      if (bannerBinding == null) {
        break missingId;
      }
      TextFrameBinding binding_bannerBinding = TextFrameBinding.bind(bannerBinding);

      id = ResourceIds.period_group;
      RadioGroup periodGroup = ViewBindings.findChildViewById(rootView, id);
      if (periodGroup == null) {
        break missingId;
      }

      // There is no lookup and no null check here: the root is simply cast, so a root that is not
      // a CoordinatorLayout throws ClassCastException at this point, after seven lookups have
      // already succeeded.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = ResourceIds.empty_state;
      View filterBinding = ViewBindings.findChildViewById(rootView, id);
      if (filterBinding == null) {
        break missingId;
      }
      // The empty_state view is bound through EmptyStateBinding; StatsBinding binds the same id
      // the same way.
      EmptyStateBinding binding_filterBinding = EmptyStateBinding.bind(filterBinding);

      id = ResourceIds.period_button_1;
      RadioButton periodButton1 = ViewBindings.findChildViewById(rootView, id);
      if (periodButton1 == null) {
        break missingId;
      }

      id = ResourceIds.period_button_2;
      RadioButton periodButton2 = ViewBindings.findChildViewById(rootView, id);
      if (periodButton2 == null) {
        break missingId;
      }

      id = ResourceIds.period_button_3;
      RadioButton periodButton3 = ViewBindings.findChildViewById(rootView, id);
      if (periodButton3 == null) {
        break missingId;
      }

      id = ResourceIds.period_button_4;
      RadioButton periodButton4 = ViewBindings.findChildViewById(rootView, id);
      if (periodButton4 == null) {
        break missingId;
      }

      id = ResourceIds.period_button_5;
      RadioButton periodButton5 = ViewBindings.findChildViewById(rootView, id);
      if (periodButton5 == null) {
        break missingId;
      }

      id = ResourceIds.period_button_6;
      RadioButton periodButton6 = ViewBindings.findChildViewById(rootView, id);
      if (periodButton6 == null) {
        break missingId;
      }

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

      id = ResourceIds.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.scroll_content;
      // The view with id scroll_content is stored as emptyLayout; StatsBinding stores the same id
      // as contentLayout.
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = ResourceIds.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every argument is non-null here, because each lookup above either succeeded or broke out
      // of the block.
      return new ChartScreenBinding((CoordinatorLayout) rootView, headerView, containerFrame,
          appBar, barChart, summaryLayout, binding_bannerBinding, periodGroup, coordinatorLayout,
          binding_filterBinding, periodButton1, periodButton2, periodButton3, periodButton4,
          periodButton5, periodButton6, switchView, recyclerView, scrollView, emptyLayout,
          swipeRefresh, toolbar);
    }
    // Only the first missing id is reported; lookups after it never run, so one failure can hide
    // others.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
