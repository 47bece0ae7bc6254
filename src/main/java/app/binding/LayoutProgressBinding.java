/*
 * Binds the layout_progress cell. bind finds the spinner and the data view by id under a
 * FrameLayout root and keeps both; the binding itself never changes their visibility.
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

import com.solderex.common.R;

/**
 * Included status cell: a progress spinner (loadingView) that replaces the data mark
 * (dataView) while loading.
 */
public final class LayoutProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * Typed as a plain View, so any widget can carry this id; callers get no widget-specific methods
   * without a cast.
   */
  @NonNull
  public final View dataView;

  private LayoutProgressBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loadingView,
      @NonNull View dataView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.dataView = dataView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.loadingView;
      // The generic lookup casts to ProgressBar at this assignment, so a view of another type
      // under loadingView throws ClassCastException instead of being reported as missing.
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.dataView;
      View dataView = ViewBindings.findChildViewById(rootView, id);
      if (dataView == null) {
        break missingId;
      }

      // Both lookups have passed; the root must still be a FrameLayout for this cast.
      return new LayoutProgressBinding((FrameLayout) rootView, loadingView, dataView);
    }
    // When this binding is nested, as in ItemDividendBinding, this message is the one the outer
    // caller sees.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
