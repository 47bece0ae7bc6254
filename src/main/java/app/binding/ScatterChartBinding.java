/*
 * Binds a relative layout holding a scatter chart with min and max labels, title and subtitle
 * texts, a header summary, a list inside a nested scroll view and a swipe-to-refresh wrapper. bind
 * resolves each child by ID in a fixed order and throws with the name of the first one missing;
 * inflate creates the layout and delegates to bind. Several fields are read under IDs whose names
 * differ from the field names, so the pairing in bind is the reference for which view each field
 * holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.ScatterChart;
import com.solderex.common.view.recycler.EmptyRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ResourceIds;

public final class ScatterChartBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * Nested binding made by ItemImageBinding.bind from the view under ResourceIds.header.
   */
  public final ItemImageBinding header;

  public final LinearLayout panel;

  public final ScatterChart chart;

  public final TextView minText;

  public final TextView maxText;

  public final EmptyRecyclerView recyclerView;

  public final NestedScrollView scrollView;

  /**
   * leftPanel and rightPanel come from ResourceIds.contentPanel and ResourceIds.footer, the IDs
   * BarChartFilterBinding exposes as contentPanel and footer.
   */
  public final LinearLayout leftPanel;

  public final LinearLayout rightPanel;

  public final SwipeRefreshLayout refreshLayout;

  private ScatterChartBinding(RelativeLayout rootView, TextView titleText, TextView subtitleText,
      ItemImageBinding header, LinearLayout panel, ScatterChart chart, TextView minText,
      TextView maxText, EmptyRecyclerView recyclerView, NestedScrollView scrollView,
      LinearLayout leftPanel, LinearLayout rightPanel, SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.header = header;
    this.panel = panel;
    this.chart = chart;
    this.minText = minText;
    this.maxText = maxText;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.refreshLayout = refreshLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Stops at the first null with id still holding that ID; if only the scatter chart were missing,
   * the message would name ResourceIds.scatterChart. The root must be a RelativeLayout for the
   * final cast.
   */
  public static ScatterChartBinding bind(View rootView) {
    int id;
    missingId: {
      // titleText is read from ResourceIds.labelText and subtitleText from ResourceIds.titleText,
      // so these field names are shifted by one ID against the resource names.
      id = ResourceIds.labelText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ItemImageBinding binding3 = ItemImageBinding.bind(header);

      // The panel field is read from ResourceIds.chartPanel, and chart from
      // ResourceIds.scatterChart just after it.
      id = ResourceIds.chartPanel;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = ResourceIds.scatterChart;
      ScatterChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = ResourceIds.minText;
      TextView minText = ViewBindings.findChildViewById(rootView, id);
      if (minText == null) {
        break missingId;
      }

      // maxText comes from ResourceIds.valueText; of the two labels, only minText has a matching
      // ID name.
      id = ResourceIds.valueText;
      TextView maxText = ViewBindings.findChildViewById(rootView, id);
      if (maxText == null) {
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
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = ResourceIds.footer;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = ResourceIds.swipeRefreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new ScatterChartBinding((RelativeLayout) rootView, titleText, subtitleText, binding3,
          panel, chart, minText, maxText, recyclerView, scrollView, leftPanel, rightPanel,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Parent is used for layout parameters during inflation only; the optional addView afterwards
   * needs a non-null parent.
   */
  public static ScatterChartBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.scatterChart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
