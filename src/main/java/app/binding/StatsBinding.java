/*
 * Binds the stats layout, rooted at a RelativeLayout, to typed fields for its header and detail
 * areas, side frames, a bar chart, two EmptyRecyclerViews, a scroll view and a swipe-refresh
 * layout. inflate builds the tree and calls bind. bind resolves sixteen children by id in a fixed
 * order, hands the empty_state view to EmptyStateBinding, and throws a NullPointerException naming
 * the first id it cannot find. The root is the only view taken by cast instead of by lookup, when
 * the constructor is called.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.solderex.common.view.recycler.EmptyRecyclerView;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class StatsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final EmptyStateBinding summaryBinding;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final BarChart chart;

  @NonNull
  public final LinearLayout chartLayout;

  /**
   * Found under recycler_view, the same id ChartScreenBinding uses for its recyclerView field.
   */
  @NonNull
  public final EmptyRecyclerView listView;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * Found under extra_recycler_view; it is a separate list from listView, though both are
   * EmptyRecyclerView.
   */
  @NonNull
  public final EmptyRecyclerView emptyListView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Only bind calls this private constructor, after every lookup has succeeded, so no field is
   * null.
   */
  private StatsBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout headerLayout,
      @NonNull EmptyStateBinding summaryBinding, @NonNull LinearLayout detailLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull FrameLayout leftFrame,
      @NonNull LinearLayout leftLayout, @NonNull FrameLayout rightFrame, @NonNull BarChart chart,
      @NonNull LinearLayout chartLayout, @NonNull EmptyRecyclerView listView,
      @NonNull LinearLayout footerLayout, @NonNull EmptyRecyclerView emptyListView,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout contentLayout,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.summaryBinding = summaryBinding;
    this.detailLayout = detailLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.leftFrame = leftFrame;
    this.leftLayout = leftLayout;
    this.rightFrame = rightFrame;
    this.chart = chart;
    this.chartLayout = chartLayout;
    this.listView = listView;
    this.footerLayout = footerLayout;
    this.emptyListView = emptyListView;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed for layout params only; the flag below decides whether the root is
    // attached.
    View root = inflater.inflate(LayoutIds.stats, parent, false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each step assigns id before looking it up, so a break leaves the failing id for the message
    // after the block.
    missingId: {
      id = ResourceIds.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.empty_state;
      View summaryBinding = ViewBindings.findChildViewById(rootView, id);
      if (summaryBinding == null) {
        break missingId;
      }
      // The included view is wrapped by EmptyStateBinding.bind as soon as it is found, so
      // summaryBinding exposes that layout's own fields instead of a bare View.
      EmptyStateBinding binding_summaryBinding = EmptyStateBinding.bind(summaryBinding);

      id = ResourceIds.detail_layout;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = ResourceIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.left_frame;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = ResourceIds.left_layout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = ResourceIds.right_frame;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = ResourceIds.stats_chart;
      // The id here is stats_chart, not the chart id that ChartScreenBinding and ChartCardBinding
      // use; a view of another type under this id throws ClassCastException on assignment.
      BarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = ResourceIds.chart_layout;
      LinearLayout chartLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLayout == null) {
        break missingId;
      }

      id = ResourceIds.recycler_view;
      EmptyRecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ResourceIds.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.extra_recycler_view;
      EmptyRecyclerView emptyListView = ViewBindings.findChildViewById(rootView, id);
      if (emptyListView == null) {
        break missingId;
      }

      id = ResourceIds.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.scroll_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the cast runs only after all sixteen lookups succeed,
      // so a wrong root type shows up as ClassCastException instead of a missing-view message.
      return new StatsBinding((RelativeLayout) rootView, headerLayout, binding_summaryBinding,
          detailLayout, titleText, subtitleText, leftFrame, leftLayout, rightFrame, chart,
          chartLayout, listView, footerLayout, emptyListView, scrollView, contentLayout,
          swipeRefresh);
    }
    // If id is not a known resource, getResourceName itself throws Resources.NotFoundException
    // instead of reaching this NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
