/*
 * Wraps an inflated layout that combines a bar chart, a row of period radio buttons, a switch, a
 * list and a swipe-to-refresh container, giving typed references to each so callers skip repeated
 * view lookups. Callers either pass an existing view to bind or call inflate, which builds the
 * layout and then delegates to bind. bind looks up every child by resource ID in a fixed order and
 * stops at the first one it cannot find, throwing with that ID's resource name. Once constructed,
 * the object only holds the references it was given and never looks anything up again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.solderex.common.view.recycler.EmptyRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ResourceIds;

/**
 * Every public field is final and set once by the private constructor, so an instance can only
 * come from bind or inflate, after every lookup has succeeded.
 */
public final class BarChartFilterBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final BarChart chart;

  public final LinearLayout filterPanel;

  public final RadioGroup periodGroup;

  /**
   * Nested binding built by handing the view found under ResourceIds.header to
   * ItemImageBinding.bind, rather than a plain view.
   */
  public final ItemImageBinding header;

  /**
   * The six range buttons are separate fields; which one is checked is read through periodGroup or
   * the buttons themselves, not stored here.
   */
  public final RadioButton rangeDay;

  public final RadioButton rangeWeek;

  public final RadioButton rangeMonth;

  public final RadioButton rangeQuarter;

  public final RadioButton rangeYear;

  public final RadioButton rangeAll;

  public final SwitchCompat enabledSwitch;

  public final TextView summaryText;

  public final EmptyRecyclerView recyclerView;

  public final NestedScrollView scrollView;

  public final LinearLayout contentPanel;

  public final LinearLayout footer;

  public final SwipeRefreshLayout refreshLayout;

  public final TextView statusText;

  private BarChartFilterBinding(RelativeLayout rootView, BarChart chart,
      LinearLayout filterPanel, RadioGroup periodGroup, ItemImageBinding header,
      RadioButton rangeDay, RadioButton rangeWeek, RadioButton rangeMonth,
      RadioButton rangeQuarter, RadioButton rangeYear, RadioButton rangeAll,
      SwitchCompat enabledSwitch, TextView summaryText, EmptyRecyclerView recyclerView,
      NestedScrollView scrollView, LinearLayout contentPanel, LinearLayout footer,
      SwipeRefreshLayout refreshLayout, TextView statusText) {
    this.rootView = rootView;
    this.chart = chart;
    this.filterPanel = filterPanel;
    this.periodGroup = periodGroup;
    this.header = header;
    this.rangeDay = rangeDay;
    this.rangeWeek = rangeWeek;
    this.rangeMonth = rangeMonth;
    this.rangeQuarter = rangeQuarter;
    this.rangeYear = rangeYear;
    this.rangeAll = rangeAll;
    this.enabledSwitch = enabledSwitch;
    this.summaryText = summaryText;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.contentPanel = contentPanel;
    this.footer = footer;
    this.refreshLayout = refreshLayout;
    this.statusText = statusText;
  }

  /**
   * Returns the same view given to bind, typed as RelativeLayout because bind casts it to that
   * type.
   */
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a RelativeLayout, since the cast happens only at construction; a view
   * of another type passes every lookup and then fails with ClassCastException.
   */
  public static BarChartFilterBinding bind(View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below, and id still holds
    // the ID that failed. For example, if the chart and filter panel are found but periodGroup is
    // not, id equals ResourceIds.periodGroup and the message names that resource. The order of
    // checks therefore decides which missing view is reported when several are absent.
    missingId: {
      id = ResourceIds.barChart;
      BarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = ResourceIds.filterPanel;
      LinearLayout filterPanel = ViewBindings.findChildViewById(rootView, id);
      if (filterPanel == null) {
        break missingId;
      }

      id = ResourceIds.periodGroup;
      RadioGroup periodGroup = ViewBindings.findChildViewById(rootView, id);
      if (periodGroup == null) {
        break missingId;
      }

      id = ResourceIds.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header view is wrapped only after its null check, so ItemImageBinding.bind never
      // receives null from this method; if that call throws, the exception propagates without
      // reaching the message below.
      ItemImageBinding binding2 = ItemImageBinding.bind(header);

      id = ResourceIds.rangeDay;
      RadioButton rangeDay = ViewBindings.findChildViewById(rootView, id);
      if (rangeDay == null) {
        break missingId;
      }

      id = ResourceIds.rangeWeek;
      RadioButton rangeWeek = ViewBindings.findChildViewById(rootView, id);
      if (rangeWeek == null) {
        break missingId;
      }

      id = ResourceIds.rangeMonth;
      RadioButton rangeMonth = ViewBindings.findChildViewById(rootView, id);
      if (rangeMonth == null) {
        break missingId;
      }

      id = ResourceIds.rangeQuarter;
      RadioButton rangeQuarter = ViewBindings.findChildViewById(rootView, id);
      if (rangeQuarter == null) {
        break missingId;
      }

      id = ResourceIds.rangeYear;
      RadioButton rangeYear = ViewBindings.findChildViewById(rootView, id);
      if (rangeYear == null) {
        break missingId;
      }

      id = ResourceIds.rangeAll;
      RadioButton rangeAll = ViewBindings.findChildViewById(rootView, id);
      if (rangeAll == null) {
        break missingId;
      }

      id = ResourceIds.enabledSwitch;
      SwitchCompat enabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enabledSwitch == null) {
        break missingId;
      }

      id = ResourceIds.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = ResourceIds.recyclerView;
      EmptyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.contentPanel;
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = ResourceIds.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ResourceIds.swipeRefreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new BarChartFilterBinding((RelativeLayout) rootView, chart, filterPanel, periodGroup,
          binding2, rangeDay, rangeWeek, rangeMonth, rangeQuarter, rangeYear, rangeAll,
          enabledSwitch, summaryText, recyclerView, scrollView, contentPanel, footer,
          refreshLayout, statusText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message shows
    // which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with attachToParent false and adds the root afterwards, so the parent still supplies
   * layout parameters while bind runs on the new root. When attachToParent is true, parent must be
   * non-null or addView fails.
   */
  public static BarChartFilterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.barChartFilter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
