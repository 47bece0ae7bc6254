package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solderex.common.R;

/**
 * The chart detail popup: the touched point's high, low, open, close, volume and date, each value
 * with its label, and a text for points without data.
 */
public final class ChartDetailMarkerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView highLabel;

  @NonNull
  public final TextView highText;

  @NonNull
  public final TextView lowLabel;

  @NonNull
  public final TextView lowText;

  @NonNull
  public final TextView openLabel;

  @NonNull
  public final TextView openText;

  @NonNull
  public final TextView closeLabel;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView volumeText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView emptyText;

  private ChartDetailMarkerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView highLabel,
      @NonNull TextView highText,
      @NonNull TextView lowLabel,
      @NonNull TextView lowText,
      @NonNull TextView openLabel,
      @NonNull TextView openText,
      @NonNull TextView closeLabel,
      @NonNull TextView closeText,
      @NonNull TextView volumeText,
      @NonNull TextView dateText,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.highLabel = highLabel;
    this.highText = highText;
    this.lowLabel = lowLabel;
    this.lowText = lowText;
    this.openLabel = openLabel;
    this.openText = openText;
    this.closeLabel = closeLabel;
    this.closeText = closeText;
    this.volumeText = volumeText;
    this.dateText = dateText;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartDetailMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartDetailMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chart_detail_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartDetailMarkerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.highLabel;
      TextView highLabel = ViewBindings.findChildViewById(rootView, id);
      if (highLabel == null) {
        break missingId;
      }

      id = R.id.highText;
      TextView highText = ViewBindings.findChildViewById(rootView, id);
      if (highText == null) {
        break missingId;
      }

      id = R.id.lowLabel;
      TextView lowLabel = ViewBindings.findChildViewById(rootView, id);
      if (lowLabel == null) {
        break missingId;
      }

      id = R.id.lowText;
      TextView lowText = ViewBindings.findChildViewById(rootView, id);
      if (lowText == null) {
        break missingId;
      }

      id = R.id.openLabel;
      TextView openLabel = ViewBindings.findChildViewById(rootView, id);
      if (openLabel == null) {
        break missingId;
      }

      id = R.id.openText;
      TextView openText = ViewBindings.findChildViewById(rootView, id);
      if (openText == null) {
        break missingId;
      }

      id = R.id.closeLabel;
      TextView closeLabel = ViewBindings.findChildViewById(rootView, id);
      if (closeLabel == null) {
        break missingId;
      }

      id = R.id.closeText;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.volumeText;
      TextView volumeText = ViewBindings.findChildViewById(rootView, id);
      if (volumeText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new ChartDetailMarkerBinding((LinearLayout) rootView, highLabel, highText, lowLabel, lowText, openLabel, openText, closeLabel, closeText, volumeText, dateText, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
