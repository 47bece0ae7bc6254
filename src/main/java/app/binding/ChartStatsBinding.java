package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.solderex.common.R;

/**
 * Stock list row, rooted at the clickable chartLayout: icon, symbol with market-state and rank
 * marks, name, optional field values (chartGroup), spark chart, price and change (titleText), and
 * the pre/post-market line (detailGroup).
 */
public final class ChartStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chartLayout;

  @NonNull
  public final LayoutStockIconBinding contentBinding;

  @NonNull
  public final TextView symbolTextView;

  @NonNull
  public final ImageView marketStateIcon;

  @NonNull
  public final TextView averageText;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final LinearLayout chartGroup;

  @NonNull
  public final TextView field0TextView;

  @NonNull
  public final TextView field1TextView;

  @NonNull
  public final LineChart sparkLayout;

  @NonNull
  public final TextView maxText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout detailGroup;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView minText;

  @NonNull
  public final TextView postChangePercentTextView;

  private ChartStatsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout chartLayout,
      @NonNull LayoutStockIconBinding contentBinding, @NonNull TextView symbolTextView,
      @NonNull ImageView marketStateIcon, @NonNull TextView averageText,
      @NonNull ImageView arrowImage, @NonNull TextView captionText,
      @NonNull LinearLayout chartGroup, @NonNull TextView field0TextView,
      @NonNull TextView field1TextView, @NonNull LineChart sparkLayout, @NonNull TextView maxText,
      @NonNull TextView titleText, @NonNull LinearLayout detailGroup, @NonNull ImageView badgeImage,
      @NonNull TextView minText, @NonNull TextView postChangePercentTextView) {
    this.rootView = rootView;
    this.chartLayout = chartLayout;
    this.contentBinding = contentBinding;
    this.symbolTextView = symbolTextView;
    this.marketStateIcon = marketStateIcon;
    this.averageText = averageText;
    this.arrowImage = arrowImage;
    this.captionText = captionText;
    this.chartGroup = chartGroup;
    this.field0TextView = field0TextView;
    this.field1TextView = field1TextView;
    this.sparkLayout = sparkLayout;
    this.maxText = maxText;
    this.titleText = titleText;
    this.detailGroup = detailGroup;
    this.badgeImage = badgeImage;
    this.minText = minText;
    this.postChangePercentTextView = postChangePercentTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chart_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartStatsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.contentBinding;
      View contentBinding = ViewBindings.findChildViewById(rootView, id);
      if (contentBinding == null) {
        break missingId;
      }
      LayoutStockIconBinding binding_contentBinding = LayoutStockIconBinding.bind(contentBinding);

      id = R.id.symbolTextView;
      TextView symbolTextView = ViewBindings.findChildViewById(rootView, id);
      if (symbolTextView == null) {
        break missingId;
      }

      id = R.id.marketStateIcon;
      ImageView marketStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (marketStateIcon == null) {
        break missingId;
      }

      id = R.id.averageText;
      TextView averageText = ViewBindings.findChildViewById(rootView, id);
      if (averageText == null) {
        break missingId;
      }

      id = R.id.arrowImage;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.chartGroup;
      LinearLayout chartGroup = ViewBindings.findChildViewById(rootView, id);
      if (chartGroup == null) {
        break missingId;
      }

      id = R.id.field0TextView;
      TextView field0TextView = ViewBindings.findChildViewById(rootView, id);
      if (field0TextView == null) {
        break missingId;
      }

      id = R.id.field1TextView;
      TextView field1TextView = ViewBindings.findChildViewById(rootView, id);
      if (field1TextView == null) {
        break missingId;
      }

      id = R.id.sparkLayout;
      LineChart sparkLayout = ViewBindings.findChildViewById(rootView, id);
      if (sparkLayout == null) {
        break missingId;
      }

      id = R.id.maxText;
      TextView maxText = ViewBindings.findChildViewById(rootView, id);
      if (maxText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.detailGroup;
      LinearLayout detailGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailGroup == null) {
        break missingId;
      }

      id = R.id.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.minText;
      TextView minText = ViewBindings.findChildViewById(rootView, id);
      if (minText == null) {
        break missingId;
      }

      id = R.id.postChangePercentTextView;
      TextView postChangePercentTextView = ViewBindings.findChildViewById(rootView, id);
      if (postChangePercentTextView == null) {
        break missingId;
      }

      return new ChartStatsBinding((LinearLayout) rootView, (LinearLayout) rootView,
          binding_contentBinding, symbolTextView, marketStateIcon, averageText, arrowImage,
          captionText, chartGroup, field0TextView, field1TextView, sparkLayout, maxText, titleText,
          detailGroup, badgeImage, minText, postChangePercentTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
