/*
 * Inflates fragment_dividends and binds its header include, a filter panel, a switch, a radio
 * group, six radio buttons, a bar chart, a footer, two text views and a list into public fields.
 * The root must be a SwipeRefreshLayout, which fills both rootView and swipeRefreshLayout. Each
 * inflate overload ends in bind, which is the only caller of the private constructor, so no
 * instance ever holds a null view.
 */
package com.solderex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
 * Dividends of a stock: the yearly/period filter, the bar chart, the rate footer and the list,
 * in a pull-to-refresh scroll view, with a message outside scrollViewContainer.
 */
public final class FragmentDividendsBinding implements ViewBinding {
  /**
   * Same object as swipeRefreshLayout; getRoot hands it out under the ViewBinding contract.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Taken from the cast root in bind rather than searched for by id, so the layout needs no child
   * with this id.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Nested binding for the include found under R.id.header; views inside it are reached through
   * this object.
   */
  @NonNull
  public final LayoutTitleBinding header;

  @NonNull
  public final LinearLayout scrollViewContainer;

  @NonNull
  public final LinearLayout filterPanel;

  @NonNull
  public final SwitchCompat enabledSwitch;

  @NonNull
  public final RadioGroup periodGroup;

  @NonNull
  public final RadioButton rangeDay;

  @NonNull
  public final RadioButton rangeWeek;

  @NonNull
  public final RadioButton rangeMonth;

  @NonNull
  public final RadioButton rangeQuarter;

  @NonNull
  public final RadioButton rangeYear;

  @NonNull
  public final RadioButton rangeAll;

  @NonNull
  public final BarChart chart;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final EmptyRecyclerView recyclerView;

  /**
   * Private, so an instance can only come from bind; each argument is stored unchanged.
   */
  private FragmentDividendsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull LayoutTitleBinding header,
      @NonNull LinearLayout scrollViewContainer, @NonNull LinearLayout filterPanel,
      @NonNull SwitchCompat enabledSwitch, @NonNull RadioGroup periodGroup,
      @NonNull RadioButton rangeDay, @NonNull RadioButton rangeWeek,
      @NonNull RadioButton rangeMonth, @NonNull RadioButton rangeQuarter,
      @NonNull RadioButton rangeYear, @NonNull RadioButton rangeAll, @NonNull BarChart chart,
      @NonNull LinearLayout footer, @NonNull TextView summaryText, @NonNull TextView statusText,
      @NonNull EmptyRecyclerView recyclerView) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.header = header;
    this.scrollViewContainer = scrollViewContainer;
    this.filterPanel = filterPanel;
    this.enabledSwitch = enabledSwitch;
    this.periodGroup = periodGroup;
    this.rangeDay = rangeDay;
    this.rangeWeek = rangeWeek;
    this.rangeMonth = rangeMonth;
    this.rangeQuarter = rangeQuarter;
    this.rangeYear = rangeYear;
    this.rangeAll = rangeAll;
    this.chart = chart;
    this.footer = footer;
    this.summaryText = summaryText;
    this.statusText = statusText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDividendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached because inflate with attachToRoot true would return the parent
   * instead; a non-null parent still supplies LayoutParams. With attachToParent true and no
   * parent, addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentDividendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dividends, parent, false);
    if (attachToParent) {
      // Runs before bind, so a later missing-id failure leaves the root already added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves views in the order written and leaves the block at the first null. For example, if
   * rangeQuarter is absent, the header, scrollViewContainer, filterPanel, enabledSwitch,
   * periodGroup and the first three range buttons all resolve, the break happens with id equal to
   * R.id.rangeQuarter, and that name is reported even if chart or footer are missing too.
   */
  @NonNull
  public static FragmentDividendsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Built right after its view is found and before the remaining lookups, so the nested
      // binding never receives null.
      LayoutTitleBinding binding_header = LayoutTitleBinding.bind(header);

      id = R.id.scrollViewContainer;
      LinearLayout scrollViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContainer == null) {
        break missingId;
      }

      id = R.id.filterPanel;
      LinearLayout filterPanel = ViewBindings.findChildViewById(rootView, id);
      if (filterPanel == null) {
        break missingId;
      }

      id = R.id.enabledSwitch;
      SwitchCompat enabledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enabledSwitch == null) {
        break missingId;
      }

      id = R.id.periodGroup;
      RadioGroup periodGroup = ViewBindings.findChildViewById(rootView, id);
      if (periodGroup == null) {
        break missingId;
      }

      id = R.id.rangeDay;
      RadioButton rangeDay = ViewBindings.findChildViewById(rootView, id);
      if (rangeDay == null) {
        break missingId;
      }

      id = R.id.rangeWeek;
      RadioButton rangeWeek = ViewBindings.findChildViewById(rootView, id);
      if (rangeWeek == null) {
        break missingId;
      }

      id = R.id.rangeMonth;
      RadioButton rangeMonth = ViewBindings.findChildViewById(rootView, id);
      if (rangeMonth == null) {
        break missingId;
      }

      id = R.id.rangeQuarter;
      RadioButton rangeQuarter = ViewBindings.findChildViewById(rootView, id);
      if (rangeQuarter == null) {
        break missingId;
      }

      id = R.id.rangeYear;
      RadioButton rangeYear = ViewBindings.findChildViewById(rootView, id);
      if (rangeYear == null) {
        break missingId;
      }

      id = R.id.rangeAll;
      RadioButton rangeAll = ViewBindings.findChildViewById(rootView, id);
      if (rangeAll == null) {
        break missingId;
      }

      id = R.id.chart;
      // findChildViewById is generic, so the cast to BarChart happens at this assignment; a view
      // with this id but of another class fails here with a ClassCastException, not with the
      // missing-view message.
      BarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // EmptyRecyclerView is typed the same way, so the layout must declare exactly this class, or
      // a subclass of it, under this id.
      EmptyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The one root view is cast twice, for rootView and for swipeRefreshLayout; any root other
      // than a SwipeRefreshLayout fails here.
      return new FragmentDividendsBinding((SwipeRefreshLayout) rootView,
          (SwipeRefreshLayout) rootView, binding_header, scrollViewContainer, filterPanel,
          enabledSwitch, periodGroup, rangeDay, rangeWeek, rangeMonth, rangeQuarter, rangeYear,
          rangeAll, chart, footer, summaryText, statusText, recyclerView);
    }
    // getResourceName gives the id's full package:type/entry name, for instance one ending in
    // id/rangeQuarter, so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only after the labeled block was left by a break, so the name always belongs to the
    // first view found missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
