/*
 * Binds the chart_card layout to typed fields. inflate builds the view tree and hands its root to
 * bind. bind looks up each required child by id in a fixed order and wraps the included header and
 * three item views in their own bindings. It stops at the first id it cannot find and throws a
 * NullPointerException naming it, so a returned instance holds every field. All fields are final
 * and are set once in the private constructor, which only bind calls.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.button.MaterialButton;

public final class ChartCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final ChartHeaderBinding infoBinding;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ItemInfoBinding itemOneBinding;

  @NonNull
  public final ItemInfoBinding itemTwoBinding;

  @NonNull
  public final ItemInfoBinding itemThreeBinding;

  private ChartCardBinding(@NonNull FrameLayout rootView, @NonNull LineChart chart,
      @NonNull ChartHeaderBinding infoBinding, @NonNull ProgressBar progressBar,
      @NonNull MaterialButton button, @NonNull ItemInfoBinding itemOneBinding,
      @NonNull ItemInfoBinding itemTwoBinding, @NonNull ItemInfoBinding itemThreeBinding) {
    this.rootView = rootView;
    this.chart = chart;
    this.infoBinding = infoBinding;
    this.progressBar = progressBar;
    this.button = button;
    this.itemOneBinding = itemOneBinding;
    this.itemTwoBinding = itemTwoBinding;
    this.itemThreeBinding = itemThreeBinding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while inflating with attachToRoot false lets the parent supply layout
    // params for the root, and leaves adding it to the flag below.
    View root = inflater.inflate(LayoutIds.chart_card, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the constructor and falls through to the throw
    // below, with id still holding the id that failed; on success the return leaves before the
    // throw.
    missingId: {
      id = ResourceIds.chart;
      // findChildViewById is generic, so a view with this id but another type fails with
      // ClassCastException on this assignment instead of reaching the null check.
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = ResourceIds.chart_info;
      View infoBinding = ViewBindings.findChildViewById(rootView, id);
      if (infoBinding == null) {
        break missingId;
      }
      // The included header view is handed to ChartHeaderBinding.bind right after its null check,
      // before the later lookups run.
      ChartHeaderBinding binding_infoBinding = ChartHeaderBinding.bind(infoBinding);

      id = ResourceIds.chart_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.action_button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.item_one;
      View itemOneBinding = ViewBindings.findChildViewById(rootView, id);
      if (itemOneBinding == null) {
        break missingId;
      }
      ItemInfoBinding binding_itemOneBinding = ItemInfoBinding.bind(itemOneBinding);

      id = ResourceIds.item_two;
      View itemTwoBinding = ViewBindings.findChildViewById(rootView, id);
      if (itemTwoBinding == null) {
        break missingId;
      }
      ItemInfoBinding binding_itemTwoBinding = ItemInfoBinding.bind(itemTwoBinding);

      id = ResourceIds.item_three;
      View itemThreeBinding = ViewBindings.findChildViewById(rootView, id);
      if (itemThreeBinding == null) {
        break missingId;
      }
      ItemInfoBinding binding_itemThreeBinding = ItemInfoBinding.bind(itemThreeBinding);

      // The cast needs the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ChartCardBinding((FrameLayout) rootView, chart, binding_infoBinding, progressBar,
          button, binding_itemOneBinding, binding_itemTwoBinding, binding_itemThreeBinding);
    }
    // getResourceName turns the numeric id into its resource name for the message, so the error
    // names the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
