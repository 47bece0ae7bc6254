/*
 * Inflates fragment_earnings and binds its header include, a scroll container, two linear layouts,
 * four text views, a scatter chart and a list into public fields. The root must be a
 * SwipeRefreshLayout and doubles as swipeRefreshLayout. bind is the only path to the private
 * constructor and throws at the first missing id, so a returned binding is always complete.
 */
package com.solderex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.ScatterChart;
import com.solderex.common.R;
import com.solderex.common.view.recycler.EmptyRecyclerView;

/**
 * Earnings of a stock: the next/last report header, the EPS chart and the list, in a
 * pull-to-refresh scroll view, with a no-data message outside scrollViewContainer.
 */
public final class FragmentEarningsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Not looked up by id; bind casts the root into this field as well as rootView, so both refer to
   * one object.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Nested binding for the include found under R.id.header, typed as LayoutNoDataBinding; views
   * inside the include are reached through that class.
   */
  @NonNull
  public final LayoutNoDataBinding header;

  @NonNull
  public final LinearLayout scrollViewContainer;

  @NonNull
  public final LinearLayout panelHeader;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView minText;

  @NonNull
  public final TextView maxText;

  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final ScatterChart epsScatterChart;

  @NonNull
  public final EmptyRecyclerView recyclerView;

  /**
   * Private, so instances come only from bind; each argument is kept as passed.
   */
  private FragmentEarningsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull LayoutNoDataBinding header,
      @NonNull LinearLayout scrollViewContainer, @NonNull LinearLayout panelHeader,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView minText,
      @NonNull TextView maxText, @NonNull LinearLayout panel, @NonNull ScatterChart epsScatterChart,
      @NonNull EmptyRecyclerView recyclerView) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.header = header;
    this.scrollViewContainer = scrollViewContainer;
    this.panelHeader = panelHeader;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.minText = minText;
    this.maxText = maxText;
    this.panel = panel;
    this.epsScatterChart = epsScatterChart;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEarningsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with attachToRoot false so the returned view is the root itself, then
   * added by hand; parent must be non-null when attachToParent is true, and the root stays
   * attached even if bind later throws.
   */
  @NonNull
  public static FragmentEarningsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_earnings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the written order and stop at the first miss. If minText is absent, header
   * through subtitleText resolve, id is left at R.id.minText, and minText is the only name
   * reported even if epsScatterChart is also missing.
   */
  @NonNull
  public static FragmentEarningsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Created only after the null check, before the remaining lookups run.
      LayoutNoDataBinding binding_header = LayoutNoDataBinding.bind(header);

      id = R.id.scrollViewContainer;
      LinearLayout scrollViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContainer == null) {
        break missingId;
      }

      id = R.id.panelHeader;
      LinearLayout panelHeader = ViewBindings.findChildViewById(rootView, id);
      if (panelHeader == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.minText;
      TextView minText = ViewBindings.findChildViewById(rootView, id);
      if (minText == null) {
        break missingId;
      }

      id = R.id.maxText;
      TextView maxText = ViewBindings.findChildViewById(rootView, id);
      if (maxText == null) {
        break missingId;
      }

      id = R.id.panel;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.epsScatterChart;
      // The generic lookup casts to ScatterChart at this assignment, so a view of another chart
      // class under this id throws a ClassCastException instead of a missing-view error.
      ScatterChart epsScatterChart = ViewBindings.findChildViewById(rootView, id);
      if (epsScatterChart == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      EmptyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast twice, for rootView and swipeRefreshLayout, only once every lookup has
      // succeeded.
      return new FragmentEarningsBinding((SwipeRefreshLayout) rootView,
          (SwipeRefreshLayout) rootView, binding_header, scrollViewContainer, panelHeader,
          titleText, subtitleText, minText, maxText, panel, epsScatterChart, recyclerView);
    }
    // getResourceName turns the id into its package:type/entry name so the exception text
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
