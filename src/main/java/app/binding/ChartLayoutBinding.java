/*
 * Binds the views of the chart layout to typed fields. inflate builds the hierarchy from
 * LayoutIds.chartLayout, attaches it to the parent only on request, and passes the root to bind.
 * bind looks up each required child by its ResourceIds id in a fixed order and builds the binding
 * only when all are present; otherwise it throws a NullPointerException naming the first absent
 * id. The header and footer children are wrapped in their own binding classes, and contentLayout
 * is the root itself rather than a child, so the root must be a RelativeLayout.
 */
package app.binding;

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

import app.res.LayoutIds;
import app.res.ResourceIds;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Each field is final and set once by the private constructor, so an instance comes only from bind
 * or inflate, and every view it found by id is non-null.
 */
public final class ChartLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, handed out through getRoot rather than as a public field; it
   * is the same object as contentLayout.
   */
  private final RelativeLayout rootView;

  public final BarChart barChart;

  public final FrameLayout frameLayout;

  /**
   * Holds the header's own binding rather than the raw view, so the header's children are reached
   * through this nested object.
   */
  public final ChartHeaderBinding headerBinding;

  public final ProgressBar progressBar;

  public final CandleStickChart candleStickChart;

  public final TextView titleText;

  public final RadioButton firstRadio;

  public final RelativeLayout topLayout;

  public final RadioButton secondRadio;

  public final RadioGroup firstGroup;

  public final RadioGroup secondGroup;

  public final View dividerView;

  public final LineChart lineChart;

  /**
   * Holds the binding EmptyStateBinding.bind built over the footer view, not the view itself.
   */
  public final EmptyStateBinding footerBinding;

  public final ProgressBar secondProgressBar;

  public final RadioButton thirdRadio;

  public final RadioButton fourthRadio;

  public final RadioButton fifthRadio;

  public final RadioButton sixthRadio;

  public final RadioButton seventhRadio;

  public final RadioButton eighthRadio;

  public final RadioButton ninthRadio;

  public final RadioButton tenthRadio;

  /**
   * Refers to the root, not to a child: bind casts the root instead of looking this up, so it and
   * getRoot return one RelativeLayout.
   */
  public final RelativeLayout contentLayout;

  public final SwipeRefreshLayout swipeRefreshLayout;

  private ChartLayoutBinding(@NonNull RelativeLayout rootView, @NonNull BarChart barChart,
      @NonNull FrameLayout frameLayout, @NonNull ChartHeaderBinding headerBinding,
      @NonNull ProgressBar progressBar, @NonNull CandleStickChart candleStickChart,
      @NonNull TextView titleText, @NonNull RadioButton firstRadio,
      @NonNull RelativeLayout topLayout, @NonNull RadioButton secondRadio,
      @NonNull RadioGroup firstGroup, @NonNull RadioGroup secondGroup, @NonNull View dividerView,
      @NonNull LineChart lineChart, @NonNull EmptyStateBinding footerBinding,
      @NonNull ProgressBar secondProgressBar, @NonNull RadioButton thirdRadio,
      @NonNull RadioButton fourthRadio, @NonNull RadioButton fifthRadio,
      @NonNull RadioButton sixthRadio, @NonNull RadioButton seventhRadio,
      @NonNull RadioButton eighthRadio, @NonNull RadioButton ninthRadio,
      @NonNull RadioButton tenthRadio, @NonNull RelativeLayout contentLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.frameLayout = frameLayout;
    this.headerBinding = headerBinding;
    this.progressBar = progressBar;
    this.candleStickChart = candleStickChart;
    this.titleText = titleText;
    this.firstRadio = firstRadio;
    this.topLayout = topLayout;
    this.secondRadio = secondRadio;
    this.firstGroup = firstGroup;
    this.secondGroup = secondGroup;
    this.dividerView = dividerView;
    this.lineChart = lineChart;
    this.footerBinding = footerBinding;
    this.secondProgressBar = secondProgressBar;
    this.thirdRadio = thirdRadio;
    this.fourthRadio = fourthRadio;
    this.fifthRadio = fifthRadio;
    this.sixthRadio = sixthRadio;
    this.seventhRadio = seventhRadio;
    this.eighthRadio = eighthRadio;
    this.ninthRadio = ninthRadio;
    this.tenthRadio = tenthRadio;
    this.contentLayout = contentLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToParent false lets the XML root's layout params resolve
    // against the parent without attaching it; the addView below attaches when asked, and passing
    // true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.chartLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so when attachToParent is true the root already sits in the
    // parent even if bind then throws for a missing child.
    return bind(root);
  }

  /**
   * The lookup order decides which id appears in the error when several are absent, since the
   * search stops at the first. A ViewGroup root that is not a RelativeLayout throws
   * ClassCastException at the casts instead.
   */
  @NonNull
  public static ChartLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id still in "id".
    int id;
    // Labeled block used as a forward jump: break missingId skips the constructor and lands on the
    // error path, while success returns from inside, so the code after the block runs only on
    // failure.
    missingId: {
      id = ResourceIds.barChart;
      // ViewBindings.findChildViewById searches below the root, not the root itself, and returns
      // null when no view has the id; the result type comes from the assignment, so a view with
      // this id but another class throws ClassCastException here.
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = ResourceIds.chartFrameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ResourceIds.chartHeader;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The header is converted right after its null check, so any exception
      // ChartHeaderBinding.bind raises surfaces before the remaining ids are checked.
      ChartHeaderBinding binding_headerBinding = ChartHeaderBinding.bind(headerBinding);

      id = ResourceIds.chartProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.candleStickChart;
      CandleStickChart candleStickChart = ViewBindings.findChildViewById(rootView, id);
      if (candleStickChart == null) {
        break missingId;
      }

      id = ResourceIds.chartTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.chartFirstRadio;
      RadioButton firstRadio = ViewBindings.findChildViewById(rootView, id);
      if (firstRadio == null) {
        break missingId;
      }

      id = ResourceIds.chartTopLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = ResourceIds.chartSecondRadio;
      RadioButton secondRadio = ViewBindings.findChildViewById(rootView, id);
      if (secondRadio == null) {
        break missingId;
      }

      id = ResourceIds.chartFirstGroup;
      RadioGroup firstGroup = ViewBindings.findChildViewById(rootView, id);
      if (firstGroup == null) {
        break missingId;
      }

      id = ResourceIds.chartSecondGroup;
      RadioGroup secondGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondGroup == null) {
        break missingId;
      }

      id = ResourceIds.chartDividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = ResourceIds.chartFooter;
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      // Same pattern as the header: the footer view is turned into its binding before the later
      // lookups run.
      EmptyStateBinding binding_footerBinding = EmptyStateBinding.bind(footerBinding);

      id = ResourceIds.chartSecondProgressBar;
      ProgressBar secondProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (secondProgressBar == null) {
        break missingId;
      }

      id = ResourceIds.chartThirdRadio;
      RadioButton thirdRadio = ViewBindings.findChildViewById(rootView, id);
      if (thirdRadio == null) {
        break missingId;
      }

      id = ResourceIds.chartFourthRadio;
      RadioButton fourthRadio = ViewBindings.findChildViewById(rootView, id);
      if (fourthRadio == null) {
        break missingId;
      }

      id = ResourceIds.chartFifthRadio;
      RadioButton fifthRadio = ViewBindings.findChildViewById(rootView, id);
      if (fifthRadio == null) {
        break missingId;
      }

      id = ResourceIds.chartSixthRadio;
      RadioButton sixthRadio = ViewBindings.findChildViewById(rootView, id);
      if (sixthRadio == null) {
        break missingId;
      }

      id = ResourceIds.chartSeventhRadio;
      RadioButton seventhRadio = ViewBindings.findChildViewById(rootView, id);
      if (seventhRadio == null) {
        break missingId;
      }

      id = ResourceIds.chartEighthRadio;
      RadioButton eighthRadio = ViewBindings.findChildViewById(rootView, id);
      if (eighthRadio == null) {
        break missingId;
      }

      id = ResourceIds.chartNinthRadio;
      RadioButton ninthRadio = ViewBindings.findChildViewById(rootView, id);
      if (ninthRadio == null) {
        break missingId;
      }

      id = ResourceIds.chartTenthRadio;
      RadioButton tenthRadio = ViewBindings.findChildViewById(rootView, id);
      if (tenthRadio == null) {
        break missingId;
      }

      // The root is cast between lookups because this field is the root itself; a ViewGroup root
      // of another type throws here, after the earlier children were found and before
      // swipeRefreshLayout is checked.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = ResourceIds.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts give the same reference, which is why
      // rootView and contentLayout are identical.
      return new ChartLayoutBinding((RelativeLayout) rootView, barChart, frameLayout,
          binding_headerBinding, progressBar, candleStickChart, titleText, firstRadio, topLayout,
          secondRadio, firstGroup, secondGroup, dividerView, lineChart, binding_footerBinding,
          secondProgressBar, thirdRadio, fourthRadio, fifthRadio, sixthRadio, seventhRadio, eighthRadio,
          ninthRadio, tenthRadio, contentLayout, swipeRefreshLayout);
    }
    // Reached only by break, with id holding the first absent child; getResourceName gives its
    // package:type/entry form, so the message reads like Missing required view with ID:
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
