/*
 * Binds the details screen's chart tab to typed fields. inflate builds the tree and bind resolves
 * twenty-one ids in a fixed order, wrapping the header and footer views in their own placeholder
 * bindings before calling the private constructor. The root is a SwipeRefreshLayout and serves as
 * both getRoot and swipeRefreshLayout. Eight period buttons are bound one by one, while the chart
 * type buttons are reachable only through chartTypesRadioGroup. The first missing id ends bind
 * with a NullPointerException naming it.
 */
package com.solderex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.LineChart;
import com.solderex.common.R;

/**
 * Chart tab of the details screen: change line, the line/candle charts in topLayout (whose
 * parent is a FrameLayout), the divider that opens the large chart, the volume chart, the period
 * buttons (ids radioButton0..7, which the screen maps to ranges) and the chart type buttons.
 * Also the fragment's layout resource, R.layout.chart_layout2.
 */
public final class FragmentChartBinding implements ViewBinding {
  /**
   * The view bind received, cast; swipeRefreshLayout holds this same object.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Not looked up: bind fills it with the root, so it and getRoot are one view.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView changeTextView;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final CandleStickChart candleChart;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A nested binding wrapping the view found under id headerBinding, not the view itself.
   */
  @NonNull
  public final LayoutPlaceholderViewBinding headerBinding;

  @NonNull
  public final View dividerView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final ProgressBar secondProgressBar;

  /**
   * Nested binding for the view found under id footerBinding; it is a different binding type from
   * headerBinding.
   */
  @NonNull
  public final LayoutPlaceholderLayoutBinding footerBinding;

  @NonNull
  public final RadioGroup chartPeriodsRadioGroup;

  /**
   * The period fields do not follow their ids in order: fourthRadio holds radioButton1, thirdRadio
   * radioButton0, seventhRadio radioButton2, fifthRadio radioButton3, ninthRadio radioButton4,
   * sixthRadio radioButton5, eighthRadio radioButton6 and tenthRadio radioButton7.
   */
  @NonNull
  public final RadioButton fourthRadio;

  @NonNull
  public final RadioButton thirdRadio;

  @NonNull
  public final RadioButton seventhRadio;

  @NonNull
  public final RadioButton fifthRadio;

  @NonNull
  public final RadioButton ninthRadio;

  @NonNull
  public final RadioButton sixthRadio;

  @NonNull
  public final RadioButton eighthRadio;

  @NonNull
  public final RadioButton tenthRadio;

  /**
   * Only the group is bound; no field holds its individual buttons, so callers reach them through
   * the group.
   */
  @NonNull
  public final RadioGroup chartTypesRadioGroup;

  /**
   * Called only from bind after all twenty-one lookups succeeded; the argument order matches the
   * field order, not the radioButton id order.
   */
  private FragmentChartBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView changeTextView,
      @NonNull RelativeLayout topLayout, @NonNull LineChart lineChart,
      @NonNull CandleStickChart candleChart, @NonNull ProgressBar progressBar,
      @NonNull LayoutPlaceholderViewBinding headerBinding, @NonNull View dividerView,
      @NonNull FrameLayout frameLayout, @NonNull BarChart barChart,
      @NonNull ProgressBar secondProgressBar, @NonNull LayoutPlaceholderLayoutBinding footerBinding,
      @NonNull RadioGroup chartPeriodsRadioGroup, @NonNull RadioButton fourthRadio,
      @NonNull RadioButton thirdRadio, @NonNull RadioButton seventhRadio,
      @NonNull RadioButton fifthRadio, @NonNull RadioButton ninthRadio,
      @NonNull RadioButton sixthRadio, @NonNull RadioButton eighthRadio,
      @NonNull RadioButton tenthRadio, @NonNull RadioGroup chartTypesRadioGroup) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.changeTextView = changeTextView;
    this.topLayout = topLayout;
    this.lineChart = lineChart;
    this.candleChart = candleChart;
    this.progressBar = progressBar;
    this.headerBinding = headerBinding;
    this.dividerView = dividerView;
    this.frameLayout = frameLayout;
    this.barChart = barChart;
    this.secondProgressBar = secondProgressBar;
    this.footerBinding = footerBinding;
    this.chartPeriodsRadioGroup = chartPeriodsRadioGroup;
    this.fourthRadio = fourthRadio;
    this.thirdRadio = thirdRadio;
    this.seventhRadio = seventhRadio;
    this.fifthRadio = fifthRadio;
    this.ninthRadio = ninthRadio;
    this.sixthRadio = sixthRadio;
    this.eighthRadio = eighthRadio;
    this.tenthRadio = tenthRadio;
    this.chartTypesRadioGroup = chartTypesRadioGroup;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached; the caller adds getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind gets the layout's own root; attachToParent true
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.chart_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChartBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labelled block to the throw; a complete pass always ends in
    // the return.
    missingId: {
      id = R.id.changeTextView;
      TextView changeTextView = ViewBindings.findChildViewById(rootView, id);
      if (changeTextView == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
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

      id = R.id.headerBinding;
      // Found as a plain View, then wrapped on the next step, so a missing child inside the header
      // can stop binding before dividerView is checked.
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      LayoutPlaceholderViewBinding binding_headerBinding = LayoutPlaceholderViewBinding.bind(headerBinding);

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.barChart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.secondProgressBar;
      ProgressBar secondProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (secondProgressBar == null) {
        break missingId;
      }

      id = R.id.footerBinding;
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      LayoutPlaceholderLayoutBinding binding_footerBinding = LayoutPlaceholderLayoutBinding.bind(footerBinding);

      id = R.id.chartPeriodsRadioGroup;
      RadioGroup chartPeriodsRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (chartPeriodsRadioGroup == null) {
        break missingId;
      }

      // Looked up in id order radioButton1, then radioButton0, then 2 to 7, so if radioButton0 and
      // radioButton1 are both missing the message names radioButton1.
      id = R.id.radioButton1;
      RadioButton fourthRadio = ViewBindings.findChildViewById(rootView, id);
      if (fourthRadio == null) {
        break missingId;
      }

      id = R.id.radioButton0;
      RadioButton thirdRadio = ViewBindings.findChildViewById(rootView, id);
      if (thirdRadio == null) {
        break missingId;
      }

      id = R.id.radioButton2;
      RadioButton seventhRadio = ViewBindings.findChildViewById(rootView, id);
      if (seventhRadio == null) {
        break missingId;
      }

      id = R.id.radioButton3;
      RadioButton fifthRadio = ViewBindings.findChildViewById(rootView, id);
      if (fifthRadio == null) {
        break missingId;
      }

      id = R.id.radioButton4;
      RadioButton ninthRadio = ViewBindings.findChildViewById(rootView, id);
      if (ninthRadio == null) {
        break missingId;
      }

      id = R.id.radioButton5;
      RadioButton sixthRadio = ViewBindings.findChildViewById(rootView, id);
      if (sixthRadio == null) {
        break missingId;
      }

      id = R.id.radioButton6;
      RadioButton eighthRadio = ViewBindings.findChildViewById(rootView, id);
      if (eighthRadio == null) {
        break missingId;
      }

      id = R.id.radioButton7;
      RadioButton tenthRadio = ViewBindings.findChildViewById(rootView, id);
      if (tenthRadio == null) {
        break missingId;
      }

      id = R.id.chartTypesRadioGroup;
      RadioGroup chartTypesRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (chartTypesRadioGroup == null) {
        break missingId;
      }

      // The root is passed twice, for rootView and swipeRefreshLayout; the cast throws
      // ClassCastException unless the layout's root is a SwipeRefreshLayout.
      return new FragmentChartBinding((SwipeRefreshLayout) rootView, (SwipeRefreshLayout) rootView,
          changeTextView, topLayout, lineChart, candleChart, progressBar, binding_headerBinding,
          dividerView, frameLayout, barChart, secondProgressBar, binding_footerBinding,
          chartPeriodsRadioGroup, fourthRadio, thirdRadio, seventhRadio, fifthRadio, ninthRadio,
          sixthRadio, eighthRadio, tenthRadio, chartTypesRadioGroup);
    }
    // Only the first failed id is reported, e.g. id/barChart when the bar chart and later views
    // are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
