/*
 * Wraps the full-screen chart layout, whose root is itself a CoordinatorLayout. It gives typed
 * access to the header controls, the line, candle and bar charts with their containers and
 * progress bar, an included no-data layout, and the period radio group with its eight buttons.
 * bind resolves each id under the root in order and wraps the include in its own binding. It then
 * either constructs the binding or throws an exception naming the first absent id.
 * coordinatorLayout is the one field with no lookup: bind passes the root view for both rootView
 * and coordinatorLayout. The radio button fields are numbered differently from their ids, so check
 * the mapping before using them.
 */
package com.solderex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.LineChart;
import com.solderex.common.R;

/**
 * Full-screen chart: header with back, name, symbol, price and change, the logo (chart type
 * switch) and refresh; line/candle charts with progress and no-data message; the volume chart; and
 * the period buttons, whose ids are the chart_period_* ids the screen maps to ranges.
 */
public final class ActivityLargeChartBinding implements ViewBinding {
  /**
   * The layout root; bind also stores it in coordinatorLayout, so both fields refer to the same
   * view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView, filled by casting the root rather than by an id lookup, so bind needs
   * no R.id.coordinatorLayout in this layout.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView changeTextView;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final ImageButton refreshButton;

  /**
   * Looked up before lineChart and candleChart; bind checks only that each id exists somewhere
   * under the root, not which container holds it.
   */
  @NonNull
  public final FrameLayout priceChartContainer;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final CandleStickChart candleChart;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Nested binding of the included no-data layout whose root carries R.id.footerBinding.
   */
  @NonNull
  public final LayoutNoDataViewBinding footerBinding;

  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final BarChart barChart;

  /**
   * Holds the period buttons; each button is also found directly by its chart_period_* id.
   */
  @NonNull
  public final RadioGroup chartPeriodsRadioGroup;

  /**
   * Bound to R.id.chart_period_1h, the first button looked up; the button fields are declared in
   * lookup order, not by the number in their names.
   */
  @NonNull
  public final RadioButton radioButton2;

  /**
   * Bound to R.id.chart_period_1d.
   */
  @NonNull
  public final RadioButton radioButton1;

  /**
   * Bound to R.id.chart_period_5d.
   */
  @NonNull
  public final RadioButton radioButton5;

  /**
   * Bound to R.id.chart_period_1m.
   */
  @NonNull
  public final RadioButton radioButton3;

  /**
   * Bound to R.id.chart_period_6m.
   */
  @NonNull
  public final RadioButton radioButton7;

  /**
   * Bound to R.id.chart_period_1y.
   */
  @NonNull
  public final RadioButton radioButton4;

  /**
   * Bound to R.id.chart_period_5y.
   */
  @NonNull
  public final RadioButton radioButton6;

  /**
   * Bound to R.id.chart_period_max, the last button looked up.
   */
  @NonNull
  public final RadioButton radioButton8;

  /**
   * All eight RadioButton parameters share a type and follow the lookup order 1h, 1d, 5d, 1m, 6m,
   * 1y, 5y, max; swapping any two in bind's call compiles but wires the wrong period to each
   * field.
   */
  private ActivityLargeChartBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageButton backButton,
      @NonNull TextView subtitleView, @NonNull TextView errorText, @NonNull TextView emptyView,
      @NonNull TextView changeTextView, @NonNull ImageView logoView,
      @NonNull ImageButton refreshButton, @NonNull FrameLayout priceChartContainer,
      @NonNull LineChart lineChart, @NonNull CandleStickChart candleChart,
      @NonNull ProgressBar progressBar, @NonNull LayoutNoDataViewBinding footerBinding,
      @NonNull FrameLayout chartContainer, @NonNull BarChart barChart,
      @NonNull RadioGroup chartPeriodsRadioGroup, @NonNull RadioButton radioButton2,
      @NonNull RadioButton radioButton1, @NonNull RadioButton radioButton5,
      @NonNull RadioButton radioButton3, @NonNull RadioButton radioButton7,
      @NonNull RadioButton radioButton4, @NonNull RadioButton radioButton6,
      @NonNull RadioButton radioButton8) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.backButton = backButton;
    this.subtitleView = subtitleView;
    this.errorText = errorText;
    this.emptyView = emptyView;
    this.changeTextView = changeTextView;
    this.logoView = logoView;
    this.refreshButton = refreshButton;
    this.priceChartContainer = priceChartContainer;
    this.lineChart = lineChart;
    this.candleChart = candleChart;
    this.progressBar = progressBar;
    this.footerBinding = footerBinding;
    this.chartContainer = chartContainer;
    this.barChart = barChart;
    this.chartPeriodsRadioGroup = chartPeriodsRadioGroup;
    this.radioButton2 = radioButton2;
    this.radioButton1 = radioButton1;
    this.radioButton5 = radioButton5;
    this.radioButton3 = radioButton3;
    this.radioButton7 = radioButton7;
    this.radioButton4 = radioButton4;
    this.radioButton6 = radioButton6;
    this.radioButton8 = radioButton8;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLargeChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and no attach, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLargeChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; the add, if asked for, happens once
    // through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_large_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLargeChartBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups start at backButton because the root already serves as coordinatorLayout; the first
    // null breaks to the throw below.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.changeTextView;
      TextView changeTextView = ViewBindings.findChildViewById(rootView, id);
      if (changeTextView == null) {
        break missingId;
      }

      id = R.id.logoView;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      ImageButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.priceChartContainer;
      FrameLayout priceChartContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceChartContainer == null) {
        break missingId;
      }

      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.candleChart;
      CandleStickChart candleChart = ViewBindings.findChildViewById(rootView, id);
      if (candleChart == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.footerBinding;
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      // The include root is wrapped in its own binding before chartContainer is looked up.
      LayoutNoDataViewBinding binding_footerBinding = LayoutNoDataViewBinding.bind(footerBinding);

      id = R.id.chartContainer;
      FrameLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.barChart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.chartPeriodsRadioGroup;
      RadioGroup chartPeriodsRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (chartPeriodsRadioGroup == null) {
        break missingId;
      }

      // Period ids are checked in the fixed order 1h, 1d, 5d, 1m, 6m, 1y, 5y, max, matching the
      // constructor's parameters.
      id = R.id.chart_period_1h;
      RadioButton radioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton2 == null) {
        break missingId;
      }

      id = R.id.chart_period_1d;
      RadioButton radioButton1 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton1 == null) {
        break missingId;
      }

      // If chart_period_5d were the only absent id, 1h and 1d would pass, this check would break
      // out, and the message would name chart_period_5d.
      id = R.id.chart_period_5d;
      RadioButton radioButton5 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton5 == null) {
        break missingId;
      }

      id = R.id.chart_period_1m;
      RadioButton radioButton3 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton3 == null) {
        break missingId;
      }

      id = R.id.chart_period_6m;
      RadioButton radioButton7 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton7 == null) {
        break missingId;
      }

      id = R.id.chart_period_1y;
      RadioButton radioButton4 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton4 == null) {
        break missingId;
      }

      id = R.id.chart_period_5y;
      RadioButton radioButton6 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton6 == null) {
        break missingId;
      }

      id = R.id.chart_period_max;
      RadioButton radioButton8 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton8 == null) {
        break missingId;
      }

      // The root is cast twice, once for rootView and once for coordinatorLayout, so a root that
      // is not a CoordinatorLayout fails here with ClassCastException.
      return new ActivityLargeChartBinding((CoordinatorLayout) rootView,
          (CoordinatorLayout) rootView, backButton, subtitleView, errorText, emptyView,
          changeTextView, logoView, refreshButton, priceChartContainer, lineChart, candleChart,
          progressBar, binding_footerBinding, chartContainer, barChart, chartPeriodsRadioGroup,
          radioButton2, radioButton1, radioButton5, radioButton3, radioButton7, radioButton4,
          radioButton6, radioButton8);
    }
    // id still holds the failing step's value, so the name is that view's; for example, a missing
    // max button gives a name ending in id/chart_period_max.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
